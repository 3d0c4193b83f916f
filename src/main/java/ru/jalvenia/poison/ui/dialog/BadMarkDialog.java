/*
 * Dialog shown for a review rating that offers no, yes and share actions. newInstance stores
 * rating, text, user and place names and image uris in the fragment arguments; onViewCreated
 * copies them back into fields and swaps the icon when the rating equals PlaceReview.RATING_BAD.
 * No and yes notify their optional listener and then dismiss, while share opens ChooseSocialDialog
 * with the same values and leaves this dialog showing.
 */
package ru.jalvenia.poison.ui.dialog;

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
import ru.jalvenia.poison.mvp.models.db.PlaceReview;

@Layout(R.layout.dialog_bad_mark)
public class BadMarkDialog extends AbstractDialogFragment  {

    /**
     * Argument keys written by newInstance and read back in onViewCreated; ChooseSocialDialog uses
     * the same strings.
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
     * Set only through the setters and kept outside the arguments, so either may be null; both
     * click handlers check before calling.
     */
    OnComplaintListener onComplaint;
    OnDismissListener onDismiss;

    public void setOnComplaint(OnComplaintListener onComplaint) {
        this.onComplaint = onComplaint;
    }

    public void setOnDismiss(OnDismissListener onDismiss) {
        this.onDismiss = onDismiss;
    }

    public static BadMarkDialog newInstance(int rating, String text, String userName, String placeName, ArrayList<Uri> uris) {
        BadMarkDialog f = new BadMarkDialog();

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

        // getInt returns 0 when the rating key is missing, so only a rating equal to RATING_BAD
        // changes the image; any other rating keeps the one from the layout.
        if(getArguments()!= null) {
            rating = getArguments().getInt(RATING);
            if(rating == PlaceReview.RATING_BAD) {
                imageView.setImageResource(R.drawable.ic_dialog_bad);
            }
            text = getArguments().getString(TEXT);
            uris = getArguments().getParcelableArrayList(URIS);
            userName = getArguments().getString(USER_NAME);
            placeName = getArguments().getString(PLACE_NAME);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        // Widens the window to the full screen width and sizes its height to the content,
        // centered; this runs again on every resume.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

    }

    @OnClick(R.id.no)
    public void onNo() {
        if(onDismiss != null) {
            onDismiss.onDismiss();
        }
        dismiss();
    }

    @OnClick(R.id.yes)
    public void onYes() {
        if(onComplaint != null) {
            onComplaint.onComplaint();
        }
        dismiss();
    }

    @OnClick(R.id.share)
    public void onShare() {
        ChooseSocialDialog chooseSocialDialog = ChooseSocialDialog.newInstance(text, userName, placeName, rating, uris);
        chooseSocialDialog.show(getFragmentManager(), "");
    }

    public interface OnComplaintListener {
        void onComplaint();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

}
