/*
 * Tells the MVP library, by its full class name as a string, which view-state class belongs with
 * VotePresenter.
 */
package ru.jalvenia.poison.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class VotePresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider {
  public VotePresenter$$ViewStateClassNameProvider() {
    super("ru.jalvenia.poison.mvp.views.VoteView$$State");
  }
}
