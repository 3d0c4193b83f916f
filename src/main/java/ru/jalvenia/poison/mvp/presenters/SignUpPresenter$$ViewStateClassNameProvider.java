/*
 * Tells the MVP library, by its full class name as a string, which view-state class belongs with
 * SignUpPresenter.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class SignUpPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
  public SignUpPresenter$$ViewStateClassNameProvider() {
    super("ru.jalvenia.poison.mvp.views.SignUpView$$State");
  }
}
