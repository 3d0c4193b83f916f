/*
 * Presenter that owns one AddPhotosAdapter and passes photo additions, deletions and comment edits
 * on to it. The adapter's data set is therefore the only list of selected photos. newAdapter must
 * be called first, because every other method dereferences the adapter field.
 */
package ru.jalvenia.poison.mvp.presenters;

import android.content.Context;
import android.net.Uri;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import java.util.ArrayList;

import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.views.ComplaintView;
import ru.jalvenia.poison.ui.adapter.AddPhotosAdapter;

@InjectViewState
public class ComplaintPresenter extends MvpPresenter<ComplaintView> {

    private AddPhotosAdapter addPhotosAdapter;

    public ArrayList<AddPhotosAdapter.SelectedPhoto> getPhotos() {

        return addPhotosAdapter.getDataSet();
    }

    /**
     * Each call replaces the adapter with a new empty one, so this presenter no longer reaches
     * photos held by the previous adapter.
     */
    public AddPhotosAdapter newAdapter(Context context) {

        addPhotosAdapter = new AddPhotosAdapter(new ArrayList<AddPhotosAdapter.SelectedPhoto>(), context, false);
        return addPhotosAdapter;
    }

    public AddPhotosAdapter getAddPhotosAdapter() {
        return addPhotosAdapter;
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
     * Copies only the uri of each selected photo, in data-set order, and leaves the comments out.
     */
    public ArrayList<Uri> getUris() {
        ArrayList<Uri> list = new ArrayList<>();
        for (int i = 0; i < addPhotosAdapter.getDataSet().size(); i++) {
            list.add(addPhotosAdapter.getDataSet().get(i).uri);
        }
        return list;
    }

    public ComplaintPresenter() {
        Core.instance().getCoreComponent().inject(this);
    }
}
