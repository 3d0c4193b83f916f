/*
 * Loads places for the search screen from the server, either near a location or by name, narrowed
 * by the map filter's subcategories and price category. Both load methods build the same filter
 * strings from FilterModel.getMapFilter() and enqueue a request from a service created without an
 * access token. Each then stores every returned place in Realm in an asynchronous transaction, and
 * only after that gives the view the places whose status is done. API and storage errors reach the
 * view as showError, and transport failures as showNetworkError.
 */
package ru.jalvenia.poison.mvp.presenters;

import android.location.Location;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.jalvenia.poison.core.ApiFactory;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.common.Utils;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.local.FilterModel;
import ru.jalvenia.poison.mvp.views.SearchView;
import ru.jalvenia.poison.remote.PoisonApi;
import ru.jalvenia.poison.remote.exception.ApiException;

@InjectViewState
public class SearchPresenter extends MvpPresenter<SearchView> {

    @Inject
    ApiFactory apiFactory;
    @Inject
    Realm realm;

    public SearchPresenter() {
        // Fills the injected apiFactory and realm fields before any load method can run.
        Core.instance().getCoreComponent().inject(this);
    }

    /**
     * Keeps, in order, only places whose status equals "done"; an empty list gives an empty
     * result. The Realm copy written before this runs still holds every place.
     */
    public List<Place> getActivePlaces(List<Place> list) {
        List<Place> result = new ArrayList<>();
        for (Place p : list) {
            if (p.status.equals("done")) {
                result.add(p);
            }
        }
        return result;
    }

    public void loadNearestPlaces(Location location) {
        // Without a location both coordinates stay null and are passed to the request as null.
        Double lat = null;
        Double lon = null;
        if (location != null) {
            lat = location.getLatitude();
            lon = location.getLongitude();
        }
        String cats = null;
        String price_category = null;
        // cats stays null when there is no filter or no selected subcategory. Otherwise
        // non-negative ids are joined with commas: [3, -1, 7] builds "3,7," and the trailing comma
        // is cut to give "3,7". If every id is negative, cats ends up an empty string rather than
        // null.
        if (FilterModel.getMapFilter() != null && FilterModel.getMapFilter().selectedSubCategories.size() > 0) {
            cats = "";
            for (Integer c : FilterModel.getMapFilter().selectedSubCategories) {
                if (c >= 0) {
                    cats += c + ",";
                }
            }
            if (cats.length() > 0) {
                cats = cats.substring(0, cats.length() - 1);
            }
        }

        // The price category is sent as its decimal string only when above zero, so 2 becomes "2";
        // zero or less leaves it null.
        if (FilterModel.getMapFilter() != null && FilterModel.getMapFilter().selectedPriceCategory > 0) {
            price_category = "" + FilterModel.getMapFilter().selectedPriceCategory;
        }
        apiFactory.createService(PoisonApi.class)
                .getNearestPlaces(lat, lon, cats, price_category).enqueue(new Callback<List<Place>>() {
            @Override
            public void onResponse(Call<List<Place>> call, final Response<List<Place>> response) {
                try {
                    Utils.getInstance().throwOnError(response);
                } catch (ApiException e) {
                    e.printStackTrace();
                    getViewState().showError();
                    return;
                }
                // Places are written to Realm first. The view gets the filtered list, with an
                // empty title, only after the write succeeds.
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(response.body());
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        getViewState().updatePlaces(getActivePlaces(response.body()), "");
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        getViewState().showError();
                    }
                });
            }

            @Override
            public void onFailure(Call<List<Place>> call, Throwable t) {
                t.printStackTrace();
                // Unlike ReviewPresenter, this shows the network error on every transport failure.
                getViewState().showNetworkError();
            }
        });
    }

    /**
     * Builds the same filters and stores results the same way as loadNearestPlaces, but searches
     * by title and passes that title back to the view with the results.
     */
    public void loadPlacesByName(final String title) {
        String cats = null;
        String price_category = null;
        if (FilterModel.getMapFilter() != null && FilterModel.getMapFilter().selectedSubCategories.size() > 0) {
            cats = "";
            for (Integer c : FilterModel.getMapFilter().selectedSubCategories) {
                if (c >= 0) {
                    cats += c + ",";
                }
            }
            if (cats.length() > 0) {
                cats = cats.substring(0, cats.length() - 1);
            }
        }

        if (FilterModel.getMapFilter() != null && FilterModel.getMapFilter().selectedPriceCategory > 0) {
            price_category = "" + FilterModel.getMapFilter().selectedPriceCategory;
        }

        apiFactory.createService(PoisonApi.class)
                .getPlacesByName(title, cats, price_category).enqueue(new Callback<List<Place>>() {
            @Override
            public void onResponse(Call<List<Place>> call, final Response<List<Place>> response) {
                try {
                    Utils.getInstance().throwOnError(response);
                } catch (ApiException e) {
                    e.printStackTrace();
                    getViewState().showError();
                    return;
                }
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(response.body());
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // The title echoed here is the one captured when the request was made, not
                        // any later search text.
                        getViewState().updatePlaces(getActivePlaces(response.body()), title);
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        getViewState().showError();
                    }
                });
            }

            @Override
            public void onFailure(Call<List<Place>> call, Throwable t) {
                t.printStackTrace();
                getViewState().showNetworkError();
            }
        });
    }
}
