/*
 * Forwards onCreate, onStart, onSaveInstanceState and onDestroy to one MvpDelegate, each after the
 * fragment's own super call, so presenters attached through the delegate follow this map
 * fragment's lifecycle.
 */
package ru.jalvenia.poison.ui.fragment;

import android.os.Bundle;

import com.arellomobile.mvp.MvpDelegate;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment whose presenters follow its lifecycle, as MvpAppCompatActivity's follow the
 * activity's.
 */
public class BaseMvpMapFragment extends SupportMapFragment {

    private MvpDelegate<? extends BaseMvpMapFragment> mMvpDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    public MvpDelegate getMvpDelegate() {
        // Made on the first call, so a subclass may use the delegate before onCreate; every later
        // call returns the same one.
        if (mMvpDelegate == null) { mMvpDelegate = new MvpDelegate<>(this); }
        return mMvpDelegate;
    }
}
