/*
 * Drives the screen that creates or edits a place on the server and uploads and deletes its
 * photos, reporting each outcome to PlaceEditView through getViewState(). A typical run is
 * createPlace (or setPlaceId for an existing place), then editPlace, then addPhotos. addPhotos
 * starts a chain that uploads the adapter's photos one at a time, each upload starting only after
 * the previous one is saved to Realm, and ends by sending the queued photo deletions. placeId,
 * placeCreated, placeEdited and current are shared across these asynchronous callbacks. Every
 * request authenticates with the token of the first Account stored in Realm, so an account must
 * exist before any call.
 */
package ru.jalvenia.poison.mvp.presenters;

import android.content.Context;
import android.net.Uri;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.jalvenia.poison.core.ApiFactory;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.common.ImageProcessor;
import ru.jalvenia.poison.mvp.common.Utils;
import ru.jalvenia.poison.mvp.models.db.Account;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PlacePhoto;
import ru.jalvenia.poison.mvp.views.PlaceEditView;
import ru.jalvenia.poison.remote.PoisonApi;
import ru.jalvenia.poison.remote.exception.ApiException;
import ru.jalvenia.poison.ui.adapter.AddPhotosAdapter;

@InjectViewState
public class PlaceEditPresenter extends MvpPresenter<PlaceEditView> {

    private static int FILE_SIZE = 2000000; //maximum limit of image size

    /**
     * HTTP 401 Unauthorized; only createPlace checks for it, and it asks the view to log in
     * instead of showing a generic error.
     */
    private static int CODE_UNAUTHORIZED = 401;
    /**
     * HTTP 422 Unprocessable Entity; a photo upload answered with it goes to photoError instead of
     * showError.
     */
    public static int CODE_VALIDATION = 422;

    @Inject
    ApiFactory apiFactory;

    @Inject
    Realm realm;

    /**
     * When this is null, network failures call showNetworkError; when it is set, failures show
     * nothing new. Every server response passes it to hideNetworkError.
     */
    Crouton internetErrorCrouton = null;

    /**
     * Server id of the place being edited; photo uploads, edits and the cleanup delete all target
     * it.
     */
    private long placeId;
    private AddPhotosAdapter addPhotosAdapter;
    //whether the place has already been created on the server
    private boolean placeCreated = false;
    //prevents deleting a created place once it has been edited
    private boolean placeEdited = false;
    /**
     * Index into the adapter's photo list of the upload in progress; addNextPhoto advances it.
     */
    private int current;
    /**
     * Server ids of existing photos to remove after all uploads finish; null or empty means
     * nothing is deleted.
     */
    private ArrayList<Long>placePhotosToDeleteIds;

    /**
     * Fills apiFactory and realm through the app's Dagger component, so both are ready before any
     * other method runs.
     */
    public PlaceEditPresenter(){
        Core.instance().getCoreComponent().inject(this);
    }

    public void setInternetErrorCrouton(Crouton internetErrorCrouton) {
        this.internetErrorCrouton = internetErrorCrouton;
    }

    /**
     * Must be called before any photo method; until then addPhotosAdapter is null and those
     * methods would throw.
     */
    public AddPhotosAdapter newAdapter(Context context) {
        addPhotosAdapter = new AddPhotosAdapter(new ArrayList<AddPhotosAdapter.SelectedPhoto>(), context);
        return addPhotosAdapter;
    }

    public void setPlacePhotosToDeleteIds(ArrayList<Long> placePhotosToDeleteIds) {
        this.placePhotosToDeleteIds = placePhotosToDeleteIds;
    }

    public AddPhotosAdapter getAddPhotosAdapter() {
        return addPhotosAdapter;
    }

    public int getPhotosNum() {
        return addPhotosAdapter.getItemCount();
    }

    public void addPhoto(String comment, Uri uri) {
        addPhotosAdapter.addPhoto(comment, uri);
    }

    public void deletePhoto(AddPhotosAdapter.SelectedPhoto selectedPhoto) {
        addPhotosAdapter.deletePhoto(selectedPhoto);
    }

    public void editPhotoComment(AddPhotosAdapter.SelectedPhoto selectedPhoto, String comment) {
        addPhotosAdapter.editPhotoComment(selectedPhoto, comment);
    }

    /**
     * Uploads every selected photo to the current placeId. With no photos it goes straight to
     * deletePhotosOneByOne.
     */
    public void addPhotos(Context context) {
        // An empty list skips the upload chain, so queued deletions still run and the view still
        // gets photoAdded.
        if (addPhotosAdapter.getDataSet().size() == 0) {
            deletePhotosOneByOne();
        } else {
            // Restarts at index 0, so calling addPhotos again uploads the whole list again.
            current = 0;
            addPhotosOneByOne(addPhotosAdapter.getDataSet().get(current).uri, addPhotosAdapter.getDataSet().get(current).comment, context);
        }
    }

    public void setPlaceId(long placeId)
    {
        this.placeId = placeId;
    }

    public void setPlaceCreated(boolean placeCreated) {
        this.placeCreated = placeCreated;
    }

    public void setPlaceEdited(boolean placeEdited) {
        this.placeEdited = placeEdited;
    }

    /**
     * Same as addPhotos(Context), but it sets placeId first. That happens only when there are
     * photos, so with an empty list the id stays unchanged.
     */
    public void addPhotos(Context context, long placeId) {
        if (addPhotosAdapter.getDataSet().size() == 0) {
            deletePhotosOneByOne();
        } else {
            current = 0;
            this.placeId = placeId;
            addPhotosOneByOne(addPhotosAdapter.getDataSet().get(current).uri, addPhotosAdapter.getDataSet().get(current).comment, context);
        }
    }

    /**
     * Called only after the previous photo is saved to Realm. With 3 photos, current goes 0, 1, 2;
     * at 2 the check 2 < 2 fails and the deletions run.
     */
    private void addNextPhoto(Context context) {
        if (current < addPhotosAdapter.getDataSet().size() - 1) {
            current += 1;
            addPhotosOneByOne(addPhotosAdapter.getDataSet().get(current).uri, addPhotosAdapter.getDataSet().get(current).comment, context);
        } else {
            deletePhotosOneByOne();
        }
    }

    /**
     * Returns the URIs in adapter order, or an empty list if the adapter has no data set.
     */
    public ArrayList<Uri> getPhotoUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<AddPhotosAdapter.SelectedPhoto> selectedPhotos = addPhotosAdapter.getDataSet();

        if (selectedPhotos != null) {
            for (AddPhotosAdapter.SelectedPhoto p : selectedPhotos) {
                uris.add(p.uri);
            }
        }
        return uris;
    }

    public long getPlaceId()
    {
        return placeId;
    }

    /**
     * Reads the locally stored Place with the current placeId; Realm's findFirst returns null if
     * it has not been saved.
     */
    public Place getPlace() {
        return realm.where(Place.class).equalTo("id", placeId).findFirst();
    }

    public boolean isPlaceCreated() {
        return placeCreated;
    }

    /**
     * Creating twice is avoided: once placeCreated is true, it just reports the existing placeId
     * to the view again.
     */
    public void createPlace() {
        if(!placeCreated) {
            apiFactory.createService(PoisonApi.class, realm.where(Account.class).findFirst().access_token)
                    .createPlace()
                    .enqueue(new retrofit2.Callback<Place>() {
                        @Override
                        public void onResponse(Call<Place> call, final Response<Place> response) {
                            getViewState().hideNetworkError(internetErrorCrouton);

                            try {
                                Utils.getInstance().throwOnError(response);
                            } catch (ApiException e) {
                                e.printStackTrace();

                                // Only a 401 sends the user to login; any other error status shows
                                // a generic error, and placeCreated stays false so a later call
                                // retries.
                                if (response.code() == CODE_UNAUTHORIZED) {
                                    getViewState().needLogin();
                                } else {
                                    getViewState().showError();
                                }

                                return;
                            }

                            // Storing the id before notifying the view means later calls such as
                            // editPlace and addPhotos target the new place.
                            placeId = response.body().id;
                            placeCreated = true;

                            getViewState().placeCreated(placeId);
                        }

                        @Override
                        public void onFailure(Call<Place> call, Throwable t) {
                            t.printStackTrace();
                            if (internetErrorCrouton == null) {
                                getViewState().showNetworkError();
                            }

                        }
                    });
        } else {
            getViewState().placeCreated(placeId);

        }
    }

    /**
     * Sends the place fields to the server for the current placeId. On success it stores the
     * returned Place in Realm and marks the place edited.
     */
    public void editPlace(double lat, double lon, String addressString, String title, int priceCategory, List<Integer> category)
    {
        apiFactory.createService(PoisonApi.class, realm.where(Account.class).findFirst().access_token)
                .editPlaceById(placeId, lat, lon, addressString, title, priceCategory, category)
                .enqueue(new retrofit2.Callback<Place>() {
                    @Override
                    public void onResponse(Call<Place> call, final Response<Place> response) {
                        getViewState().hideNetworkError(internetErrorCrouton);

                        try {
                            Utils.getInstance().throwOnError(response);
                        } catch (ApiException e) {
                            e.printStackTrace();
                            getViewState().showError();
                            return;
                        }

                        // copyToRealmOrUpdate inserts the Place or replaces the row with the same
                        // primary key. It runs asynchronously, so the lines below run before it
                        // finishes.
                        realm.executeTransactionAsync(
                                new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        realm.copyToRealmOrUpdate(response.body());
                                    }
                                },
                                new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {

                                    }
                                },
                                new Realm.Transaction.OnError() {
                                    @Override
                                    public void onError(Throwable error) {
                                        error.printStackTrace();
                                        getViewState().showError();
                                    }
                                }
                        );

                        // Set as soon as the server accepts the edit. From then on
                        // clearPlaceIfNeeded keeps the place even if the local save fails.
                        placeEdited = true;
                        getViewState().placeEdited();

                    }

                    @Override
                    public void onFailure(Call<Place> call, Throwable t) {
                        t.printStackTrace();

                        if (internetErrorCrouton == null) {
                            getViewState().showNetworkError();
                        }
                    }
                });
    }

    /**
     * Deletes from the server a place that createPlace made but editPlace never completed. Places
     * loaded for editing are untouched, because placeCreated is false for them.
     */
    public void clearPlaceIfNeeded() {
        if(placeCreated && !placeEdited) {
            apiFactory.createService(PoisonApi.class, realm.where(Account.class).findFirst().access_token)
                    .deletePlaceById(placeId)
                    .enqueue(new retrofit2.Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, final Response<Void> response) {
                            getViewState().hideNetworkError(internetErrorCrouton);

                            try {
                                Utils.getInstance().throwOnError(response);
                            } catch (ApiException e) {
                                e.printStackTrace();
                                getViewState().showError();
                                return;
                            }

                            // Reset only after the server confirms the delete, so a failed delete
                            // leaves the flag set and the call can be repeated.
                            placeCreated = false;
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            t.printStackTrace();

                            if (internetErrorCrouton == null) {
                                getViewState().showNetworkError();
                            }
                        }
                    });
        }
    }

    /**
     * Uploads one photo to placeId and, after it is stored in Realm, continues the chain through
     * addNextPhoto. Any error ends the chain there.
     */
    public void addPhotosOneByOne(Uri uri, final String comment, final Context context)
    {
        String[] filePaths;
        String[] fileUrls;

        // Remote images (URI text beginning with "http") go to ImageProcessor as URLs; any other
        // URI goes as a local file path.
        if (uri.toString().startsWith("http")) {
            filePaths = new String[0];
            fileUrls = new String[] { uri.toString() };
        } else {
            filePaths = new String[] { uri.getPath() };
            fileUrls = new String[0];
        }

        // Only one path or URL is passed, so the callback reads just byteArray[0].
        ImageProcessor imageProcessor = new ImageProcessor(context, filePaths, fileUrls, new ImageProcessor.Callback() {
            @Override
            public void onImageProcessed(byte[][] byteArray) {
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("image/jpeg"), byteArray[0]);
                // The server receives the image as multipart field "img" named img.jpg, with the
                // comment as a separate text/plain part.
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("img", "img.jpg", requestFile);

                RequestBody commentRB =
                        RequestBody.create(MediaType.parse("text/plain"), comment);

                apiFactory.createService(PoisonApi.class, realm.where(Account.class).findFirst().access_token)
                        .addPhotoToPlace(body, commentRB, placeId)
                        .enqueue(new retrofit2.Callback<PlacePhoto>() {
                            @Override
                            public void onResponse(Call<PlacePhoto> call, final Response<PlacePhoto> response) {
                                getViewState().hideNetworkError(internetErrorCrouton);

                                try {
                                    Utils.getInstance().throwOnError(response);
                                } catch (ApiException e) {
                                    e.printStackTrace();

                                    // No addNextPhoto here, so the remaining photos and the queued
                                    // deletions are skipped after an error.
                                    if (response.code() == CODE_VALIDATION) {
                                        getViewState().photoError(CODE_VALIDATION);
                                    } else {
                                        getViewState().showError();
                                    }

                                    return;
                                }

                                realm.executeTransactionAsync(
                                        new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.copyToRealmOrUpdate(response.body());
                                            }
                                        },
                                        new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                // The next upload starts only after this one is
                                                // saved locally, which keeps the uploads strictly
                                                // sequential.
                                                addNextPhoto(context);
                                            }
                                        },
                                        new Realm.Transaction.OnError() {
                                            @Override
                                            public void onError(Throwable error) {
                                                error.printStackTrace();
                                                getViewState().showError();
                                            }
                                        }
                                );
                            }

                            @Override
                            public void onFailure(Call<PlacePhoto> call, Throwable t) {
                                t.printStackTrace();

                                if (internetErrorCrouton == null) {
                                    getViewState().showNetworkError();
                                }
                            }
                        });

            }
        }, 0, FILE_SIZE);

        // Nothing is sent until the processor calls back.
        imageProcessor.start();
    }

    //deletes the photos marked for removal while editing the place
    private void deletePhotosOneByOne() {
        // Sends one delete request per id at once. Each success removes every local PlacePhoto
        // with that id in a synchronous Realm transaction.
        if (placePhotosToDeleteIds != null && placePhotosToDeleteIds.size() != 0) {
            for (final long photoId : placePhotosToDeleteIds) {
                apiFactory.createService(PoisonApi.class, realm.where(Account.class).findFirst().access_token)
                        .deletePlacePhoto(photoId)
                        .enqueue(new retrofit2.Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, final Response<Void> response) {
                                getViewState().hideNetworkError(internetErrorCrouton);

                                try {
                                    Utils.getInstance().throwOnError(response);
                                } catch (ApiException e) {
                                    e.printStackTrace();
                                    getViewState().showError();
                                    return;
                                }

                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        realm.where(PlacePhoto.class)
                                                .equalTo("id", photoId)
                                                .findAll()
                                                .deleteAllFromRealm();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                t.printStackTrace();

                                if (internetErrorCrouton == null) {
                                    getViewState().showNetworkError();
                                }
                            }
                        });
            }

            // Sent as soon as all delete requests are queued, without waiting for their responses.
            getViewState().photoAdded();

        } else {
            //there is no photos to delete
            getViewState().photoAdded();
        }

    }


}
