/*
 * Lets the user send a complaint about a place review. It loads the review and the place from
 * Realm by the ids in the launch intent, shows the review text and a photo list kept by
 * ComplaintPresenter, and adds photos through an image picker. The next button switches between a
 * photo step and a contact step. On the second press with a name filled in, it re-encodes each
 * photo as a JPEG, attaches it to an email share builder and opens a chooser. When the chooser
 * returns, the activity finishes with EXTRA_MAIL set.
 */
package ru.jalvenia.poison.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ShareCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.nguyenhoanglam.imagepicker.activity.ImagePicker;
import com.nguyenhoanglam.imagepicker.model.Image;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.inject.Inject;

import ru.tinkoff.decoro.MaskImpl;
import ru.tinkoff.decoro.slots.PredefinedSlots;
import ru.tinkoff.decoro.watchers.FormatWatcher;
import ru.tinkoff.decoro.watchers.MaskFormatWatcher;
import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.core.analytics.PoisonAnalytics;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.presenters.ComplaintPresenter;
import ru.jalvenia.poison.mvp.views.ComplaintView;
import ru.jalvenia.poison.ui.adapter.AddPhotosAdapter;
import ru.jalvenia.poison.view.PhotoView;

@ActivityParams(layout = R.layout.activity_complaint, title = R.string.complaint)
public class ComplaintActivity extends MvpAppCompatActivity implements PhotoView.OnPhotoListener, ComplaintView {

    private static final String EXTRA_PLACE_REVIEW_ID = "EXTRA_PLACE_REVIEW_ID";
    private static final String EXTRA_PLACE_ID = "EXTRA_PLACE_ID";
    private static final String EXTRA_URIS = "EXTRA_URIS";
    /**
     * Request codes tell onActivityResult whether a result came from the image picker or from the
     * email chooser.
     */
    private static int PICK_IMAGE_REQUEST = 1;
    private static int MAIL_REQUEST = 2;
    /**
     * Result key that onActivityResult sets to true once the email chooser has returned.
     */
    public static String EXTRA_MAIL = "EXTRA_MAIL";
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.next)
    TextView next;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.scroll)
    NestedScrollView scroll;
    @Bind(R.id.edit)
    LinearLayout edit;
    @Bind(R.id.addPhoto)
    FloatingActionButton addPhoto;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Inject
    PoisonAnalytics.ReviewView reviewViewAnalytics;
    /**
     * Applies a terminated Russian phone-number mask, so the phone field only holds text shaped by
     * the mask's slots.
     */
    FormatWatcher phoneMaskWatcher = new MaskFormatWatcher(
            MaskImpl.createTerminated(PredefinedSlots.RUS_PHONE_NUMBER)
    );
    @InjectPresenter
    ComplaintPresenter complaintPresenter;
    PlaceReview placeReview;
    Place place;
    ArrayList<Uri> uris;
    /**
     * Opened in onViewCreated and closed in onDestroy; placeReview and place are read from this
     * instance, so they are only usable while it is open.
     */
    Realm realm;

    public static void start(Context context,long placeReviewId,long placeId,ArrayList<Uri>uris)
    {
        Intent intent=new Intent(context, ComplaintActivity.class);
        intent.putExtra(EXTRA_PLACE_REVIEW_ID,placeReviewId);
        intent.putExtra(EXTRA_PLACE_ID,placeId);
        intent.putParcelableArrayListExtra(EXTRA_URIS,uris);
        context.startActivity(intent);
    }
    /**
     * Builds the same extras as start but returns the intent, so a caller can launch it itself,
     * for example for a result that reads EXTRA_MAIL.
     */
    public static Intent getStartIntent(Context context,long placeReviewId,long placeId,ArrayList<Uri>uris)
    {
        Intent intent=new Intent(context, ComplaintActivity.class);
        intent.putExtra(EXTRA_PLACE_REVIEW_ID,placeReviewId);
        intent.putExtra(EXTRA_PLACE_ID,placeId);
        intent.putParcelableArrayListExtra(EXTRA_URIS,uris);
        return intent;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Injection has to happen before the next line, because reviewViewAnalytics stays null
        // until the injector sets it.
        Core.instance().getCoreComponent()
                .inject(this);
        reviewViewAnalytics.confirmClaim();
        // Attaches the mask to the phone field and pre-fills it with the mask's fixed part.
        phoneMaskWatcher.installOnAndFill(phone);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow is step-aware: on the photo step, where the button reads "next", it leaves
        // the screen; on the contact step, it returns to the photo step instead.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (next.getText().equals(getResources().getString(R.string.next))) {
                    onBackPressed();
                } else {
                    // Focus moves off the name field before the keyboard is hidden, so the field
                    // being hidden does not keep the input focus.
                    addPhoto.requestFocus();
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(name.getWindowToken(), 0);

                    next.setText(getResources().getString(R.string.next));
                    scroll.setVisibility(View.VISIBLE);
                    addPhoto.setVisibility(View.VISIBLE);
                    edit.setVisibility(View.GONE);
                }
            }
        });

        Bundle bundle=getIntent().getExtras();
        // getLong yields 0 when an extra is absent; the review found by this id must exist,
        // because its text is read below without a null check.
        long placeReviewId=bundle.getLong(EXTRA_PLACE_REVIEW_ID);
        long placeId=bundle.getLong(EXTRA_PLACE_ID);
        realm=Realm.getDefaultInstance();
        placeReview=realm.where(PlaceReview.class).equalTo("id",placeReviewId).findFirst();
        place=realm.where(Place.class).equalTo("id",placeId).findFirst();

        text.setText(placeReview.text);

        // The presenter outlives activity recreation, so photos are seeded from the intent only on
        // a fresh start or when the presenter has no adapter yet; a rotation keeps the user's
        // current list and its comments.
        if (savedInstanceState==null||complaintPresenter.getAddPhotosAdapter()==null)
        {
            complaintPresenter.newAdapter(this);

            ArrayList<Uri>photoUris=getIntent().getParcelableArrayListExtra(PlaceReviewAddActivity.EXTRA_URIS);
            for (Uri uri:photoUris)
            {
                // Intent photos start with an empty comment, as do photos added from the picker.
                complaintPresenter.addPhoto("",uri);
            }
        }

        recycler.setLayoutManager(new LinearLayoutManager(this
                , LinearLayoutManager.VERTICAL, false));
        // The adapter is taken from the presenter on every creation, so a recreated view shows the
        // same photo list.
        recycler.setAdapter(complaintPresenter.getAddPhotosAdapter());

        // Accepts an inserted chunk only if every character is a Latin letter, a character in the
        // А–я range or a space, and drops the whole chunk otherwise. For example, typing "Иван" is
        // kept, while pasting "Ann2" inserts nothing. Setting this array replaces any filters the
        // field had before.
        name.setFilters(new InputFilter[] {
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence cs, int start,
                                           int end, Spanned spanned, int dStart, int dEnd) {
                    // Deletions arrive as an empty source and are passed through unchanged.
                    if(cs.equals("")){ // for backspace
                        return cs;
                    }
                    if(cs.toString().matches("[a-zA-ZА-яа-я ]+")){
                        return cs;
                    }
                    return "";
                }
            }

        });
    }

    @OnClick(R.id.addPhoto)
    public void onAddPhoto() {
        reviewViewAnalytics.addPhoto();
        // The picker allows up to ten images and offers the camera; its result comes back to
        // onActivityResult under PICK_IMAGE_REQUEST.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK &&
                data != null) {
            // The picker returns its selection under "selectedImages". Each image path becomes a
            // file URI that is added with an empty comment; a missing list adds nothing.
            ArrayList<Image> images = data.getParcelableArrayListExtra("selectedImages");
            if (images!=null)
                for (Image image:images)
                {
                    Uri uri=Uri.fromFile(new File(image.getPath()));
                    complaintPresenter.addPhoto("",uri);
                }
        }

        // Whatever result code the chooser returns, including a cancel, the activity reports
        // RESULT_OK with EXTRA_MAIL set to true and closes.
        if (requestCode==MAIL_REQUEST)
        {
            Intent intent=new Intent();
            intent.putExtra(EXTRA_MAIL,true);
            setResult(RESULT_OK,intent);
            finish();
        }
    }



    @Override
    public void onPhotoRemoved(PhotoView photoView) {

        reviewViewAnalytics.deletePhoto();
        // The view's tag is cast to SelectedPhoto, so every PhotoView that reports here must carry
        // one.
        complaintPresenter.deletePhoto((AddPhotosAdapter.SelectedPhoto) photoView.getTag());

    }

    @Override
    public void onCommentEdited(PhotoView photoView) {
        complaintPresenter.editPhotoComment((AddPhotosAdapter.SelectedPhoto) photoView.getTag()
                , photoView.getComment());
    }

    @OnClick(R.id.next)
    public void onNext()
    {
        // The button text marks the step. The first press turns "next" into "send", hides the
        // photos and shows the contact form. Later presses require a name, while the phone number
        // is optional.
        if (next.getText().equals(getResources().getString(R.string.next))) {
            next.setText(getResources().getString(R.string.send));
            scroll.setVisibility(View.GONE);
            addPhoto.setVisibility(View.GONE);
            edit.setVisibility(View.VISIBLE);

            name.requestFocus();
            // Showing the keyboard is posted so that it runs after the form has become visible and
            // the name field has taken focus.
            name.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(name, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        } else if (name.getText().length() == 0) {
            Toast.makeText(this, R.string.error_fill_required, Toast.LENGTH_SHORT).show();
        } else {

            // The signature fills the complaint_mail_sign format with the name and the phone text,
            // including whatever the mask contains.
            String signature = String.format(getResources().getString(R.string.complaint_mail_sign),
                    name.getText().toString(), phone.getText().toString());

            final ShareCompat.IntentBuilder email = ShareCompat.IntentBuilder.from(this)
                    ;
            email.addEmailTo(getResources().getString(R.string.complaint_email)); // recipient
            email.addEmailTo(getResources().getString(R.string.complaint_email2));
            email.setText(signature);
            email.setSubject(String.format(getResources().getString(R.string.complaint_mail_theme),
                    place.title, place.address));
            email.setType("image/jpeg");
            email.setChooserTitle("Отправить жалобу...");

            uris=new ArrayList<>();
            // The chooser starts once every photo has been decoded or has failed.
            final Runnable send = new Runnable() {
                @Override
                public void run() {
                    Intent emailIntent=email.createChooserIntent();
                    startActivityForResult(emailIntent,MAIL_REQUEST);
                }
            };
            // A one-element array lets the inner callbacks decrement a shared counter that starts
            // at the photo count. With three photos it goes 3, 2, 1, 0, and the chooser opens on
            // the decrement that reaches 0. Failed photos count too, so one bad image cannot hold
            // the email back.
            final int[] pending = {complaintPresenter.getPhotos().size()};
            for (AddPhotosAdapter.SelectedPhoto photo:complaintPresenter.getPhotos()) {

                // Each photo is decoded through Fresco, re-saved as a JPEG and attached. With
                // CallerThreadExecutor the callback runs on whichever thread delivers the result,
                // so the stream is added and counted on the main thread.
                ImageRequest imageRequest =
                        ImageRequestBuilder.newBuilderWithSource(photo.uri)
                                .setProgressiveRenderingEnabled(true)
                                .build();
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                DataSource<CloseableReference<CloseableImage>> dataSource =
                        imagePipeline.fetchDecodedImage(imageRequest, this);
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(@Nullable Bitmap bitmap) {
                        // The JPEG is written here, on the delivering thread, while Fresco still
                        // guarantees the bitmap; only the attach-and-count step moves to the main
                        // thread.
                        final Uri uri = bitmap != null ? getImageUri(bitmap) : null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (uri != null) {
                                    email.addStream(uri);
                                }
                                if (--pending[0] == 0) {
                                    send.run();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        // A failure is treated like an empty result: nothing is attached, but the
                        // counter still goes down.
                        onNewResultImpl(null);
                    }
                }, CallerThreadExecutor.getInstance());
            }
            // With no photos no callbacks are subscribed, so the counter would never be
            // decremented; the chooser is opened directly instead.
            if (complaintPresenter.getPhotos().isEmpty()) {
                send.run();
            }

            // The mail event is logged when the send step starts, not after the chooser finishes.
            reviewViewAnalytics.mailClaim();
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 85 in a new temp file under the cache directory. It
     * then copies that file into MediaStore and returns the URI parsed from the resulting path.
     * Returns null if writing the file throws IOException or the insert fails. The temp file is left
     * in the cache.
     */
    public Uri getImageUri(Bitmap inImage) {

        File outputDir = getCacheDir();
        File outputFile;
        Uri outputFileUri=null;
        try {
            outputFile = File.createTempFile("prefix", ".jpg", outputDir);
            OutputStream fOut = new FileOutputStream(outputFile);
            inImage.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            fOut.flush();
            fOut.close();

            String path = MediaStore.Images.Media.insertImage(getContentResolver(), outputFile.getAbsolutePath()
                    , outputFile.getName(), outputFile.getName());
            if (path != null) {
                outputFileUri=Uri.parse(path);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return outputFileUri;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, placeReview and place can no longer be read.
        realm.close();
    }
}
