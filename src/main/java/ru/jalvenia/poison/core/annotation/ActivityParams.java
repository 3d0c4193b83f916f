package ru.jalvenia.poison.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Задает параметры активити
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityParams {

    /**
     * @return ID layout-а
     */
    int layout() default 0;

    /**
     * @return ID меню
     */
    int menu() default 0;

    /**
     * @return ID текстового ресурса, используемого в качестве заголовка
     */
    int title() default 0;
}
