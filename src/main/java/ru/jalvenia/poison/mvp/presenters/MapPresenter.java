/*
 * Serves map data to a MapView from the injected Realm, applying the shared map filter held by
 * FilterModel, and refreshes that data from the remote API for a visible map box.
 * loadNearestPlaces sends the filter as query parameters. On a successful response, an async Realm
 * transaction deletes cached ungrouped places inside the box that the server no longer returns,
 * then upserts the received places. When that succeeds, the view gets fresh results from getPlaces
 * and getGroups. The crouton given through setInternetErrorCrouton is hidden on every response,
 * and while it is set a failed call shows no further network error.
 */
package ru.jalvenia.poison.mvp.presenters;

import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.jalvenia.poison.core.ApiFactory;
import ru.jalvenia.poison.core.Core;
import ru.jalvenia.poison.mvp.common.Utils;
import ru.jalvenia.poison.mvp.models.db.Group;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.SimplePlacePoint.SimplePlacePoint;
import ru.jalvenia.poison.mvp.models.db.base.RealmInteger;
import ru.jalvenia.poison.mvp.models.local.FilterModel;
import ru.jalvenia.poison.mvp.views.MapView;
import ru.jalvenia.poison.remote.PoisonApi;
import ru.jalvenia.poison.remote.exception.ApiException;

@InjectViewState
public class MapPresenter extends MvpPresenter<MapView> {

    /**
     * Matches two objects by identifier so invalidateGeoCache can pair cached rows with received
     * ones without relying on Realm object identity.
     */
    private interface Identer<T extends RealmObject> {
        boolean isEqual(T o1, T o2);
    }

    private static final long TIMESTAMP_ID = 1;

    /**
     * Places are treated as the same when their ids match, the same field the queries below use as
     * "id".
     */
    private static final Identer<Place> placeIdenter = new Identer<Place>() {
        @Override
        public boolean isEqual(Place o1, Place o2) {
            return o1.getId() == o2.getId();
        }
    };

    private static final Identer<Group> groupIdenter = new Identer<Group>() {
        @Override
        public boolean isEqual(Group o1, Group o2) {
            return o1.getGroupId() == o2.getGroupId();
        }
    };

    @Inject
    ApiFactory apiFactory;

    @Inject
    Realm realm;

    /**
     * Set by the host; passed to hideNetworkError on each response, and while it is non-null
     * onFailure skips showNetworkError.
     */
    Crouton internetErrorCrouton;

    /**
     * Starts true and is only stored and returned here.
     */
    private boolean showStartPlace = true;

    /**
     * Every Realm query and API call in this class reads fields filled by this injection, so it
     * must happen before any other method is used.
     */
    public MapPresenter() {
        Core.instance().getCoreComponent().inject(this);
    }

    public void setShowStartPlace(boolean showStartPlace) {
        this.showStartPlace = showStartPlace;
    }

    public boolean isShowStartPlace() {
        return showStartPlace;
    }

    public void setInternetErrorCrouton(Crouton internetErrorCrouton) {
        this.internetErrorCrouton = internetErrorCrouton;
    }

    public Place getPlace(long placeId) {
        return realm.where(Place.class)
                .equalTo("id", placeId)
                .findFirst();
    }

    /**
     * Resolves the group through the place's group_id; returns null when the place is unknown or
     * when no group has that id.
     */
    public Group getGroup(long placeId) {
        Place place = realm.where(Place.class)
                .equalTo("id", placeId)
                .findFirst();

        if (place == null) return null;

        return realm.where(Group.class).equalTo("groupId", place.getGroup_id()).findFirst();
    }

    /**
     * Returns null for an unknown place, a one-element list holding the place when it has no
     * group, and otherwise the group's item list.
     */
    public List<Place> getPlacesInGroup(long placeId) {
        List<Place> places = new ArrayList<>();
        Place place = realm.where(Place.class)
                .equalTo("id", placeId)
                .findFirst();

        if (place == null) return null;

        Group group = realm.where(Group.class).equalTo("groupId", place.getGroup_id()).findFirst();

        if (group == null) places.add(place);
        else places = group.getItems();

        return places;
    }

    /**
     * Example: group items with ids 7, 3, 9 and placeId 9 give 2; an unknown place or an id
     * missing from the list also gives 0, the same as the first position.
     */
    public int getPositionInGroup(long placeId) {
        List<Place> places = getPlacesInGroup(placeId);

        if (places == null) return 0;

        int i = 0;
        for (Place place : places) {
            if (place.getId() == placeId) return i;
            i++;
        }

        return 0;
    }

    /**
     * Filters every stored point in memory with no status or inGroup condition; with subcategories
     * 4 and 5 selected and price 0, a point in category 6 is dropped and one in category 4 is kept
     * at any price.
     */
    public List<SimplePlacePoint> getPlacePoints() {
        List<SimplePlacePoint> places = realm.where(SimplePlacePoint.class).findAll();
        List<SimplePlacePoint> filteredPlaces = new ArrayList<>();
        for (SimplePlacePoint point : places) {
            // An empty subcategory set or a price category of 0 or below places no limit.
            // Otherwise a point is dropped if its category is not selected or its price differs.
            if (FilterModel.getMapFilter() != null) {
                if ((!FilterModel.getMapFilter().selectedSubCategories.contains(point.getCategory_id()) &&
                        FilterModel.getMapFilter().selectedSubCategories.size() != 0) ||
                        (FilterModel.getMapFilter().selectedPriceCategory != point.getPrice_category() &&
                                FilterModel.getMapFilter().selectedPriceCategory > 0))
                    continue;
            }
            filteredPlaces.add(point);
        }
        return filteredPlaces;
    }

    /**
     * With no active filter this returns the live query results directly; otherwise it returns a
     * new list built in memory. Both paths keep only ungrouped places with status "done".
     */
    public List<Place> getPlaces() {

        List<Place> places;

        if (FilterModel.getMapFilter() != null && (FilterModel.getMapFilter().selectedSubCategories.size() > 0 ||
                FilterModel.getMapFilter().selectedPriceCategory > 0)) {

            RealmResults<Place> allPlaces = realm.where(Place.class)
                    .equalTo("inGroup", false)
                    .equalTo("status", "done")
                    .findAll();

            places = new ArrayList<>();

            for (Place place : allPlaces) {
                List<Integer> placeSubCategoryIds = new ArrayList<>();

                for (RealmInteger realmInteger : place.getSubcategories()) {
                    placeSubCategoryIds.add(realmInteger.getValue());
                }

                // A place passes only if all of its subcategories are selected; selections 1 and 2
                // reject a place with 1 and 3, while a place with no subcategories always passes
                // this check.
                if (((FilterModel.getMapFilter().selectedSubCategories.size() == 0 ||
                        FilterModel.getMapFilter().selectedSubCategories.containsAll(placeSubCategoryIds))) &&
                        (FilterModel.getMapFilter().selectedPriceCategory <= 0 ||
                                place.getPrice_category() == FilterModel.getMapFilter().selectedPriceCategory)) {
                    places.add(place);
                }
            }

        } else {
            places = realm.where(Place.class)
                    .equalTo("inGroup", false)
                    .equalTo("status", "done")
                    .findAll();
        }

        return places;
    }

    public List<Group> getGroups() {
        return realm.where(Group.class).findAll();
    }


    /**
     * Arguments are the north-east and south-west corners of the box to load.
     */
    public void loadNearestPlaces(final double latNe, final double lonNe, final double latSw, final double lonSw) {

        // Subcategories become a comma list, so selections 3 and 8 give "3,8"; pricecat stays null
        // unless the price category is above 0.
        String subcats = "";
        String pricecat = null;

        if (FilterModel.getMapFilter() != null) {
            for (Integer i : FilterModel.getMapFilter().selectedSubCategories) {
                subcats = subcats + i + ",";
            }

            if (subcats.length() > 0)
                subcats = subcats.substring(0, subcats.length() - 1);
            if (FilterModel.getMapFilter().selectedPriceCategory > 0)
                pricecat = (FilterModel.getMapFilter().selectedPriceCategory + "");
        }


        apiFactory.createService(PoisonApi.class).getPlaces(latNe, lonNe, latSw, lonSw, subcats, pricecat).enqueue(new Callback<List<Place>>() {
            @Override
            public void onResponse(Call<List<Place>> call, final Response<List<Place>> response) {
                // Runs before the status check, so even an error response clears the network-error
                // crouton.
                getViewState().hideNetworkError(internetErrorCrouton);

                try {
                    // An ApiException here shows its message and returns before the cache is
                    // touched.
                    Utils.getInstance().throwOnError(response);
                } catch (ApiException e) {
                    e.printStackTrace();
                    getViewState().showError(e.getMessage());
                    return;
                }

                // The async transaction runs on a background thread with its own Realm instance,
                // the parameter that shadows the field; the success and error callbacks run back
                // on the calling thread.
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {

                        List<Place> places = response.body();

                        // Picks cached ungrouped places with lat between latSw and latNe and lon
                        // between lonSw and lonNe; places outside the box are never considered for
                        // deletion.
                        RealmResults<Place> cachedPlaces = realm.where(Place.class)
                                .greaterThanOrEqualTo("geoPoint.lat", latSw)
                                .greaterThanOrEqualTo("geoPoint.lon", lonSw)
                                .lessThanOrEqualTo("geoPoint.lat", latNe)
                                .lessThanOrEqualTo("geoPoint.lon", lonNe)
                                .equalTo("inGroup", false)
                                .findAll();

                        Log.v("MapPresenter", "cachedPlaces = " + cachedPlaces.size());
                        Log.v("MapPresenter", "places = " + places.size());

                        List<Place> newCachedPlaces = new ArrayList<>(places);
                        // Deletion runs before the upsert, so cached places that the server still
                        // returns are overwritten below rather than removed.
                        invalidateGeoCache(cachedPlaces, newCachedPlaces, placeIdenter);

                        // Inserts new places and overwrites existing ones matched by primary key.
                        realm.copyToRealmOrUpdate(places);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Rereads through the presenter's own Realm, so the view receives every
                        // stored place and group, including those outside the box.
                        getViewState().updatePlaces(getPlaces(), getGroups());
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        // No message text is passed for a failed transaction.
                        getViewState().showError("");
                    }
                });
            }

            @Override
            public void onFailure(Call<List<Place>> call, Throwable t) {
                t.printStackTrace();
                if (internetErrorCrouton == null)
                    getViewState().showNetworkError();
            }
        });
    }

    // Deletes cached objects that are missing from the received list
    private <T extends RealmObject> void invalidateGeoCache(List<T> cached, List<T> received, Identer<T> identer) {
        // Each cached object is compared with every received one.
        if (cached.size() > 0) {
            // Example: cached ids 1, 2, 3 and received ids 2, 3, 4 delete only 1. Deletions are
            // collected first and run after the scan, so the cached list does not change while it
            // is being iterated.
            List<T> removedObjects = new ArrayList<>();

            for (T cachedObj : cached) {
                boolean exists = false;
                for (T newObj : received) {
                    if (identer.isEqual(newObj, cachedObj)) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    removedObjects.add(cachedObj);
                }
            }

            for (T removedObj : removedObjects) {
                // Needs the open write transaction of its caller, here the async transaction in
                // loadNearestPlaces.
                removedObj.deleteFromRealm();
            }
        }
    }
}
