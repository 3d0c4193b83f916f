/*
 * View contract that adds no commands of its own to MvpView.
 */
package ru.jalvenia.poison.mvp.views;

import com.arellomobile.mvp.MvpView;

public interface CategoryView extends MvpView{
}
