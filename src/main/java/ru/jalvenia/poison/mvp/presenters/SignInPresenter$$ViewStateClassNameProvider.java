/*
 * Tells the MVP library, by its full class name as a string, which view-state class belongs with
 * SignInPresenter.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class SignInPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
  public SignInPresenter$$ViewStateClassNameProvider() {
    super("ru.jalvenia.poison.mvp.views.SignInView$$State");
  }
}
