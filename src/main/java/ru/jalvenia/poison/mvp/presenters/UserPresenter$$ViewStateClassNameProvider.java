/*
 * Tells the MVP library, by its full class name as a string, which view-state class belongs with
 * UserPresenter.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class UserPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
  public UserPresenter$$ViewStateClassNameProvider() {
    super("ru.jalvenia.poison.mvp.views.UserView$$State");
  }
}
