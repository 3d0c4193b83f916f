/*
 * Screen for choosing photos for one place and sending them through PlaceEditPresenter. The place
 * id arrives as an intent extra. Images picked in the image picker go into the presenter's
 * adapter, which the recycler shows, and the add button hands them to addPhotos. The presenter
 * reports back through the PlaceEditView callbacks: photoAdded closes the screen with a true
 * result extra, needLogin closes it with false, and errors show a toast or a persistent
 * no-internet banner whose handle the presenter holds.
 */
package ru.jalvenia.poison.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.nguyenhoanglam.imagepicker.activity.ImagePicker;
import com.nguyenhoanglam.imagepicker.model.Image;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import hugo.weaving.DebugLog;

import java.io.File;
import java.util.ArrayList;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.presenters.PlaceEditPresenter;
import ru.jalvenia.poison.mvp.views.PlaceEditView;
import ru.jalvenia.poison.ui.adapter.AddPhotosAdapter;
import ru.jalvenia.poison.view.PhotoView;

@ActivityParams(layout = R.layout.activity_place_photos_add, title = R.string.place_add_photo)
public class PlacePhotosAddActivity extends MvpAppCompatActivity implements PhotoView.OnPhotoListener, PlaceEditView {


    private static final String EXTRA_PLACE_ID = "EXTRA_PLACE_ID";
    /**
     * Key of the boolean result extra: true after photos are added, false when login is needed.
     */
    public static String EXTRA_ADD = "EXTRA_REVIEW";

    @Bind(R.id.add)
    TextView add;
    @Bind(R.id.recycler)
    RecyclerView recycler;

    @InjectPresenter
    PlaceEditPresenter placeEditPresenter;

    /**
     * Request code passed to the picker and checked in onActivityResult.
     */
    private static int PICK_IMAGE_REQUEST = 1;

    /**
     * Stays 0 when the intent carries no extras.
     */
    long placeId;

    ProgressDialog progressDialog;

    public static void start(Context src, long placeId) {
        Intent starter = new Intent(src, PlacePhotosAddActivity.class);
        starter.putExtra(EXTRA_PLACE_ID, placeId);
        src.startActivity(starter);
    }

    /**
     * Builds the same intent as start but returns it, so a caller can launch it for a result and
     * read EXTRA_ADD.
     */
    public static Intent getStartIntent(Context src, long placeId) {
        Intent starter = new Intent(src, PlacePhotosAddActivity.class);
        starter.putExtra(EXTRA_PLACE_ID, placeId);
        return starter;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        // Without extras, placeId keeps its default of 0.
        if (extras != null) {
            placeId = extras.getLong(EXTRA_PLACE_ID);
        }

        progressDialog = new ProgressDialog(this);

        // A fresh start always gets a new adapter; on a restore, an adapter the presenter still
        // holds is reused, so the earlier selection survives.
        if (savedInstanceState == null || placeEditPresenter.getAddPhotosAdapter() == null) {
            placeEditPresenter.newAdapter(this);
        }

        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter must already exist in the presenter before it is attached here.
        recycler.setAdapter(placeEditPresenter.getAddPhotosAdapter());
    }

    @OnClick(R.id.add)
    public void onAdd() {
        placeEditPresenter.addPhotos(this, placeId);
        // Disabling the button stops a second upload of the same photos; showError enables it
        // again.
        add.setEnabled(false);
    }

    @OnClick(R.id.addPhoto)
    public void onAddPhoto() {
        // Opens the picker in multi-select mode with up to 10 images, a folder view and a camera
        // option; the chosen images come back to onActivityResult under PICK_IMAGE_REQUEST.
        ImagePicker.create(this)
                .folderMode(true)
                .folderTitle("Folder")
                .imageTitle("Tap to select")
                .single()
                .multi()
                .limit(10)
                .showCamera(true)
                .imageDirectory("Camera")
                .start(PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, a cancelled pick or a missing data intent leaves the screen
        // unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            // The picker returns its selection under the "selectedImages" key.
            ArrayList<Image> images = data.getParcelableArrayListExtra("selectedImages");
            if (images == null) {
                return;
            }

            Uri uri;
            for (Image image : images) {
                uri = Uri.fromFile(new File(image.getPath()));
                // Each picked file is turned into a file URI and added with an empty comment; the
                // comment can be set later through onCommentEdited.
                placeEditPresenter.addPhoto("", uri);
            }

            // An empty but non-null list still reaches this line and shows the button.
            add.setVisibility(View.VISIBLE);
        }
    }

    @DebugLog
    private void finishSuccess() {
        progressDialog.dismiss();
        Toast.makeText(this, "Фотографии добавлены", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ADD, true);
        // Reports success to the caller through RESULT_OK together with EXTRA_ADD set to true.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPhotoRemoved(PhotoView photoView) {
        // The view's tag must be the AddPhotosAdapter.SelectedPhoto it displays; any other tag
        // makes the cast throw.
        placeEditPresenter.deletePhoto((AddPhotosAdapter.SelectedPhoto) photoView.getTag());
        // When the last photo is removed the add button is hidden again, because there is nothing
        // left to send.
        if (placeEditPresenter.getPhotosNum() == 0) {
            add.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommentEdited(PhotoView photoView) {
        // Each edit sends the view's current comment to the presenter for the photo stored in the
        // tag.
        placeEditPresenter.editPhotoComment(
                (AddPhotosAdapter.SelectedPhoto) photoView.getTag(),
                photoView.getComment()
        );
    }

    @Override
    public void placeCreated(long id) {

    }

    @Override
    public void showError() {
        progressDialog.hide();
        Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        // Re-enables the button that onAdd disabled, so the user can retry.
        add.setEnabled(true);
    }

    @Override
    public void placeEdited() {

    }

    @Override
    public void needLogin() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ADD, false);
        // Returns RESULT_OK as well, so the caller tells this case apart from success only by the
        // false EXTRA_ADD value.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void photoAdded() {
        finishSuccess();
    }

    @Override
    public void photoError(int code) {
        // A validation code gets the too-big-file message; every other code gets the generic
        // network error.
        if (code == PlaceEditPresenter.CODE_VALIDATION) {
            Toast.makeText(this, getResources().getString(R.string.too_big_file_error),Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
        // After the message the screen closes without reporting added photos.
        finish();
    }

    @Override
    public void showNetworkError() {
        progressDialog.hide();
        // The infinite duration keeps the banner on screen until hideNetworkError or onPause
        // removes it.
        Crouton crouton = Crouton.makeText(
                this,
                getResources().getString(R.string.no_internet),
                new Style.Builder()
                        .setBackgroundColor(R.color.danger)
                        .setBackgroundColorValue(Color.WHITE)
                        .setHeightDimensionResId(R.dimen.crouton_height)
                        .setTextColorValue(Color.WHITE)
                        .build()
        ).setConfiguration(new Configuration.Builder().setDuration(Configuration.DURATION_INFINITE).build());
        crouton.show();
        // The presenter keeps the banner so it can hand it back to hideNetworkError later.
        placeEditPresenter.setInternetErrorCrouton(crouton);
    }

    @Override
    public void hideNetworkError(Crouton crouton) {
        // The presenter may pass null when no banner is showing.
        if (crouton != null) {
            crouton.hide();
        }
        placeEditPresenter.setInternetErrorCrouton(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes every banner queued for this activity and clears the presenter's handle, so it
        // keeps no banner from a screen that is no longer in front.
        Crouton.clearCroutonsForActivity(this);
        placeEditPresenter.setInternetErrorCrouton(null);
    }
}
