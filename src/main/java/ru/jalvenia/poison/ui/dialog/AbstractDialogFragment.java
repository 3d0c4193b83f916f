/*
 * Base dialog fragment: onCreateView hides the title bar, inflates the layout whose id the
 * concrete subclass declares in its Layout annotation, and binds that subclass's annotated views
 * and clicks to the new view.
 */
package ru.jalvenia.poison.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import ru.jalvenia.poison.core.annotation.Layout;

public class AbstractDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View v = inflater.inflate(
                getContentView(), container, false);

        ButterKnife.bind(this, v );
        return v;
    }

    protected int getContentView() {
        // getClass() gives the runtime subclass, so the annotation is read from the concrete
        // dialog; without one the id is 0.
        Layout layout = this.getClass().getAnnotation(Layout.class);
        return layout != null ? layout.value() : 0;
    }

}
