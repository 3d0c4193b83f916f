/*
 * Builds its children in code: a center-cropped image filling the frame, a translucent comment
 * field at the bottom and a close icon at the top end corner. They are added in that order, so
 * later ones draw over earlier ones. The listener is read from the context once; without one,
 * edits and taps go unreported. setNoEdit hides only the comment, leaving the remove button.
 */
package ru.jalvenia.poison.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A photo with a remove button and an editable comment. The host context, when it is an
 * OnPhotoListener, hears of removals and comment edits; the tag tells which photo it was.
 */
public class PhotoView extends FrameLayout {

    public interface OnPhotoListener {
        void onPhotoRemoved(PhotoView photoView);

        void onCommentEdited(PhotoView photoView);
    }

    private SimpleDraweeView photo;
    private EditText comment;
    private ImageView remove;
    /**
     * Fixed at construction; null when the context is not an OnPhotoListener.
     */
    private OnPhotoListener onPhotoListener;

    public PhotoView(Context context) {
        super(context);
        if (context instanceof OnPhotoListener) {
            onPhotoListener = (OnPhotoListener) context;
        }

        photo = new SimpleDraweeView(context);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(photo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        comment = new EditText(context);
        // Black at alpha 0x99, about 60% opaque, so the photo shows through behind the text.
        comment.setBackgroundColor(0x99000000);
        comment.setTextColor(Color.WHITE);
        addView(comment, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, including setComment's own setText, so programmatic
                // edits are reported too.
                if (onPhotoListener != null) onPhotoListener.onCommentEdited(PhotoView.this);
            }
        });

        remove = new ImageView(context);
        remove.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // END puts the button on the trailing side, which flips in right-to-left layouts.
        addView(remove, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        remove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhotoListener != null) onPhotoListener.onPhotoRemoved(PhotoView.this);
            }
        });
    }

    public void setPhoto(Uri uri) {
        photo.setImageURI(uri);
    }

    public void setComment(String text) {
        comment.setText(text);
    }

    public String getComment() {
        return comment.getText().toString();
    }

    /**
     * Hides the comment: the photo can only be removed.
     */
    public void setNoEdit() {
        // The hidden field keeps its text and watcher, so getComment and setComment still work and
        // still notify.
        comment.setVisibility(GONE);
    }
}
