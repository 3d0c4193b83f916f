/*
 * Registers the fragment's single presenter with the MVP library: getPresenterFields returns one
 * field descriptor that declares a LOCAL LocationPresenter made by the default factory, and its
 * setValue writes whatever presenter the library hands back into the fragment's locationPresenter
 * field.
 */
package ru.jalvenia.poison.ui.fragment;

import com.arellomobile.mvp.DefaultParamsHolder;
import com.arellomobile.mvp.DefaultPresenterFactory;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.jalvenia.poison.mvp.presenters.LocationPresenter;

public class PoisonMapMapFragment$$PresentersBinder extends PresenterBinder<PoisonMapMapFragment>
{
	@Override
	public List<PresenterField<? super PoisonMapMapFragment>> getPresenterFields()
	{
		List<PresenterField<? super PoisonMapMapFragment>> presenters = new ArrayList<>();
		presenters.add(new locationPresenter$$ViewStateClassNameProvider());
		return presenters;
	}

	public class locationPresenter$$ViewStateClassNameProvider extends PresenterField
	{
		public locationPresenter$$ViewStateClassNameProvider()
		{
			// The presenter is built here as an argument, so every new descriptor, and so every
			// getPresenterFields call, constructs one LocationPresenter.
			super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class, LocationPresenter.class, new LocationPresenter());
		}

		/**
		 * mTarget is the fragment this binder is bound to; the cast lets it set the
		 * package-private field directly.
		 */
		@Override
		public void setValue(MvpPresenter presenter)
		{
			((PoisonMapMapFragment) PoisonMapMapFragment$$PresentersBinder.this.mTarget).locationPresenter = (LocationPresenter) presenter;
		}
	}

}
