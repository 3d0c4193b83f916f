/*
 * Full-screen dialog that lets the user share a review to Instagram, Facebook or VK. When
 * arguments are present, onViewCreated reads the review values, copies the formatted share text to
 * the clipboard and shows a notice; in every case it then probes the package manager with a send
 * intent restricted to each app and reveals the button of every app that can handle it, or the
 * noSocial view if none can. Each button builds the share from the same formatted text; with at
 * least one image uri only the first is used, decoded by Fresco asynchronously before the share
 * starts.
 */
package ru.jalvenia.poison.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.annotation.Layout;
import ru.jalvenia.poison.utils.ResourcesHelper;
import ru.jalvenia.poison.utils.Utils;

@Layout(R.layout.dialog_choose_social)
public class ChooseSocialDialog extends AbstractDialogFragment  {

    /**
     * Keys match those filled by newInstance; BadMarkDialog and WantShareDialog pass their values
     * through this factory rather than through the keys.
     */
    public static final String TEXT = "TEXT";
    public static final String USER_NAME = "USER_NAME";
    public static final String PLACE_NAME = "PLACE_NAME";
    public static final String RATING = "RATING";
    public static final String URIS = "URIS";

    String text;
    String userName;
    String placeName;
    int rating;

    /**
     * Only the first element is ever shared; null or empty means a text-only share.
     */
    ArrayList<Uri> uris;

    /**
     * The three app buttons are only ever made visible by onViewCreated, never hidden again.
     */
    @Bind(R.id.insta)
    TextView insta;

    @Bind(R.id.vk)
    TextView vk;

    @Bind(R.id.fb)
    TextView fb;

    @Bind(R.id.noSocial)
    TextView noSocial;

    public static ChooseSocialDialog newInstance(String text, String userName, String placeName, int rating, ArrayList<Uri> uris) {
        ChooseSocialDialog f = new ChooseSocialDialog();

        // Supply the inputs as arguments.
        Bundle b = new Bundle();
        b.putString(TEXT, text);
        b.putString(USER_NAME, userName);
        b.putString(PLACE_NAME, placeName);
        b.putInt(RATING, rating);
        b.putParcelableArrayList(URIS, uris);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the fields stay null or 0 and no clipboard copy or notice happens, yet
        // the app probing below still runs.
        if(getArguments()!= null) {
            text = getArguments().getString(TEXT);
            userName = getArguments().getString(USER_NAME);
            placeName = getArguments().getString(PLACE_NAME);
            rating = getArguments().getInt(RATING);
            uris = getArguments().getParcelableArrayList(URIS);

            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // share_text is formatted with four values in order: user name, place name, the rating
            // as text from Utils.getStringRating, and the review text; the same formatting is
            // repeated for every share below.
            ClipData clip = ClipData.newPlainText("label", String.format(getResources().getString(R.string.share_text), userName, placeName, Utils.getStringRating(getContext(), rating), text));
            clipboard.setPrimaryClip(clip);

            // The notice lasts 3000 ms, its height is 56 dp converted to pixels for the device,
            // and its text is white.
            Crouton crouton = Crouton.makeText(getActivity(), getResources().getString(R.string.review_copied), new Style.Builder()
                    .setBackgroundColor(R.color.textCopiedCroutonColor)
                    .setBackgroundColorValue(Color.WHITE)
                    .setHeight(ResourcesHelper.convertDpToPx(getContext(), 56.0F)).setTextColorValue(Color.WHITE)
                    .build()).setConfiguration(new Configuration.Builder()
                    .setDuration(3000)
                    .build());
            crouton.show();
        }

        Intent i = new Intent(Intent.ACTION_SEND);

        // uris stays null when there were no arguments, which leads to the text/plain branch.
        if(uris != null && uris.size() >0) {
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }else {
            i.setType("text/plain");
        }
        i.putExtra(Intent.EXTRA_TEXT, String.format(getResources().getString(R.string.share_text), userName, placeName, Utils.getStringRating(getContext(), rating), text));
        PackageManager pm = getContext().getPackageManager();
        // Setting the package limits the query to that single app; the same intent is reused and
        // re-targeted for Facebook and VK below.
        i.setPackage("com.instagram.android");

        boolean hasAnySocial = false;


        // An empty list means the app is not installed or does not accept this type, so its button
        // stays as the layout defines it.
        List<ResolveInfo> list = pm.queryIntentActivities(i, 0);
        if(list.size() > 0) {
            insta.setVisibility(View.VISIBLE);
            hasAnySocial = true;
        }
        i.setPackage("com.facebook.katana");
        list = pm.queryIntentActivities(i, 0);
        if(list.size() > 0) {
            fb.setVisibility(View.VISIBLE);
            hasAnySocial = true;
        }

        i.setPackage("com.vkontakte.android");
        list = pm.queryIntentActivities(i, 0);
        if(list.size() > 0) {
            vk.setVisibility(View.VISIBLE);
            hasAnySocial = true;
        }

        // Example: with only VK able to handle the intent, hasAnySocial is true and noSocial is
        // left alone; with no app at all, noSocial is shown.
        if(!hasAnySocial) {
            noSocial.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sizes the window to the display size in pixels; onResume then replaces the width and height
     * with MATCH_PARENT.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Set the dimensions of the dialog to the display size
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onResume() {
        // getAttributes returns WindowManager.LayoutParams, which is why the cast back in
        // setAttributes holds; the change is applied before super.onResume.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        super.onResume();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        // Transparent window background, so only the layout's own drawing shows around the
        // content.
        window.setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    /**
     * Dismisses only this dialog; a BadMarkDialog or WantShareDialog that opened it stays showing.
     */
    @OnClick(R.id.close)
    public void onClose() {
        dismiss();
    }

    /**
     * In the image branch, the chooser starts with the stream extra only after Fresco has decoded
     * the first uri, which happens asynchronously.
     */
    @OnClick(R.id.vk)
    public void onVk() {
        // The share text travels as EXTRA_TEXT in both branches; only the image branch adds a
        // stream.
        final Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, String.format(getResources().getString(R.string.share_text), userName, placeName, Utils.getStringRating(getContext(), rating), text));
        i.setPackage("com.vkontakte.android");
        if(uris != null && uris.size() >0) {
            i.setType("image/*");
            // fetchDecodedImage takes this fragment as the caller context.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uris.get(0))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);

            // With CallerThreadExecutor the callback runs on whichever thread delivers the decoded
            // result rather than on a chosen one.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    // A null bitmap or a failed fetch ends silently: no chooser is shown and the
                    // user gets no feedback.
                    if (bitmap != null) {
                        try {
                            // The bitmap is written to the media store, so every image share adds
                            // a new entry there, and its uri becomes the stream. An IOException
                            // from getImageUri is only printed, and no chooser opens.
                            Uri u = getImageUri(bitmap);
                            i.putExtra(Intent.EXTRA_STREAM, u);
                            startActivity(Intent.createChooser(i,getResources().getString(R.string.share)));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void onFailureImpl(DataSource dataSource) {

                }
            }, CallerThreadExecutor.getInstance());
        }else {
            i.setType("text/plain");
            // Without images the chooser opens at once.
            startActivity(Intent.createChooser(i, getResources().getString(R.string.share)));
        }
    }

    @OnClick(R.id.fb)
    public void onFb() {

        // Unlike VK and Instagram, Facebook sharing uses the SDK's ShareDialog instead of an
        // intent.
        Uri uri = null;

        if(uris != null && uris.size() >0) {
            uri = uris.get(0);
        }
        if(uri == null) {
        // Text-only case: link content carrying just the formatted text as its description.
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentDescription(String.format(getResources().getString(R.string.share_text), userName, placeName, Utils.getStringRating(getContext(), rating), text))
                .build();
                ShareDialog.show(getActivity(), shareLinkContent);
        } else {
            // Image case: the decoded bitmap is handed directly to SharePhoto, without the media
            // store round trip used for the other apps, and the share text is not included.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setProgressiveRenderingEnabled(true)
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);

            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    // As in onVk, a null bitmap or a failed fetch ends without showing anything.
                    if (bitmap != null) {

                                SharePhoto photo = new SharePhoto.Builder()
                                        .setBitmap(bitmap)
                                        .build();
                                SharePhotoContent content = new SharePhotoContent.Builder()
                                        .addPhoto(photo)
                                        .build();
                                ShareDialog.show(getActivity(), content);

                    }
                }

                @Override
                protected void onFailureImpl(DataSource dataSource) {

                }
            }, CallerThreadExecutor.getInstance());
        }
    }

    @OnClick(R.id.insta)
    public void onInsta() {
        // Same flow as onVk, targeted at the Instagram package.
        final Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, String.format(getResources().getString(R.string.share_text), userName, placeName, Utils.getStringRating(getContext(), rating), text));
        i.setPackage("com.instagram.android");
        if(uris!= null && uris.size() >0) {
            i.setType("image/*");
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uris.get(0))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);

            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    if (bitmap != null) {
                        try {
                            Uri u = getImageUri(bitmap);
                            i.putExtra(Intent.EXTRA_STREAM, u);
                            startActivity(Intent.createChooser(i,getResources().getString(R.string.share)));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void onFailureImpl(DataSource dataSource) {
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            i.setType("text/plain");
            startActivity(Intent.createChooser(i, getResources().getString(R.string.share)));
        }

    }

    /**
     * Inserts the bitmap into the media store and returns the uri parsed from the returned path.
     * Throws IOException when the insert fails (insertImage returns null).
     */
    public Uri getImageUri(Bitmap inImage) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap under the title Title with no description and returns the
        // new entry's uri as a string, or null.
        String path = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), inImage, "Title", null);
        if (path == null) {
            throw new IOException("insertImage failed");
        }
        return Uri.parse(path);
    }

}
