package ru.jalvenia.poison.mvp.models.local;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * Helper class for geocoded locations.
 */
public class GeocodedLocation implements Parcelable {

    public interface OnAddressLoadedListener {

        void onAddressLoaded(GeocodedLocation geocodedLocation);
    }

    private final double latitude;
    private final double longitude;

    /**
     * Null until a lookup finds an address; a failed or empty lookup leaves it null, so later
     * calls try again.
     */
    private String address = null;

    /**
     * Instantiates a new GeocodedLocation from latitude and longitude.
     */
    private GeocodedLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Restores a GeocodedLocation from parcelable.
     */
    private GeocodedLocation(Parcel parcel) {
        // Read order must match writeToParcel: latitude, longitude, then address.
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
        this.address = parcel.readString();
    }

    public GeocodedLocation(Location l) {
        this(l.getLatitude(), l.getLongitude());
    }

    public GeocodedLocation(LatLng latLng) {
        this(latLng.latitude, latLng.longitude);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(address);
    }

    public Location toLocation() {
        // Empty provider name; only the coordinates are carried over.
        Location l = new Location("");
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        return l;
    }

    /**
     * Returns latitude of the location.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Returns longitude of the location.
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Loads the address of this location in the background and notifies the listener when done.
     * Context and listener are held weakly.
     *
     * @param context Context required by the geocoder
     * @param onAddressLoadedListener Listener notified once loading has finished
     */
    public void getAddressAsync(Context context, final OnAddressLoadedListener onAddressLoadedListener) {
        // Weak references let the context and listener be collected during the lookup; without a
        // context only the cached address is used.
        final WeakReference<Context> contextReference = new WeakReference<>(context);
        final WeakReference<OnAddressLoadedListener> listenerReference = new WeakReference<>(onAddressLoadedListener);
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Context context = contextReference.get();
                getAddress(context);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread and notifies only if the listener is still reachable.
                OnAddressLoadedListener listener = listenerReference.get();
                if (listener != null) {
                    listener.onAddressLoaded(GeocodedLocation.this);
                }
            }
        };
        task.execute();
    }

    /**
     * Returns available address of this location. Either from cache if previously loaded or by querying the geocoder synchronously.
     *
     * @param context Context required by the geocoder; if null, only the cached address is returned
     * @return Address
     */
    public String getAddress(Context context) {
        // No lookup happens once an address is cached or when the context is null.
        if (address == null && context != null) {
            try {

                Geocoder geo = new Geocoder(context, Locale.getDefault());
                // Synchronous call, so getAddressAsync runs this on a background thread.
                List<Address> addresses = geo.getFromLocation(latitude, longitude, 1);
                // Only the first address line of the single result is kept.
                if (!addresses.isEmpty()) {
                    address = addresses.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                // Failures are only logged and leave the address null.
                e.printStackTrace();
            }
        }
        return address;
    }

    /**
     * Required by Parcelable to rebuild instances from a parcel.
     */
    public static final Creator<GeocodedLocation> CREATOR = new Creator<GeocodedLocation>() {
        @Override
        public GeocodedLocation createFromParcel(Parcel in) {
            return new GeocodedLocation(in);
        }

        @Override
        public GeocodedLocation[] newArray(int size) {
            return new GeocodedLocation[size];
        }
    };

}
