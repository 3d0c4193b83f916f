// Stand-in for the image picker (com.nguyenhoanglam.imagepicker), written for this app from its callers.
// A plain gallery stand-in: start() asks for images with ACTION_GET_CONTENT (image/*); the picked
// images come back in the result intent as EXTRA_SELECTED_IMAGES, an ArrayList<Image>, e.g. from a
// test: shadowOf(activity).receiveResult(startedIntent, RESULT_OK, new Intent()
//         .putParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES, images)).
package com.nguyenhoanglam.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {
    public static final String EXTRA_SELECTED_IMAGES = "selectedImages";

    private final Activity activity;
    private boolean multi;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    // The gallery brings its own folders, titles, camera and storage; these change nothing here.
    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker folderTitle(String title) {
        return this;
    }

    public ImagePicker imageTitle(String title) {
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker imageDirectory(String directory) {
        return this;
    }

    public ImagePicker limit(int limit) {
        return this;
    }

    public ImagePicker single() {
        multi = false;
        return this;
    }

    public ImagePicker multi() {
        multi = true;
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
        activity.startActivityForResult(intent, requestCode);
    }
}
