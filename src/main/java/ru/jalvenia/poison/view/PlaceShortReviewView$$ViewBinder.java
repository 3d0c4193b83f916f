/*
 * Connects PlaceShortReviewView's photo, icon, date, title and text fields to views in its
 * inflated layout for ButterKnife. bind finds each required view by id and casts it to the field's
 * type; the quoted field name appears in ButterKnife's error when a view is missing. unbind sets
 * all five fields back to null.
 */
package ru.jalvenia.poison.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.jalvenia.poison.R;

public class PlaceShortReviewView$$ViewBinder<T extends PlaceShortReviewView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.photo = null;
    target.icon = null;
    target.date = null;
    target.title = null;
    target.text = null;
  }
}
