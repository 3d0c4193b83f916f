/*
 * Tells the MVP library which presenters PlaceAddActivity needs and how to give each one back to
 * it. Each nested PresenterField describes one LOCAL presenter by its class and builds a fresh
 * instance of it. Its setValue casts the supplied presenter and writes it into the matching
 * activity field, so those fields must keep exactly these names and types and stay reachable from
 * this package. getPresenterFields builds a new list of the three descriptors on every call, in
 * the order place edit, review, category.
 */
package ru.jalvenia.poison.ui.activity;

import com.arellomobile.mvp.DefaultParamsHolder;
import com.arellomobile.mvp.DefaultPresenterFactory;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.jalvenia.poison.mvp.presenters.CategoryPresenter;
import ru.jalvenia.poison.mvp.presenters.PlaceEditPresenter;
import ru.jalvenia.poison.mvp.presenters.ReviewPresenter;

public class PlaceAddActivity$$PresentersBinder extends PresenterBinder<PlaceAddActivity> {

	/**
	 * Describes the PlaceEditPresenter slot with no tag or id; a new PlaceEditPresenter is
	 * constructed each time this descriptor is created.
	 */
	public class placeAddPresenter$$ViewStateClassNameProvider extends PresenterField {
		public placeAddPresenter$$ViewStateClassNameProvider() {
			super(null,
				PresenterType.LOCAL,
				DefaultPresenterFactory.class,
				null,
				DefaultParamsHolder.class,
				PlaceEditPresenter.class,
				new PlaceEditPresenter());
		}

		/**
		 * mTarget, inherited from PresenterField, is cast to the activity, and the presenter cast
		 * throws ClassCastException if a presenter of another class is passed in.
		 */
		@Override
		public void setValue(MvpPresenter presenter) {
			((PlaceAddActivity)mTarget).placeAddPresenter = (PlaceEditPresenter)presenter;
		}
	}

	public class reviewPresenter$$ViewStateClassNameProvider extends PresenterField {
		public reviewPresenter$$ViewStateClassNameProvider() {
			super(null,
				PresenterType.LOCAL,
				DefaultPresenterFactory.class,
				null,
				DefaultParamsHolder.class,
				ReviewPresenter.class,
				new ReviewPresenter());
		}

		@Override
		public void setValue(MvpPresenter presenter) {
			((PlaceAddActivity)mTarget).reviewPresenter = (ReviewPresenter)presenter;
		}
	}

	public class categoryPresenter$$ViewStateClassNameProvider extends PresenterField {
		public categoryPresenter$$ViewStateClassNameProvider() {
			super(null,
				PresenterType.LOCAL,
				DefaultPresenterFactory.class,
				null,
				DefaultParamsHolder.class,
				CategoryPresenter.class,
				new CategoryPresenter());
		}

		@Override
		public void setValue(MvpPresenter presenter) {
			((PlaceAddActivity)mTarget).categoryPresenter = (CategoryPresenter)presenter;
		}
	}

	@Override
	public List<PresenterField<? super PlaceAddActivity>> getPresenterFields() {
		// The capacity of 3 matches the three descriptors added below.
		List<PresenterField<? super PlaceAddActivity>> presenters = new ArrayList<>(3);
		presenters.add(new placeAddPresenter$$ViewStateClassNameProvider());
		presenters.add(new reviewPresenter$$ViewStateClassNameProvider());
		presenters.add(new categoryPresenter$$ViewStateClassNameProvider());
		return presenters;
	}
}
