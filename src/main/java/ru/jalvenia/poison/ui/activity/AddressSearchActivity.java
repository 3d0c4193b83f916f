/*
 * Each edit of the search text starts a Geocoder lookup for up to MAX_RESULTS addresses, through a
 * listener from API 33 or an AsyncTask before that, and both paths end in show on the UI thread.
 * show drops answers for stale text and rebuilds the list so the rows and the addresses field stay
 * index-aligned, letting onResult map a tap back to its Address. Only the picked address's
 * coordinates are returned, wrapped in a GeocodedLocation with RESULT_OK.
 */
package ru.jalvenia.poison.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;

/**
 * Finds addresses by the typed text through the Geocoder; the picked one is returned under
 * ChooseAddressActivity.EXTRA_LOCATION.
 */
@ActivityParams(layout = R.layout.activity_address_search)
public class AddressSearchActivity extends MvpAppCompatActivity {
    /**
     * An upper bound; the Geocoder may return fewer.
     */
    private static final int MAX_RESULTS = 10;

    @Bind(R.id.search)
    EditText search;

    @Bind(R.id.results)
    ListView results;

    /**
     * Same order as the adapter's rows; replaced wholesale by each accepted answer.
     */
    private List<Address> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static Intent getStartIntent(Context context, GeocodedLocation location) {
        Intent intent = new Intent(context, AddressSearchActivity.class);
        intent.putExtra(ChooseAddressActivity.EXTRA_LOCATION, location);
        return intent;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        results.setAdapter(adapter);

        // The search starts from the address already known for the start location.
        GeocodedLocation location = getIntent().getParcelableExtra(ChooseAddressActivity.EXTRA_LOCATION);
        // A null address leaves the field empty.
        if (location != null && location.getAddress(null) != null) {
            search.setText(location.getAddress(null));
        }
    }

    @OnTextChanged(value = R.id.search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSearch(Editable s) {
        final String query = s.toString().trim();
        // Blank text clears the list through show, whose staleness check passes because the field
        // is blank too.
        if (query.isEmpty()) {
            show(query, new ArrayList<Address>());
            return;
        }
        final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // From API 33 the Geocoder answers through a listener; before, it blocks, so it runs in
        // the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The listener's thread is not guaranteed to be the UI thread, so the answer is posted
            // there before the adapter is touched.
            geocoder.getFromLocationName(query, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> found) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            show(query, found);
                        }
                    });
                }
            });
            return;
        }
        new AsyncTask<Void, Void, List<Address>>() {
            @Override
            protected List<Address> doInBackground(Void... params) {
                try {
                    // An IOException, such as no network, is shown as an empty list.
                    return geocoder.getFromLocationName(query, MAX_RESULTS);
                } catch (IOException e) {
                    e.printStackTrace();
                    return new ArrayList<>();
                }
            }

            @Override
            protected void onPostExecute(List<Address> found) {
                show(query, found);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Lookups can finish in any order: typing "Par" then "Paris" starts two, and the "Par" answer
     * is discarded whenever it arrives, since the field reads "Paris".
     */
    private void show(String query, List<Address> found) {
        // Answers to an older text are dropped.
        if (!query.equals(search.getText().toString().trim())) return;
        addresses = found;
        adapter.clear();
        for (Address address : found) {
            // One row per Address, so a row's position equals its index in addresses.
            adapter.add(address.getAddressLine(0));
        }
    }

    @OnItemClick(R.id.results)
    void onResult(int position) {
        Address address = addresses.get(position);
        Intent intent = new Intent();
        intent.putExtra(ChooseAddressActivity.EXTRA_LOCATION,
                new GeocodedLocation(new LatLng(address.getLatitude(), address.getLongitude())));
        setResult(RESULT_OK, intent);
        finish();
    }
}
