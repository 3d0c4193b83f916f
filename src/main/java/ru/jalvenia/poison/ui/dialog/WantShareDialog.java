/*
 * Dialog that asks whether to share a review and shows an icon chosen for its rating. newInstance
 * stores the review values in arguments, onViewCreated reads them back, and yes opens
 * ChooseSocialDialog with them while leaving this dialog up. The optional dismiss listener fires
 * from onDismiss, so it runs on any dismissal, including the no button.
 */
package ru.jalvenia.poison.ui.dialog;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.annotation.Layout;
import ru.jalvenia.poison.utils.Utils;

@Layout(R.layout.dialog_want_share)
public class WantShareDialog extends AbstractDialogFragment  {

    /**
     * Argument keys shared by newInstance and onViewCreated.
     */
    public static final String RATING = "RATING";
    public static final String USER_NAME = "USER_NAME";
    public static final String PLACE_NAME = "PLACE_NAME";
    public static final String TEXT = "TEXT";
    public static final String URIS = "URIS";

    int rating;
    String userName;
    String placeName;
    String text;

    ArrayList<Uri> uris;

    @Bind(R.id.imageView)
    ImageView imageView;

    /**
     * Kept in a field, not in the arguments, so a recreated dialog has no listener until
     * setOnDismiss is called again.
     */
    OnDismissListener onDismiss;

    public void setOnDismiss(OnDismissListener onDismiss) {
        this.onDismiss = onDismiss;
    }

    public static WantShareDialog newInstance(int rating, String text, String userName, String placeName, ArrayList<Uri> uris) {
        WantShareDialog f = new WantShareDialog();

        // Supply the inputs as arguments.
        Bundle b = new Bundle();
        b.putInt(RATING, rating);
        b.putString(USER_NAME, userName);
        b.putString(PLACE_NAME, placeName);
        b.putString(TEXT, text);
        b.putParcelableArrayList(URIS, uris);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getArguments()!= null) {
            rating = getArguments().getInt(RATING);
            // Every rating, including 0 when the key is missing, goes through
            // Utils.getDialogDrawableRating to pick the icon.
            imageView.setImageResource(Utils.getDialogDrawableRating(rating));
            userName = getArguments().getString(USER_NAME);
            placeName = getArguments().getString(PLACE_NAME);
            text = getArguments().getString(TEXT);
            uris = getArguments().getParcelableArrayList(URIS);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called whenever the dialog is dismissed, so the listener is told both when the user
        // presses no and when the dialog closes another way.
        super.onDismiss(dialog);
        if(onDismiss != null) {
            onDismiss.onDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        // Full width, content height, centered; set again on each resume.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

    }

    @OnClick(R.id.no)
    public void onNo() {
        // dismiss() reaches onDismiss(DialogInterface), which calls the listener.
        dismiss();
    }

    @OnClick(R.id.yes)
    public void onYes() {
        // Yes does not dismiss, so the listener has not fired yet; the share dialog is shown above
        // this one.
        ChooseSocialDialog chooseSocialDialog = ChooseSocialDialog.newInstance(text, userName, placeName, rating, uris);
        chooseSocialDialog.show(getFragmentManager(), "");
    }

    public interface OnDismissListener {
        void onDismiss();
    }

}
