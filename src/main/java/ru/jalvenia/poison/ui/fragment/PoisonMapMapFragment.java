/*
 * Shows places and groups as markers on a Google map and reports map events to the hosting
 * context. onAttach picks up whichever listener interfaces the context implements,
 * onActivityCreated requests the map, and onMapReady configures it and installs the camera, marker
 * and click handlers. When the camera leaves most of the last loaded box, the fragment locks
 * clicks and asks the host for data through onMapBoundsChanged. The host answers by calling
 * updatePlaces, which draws either plain heat markers or selectable point markers and unlocks
 * clicks. The selection fields are shared by the click handler, clearMarkerSelection and
 * updatePlaces, and updateLocation feeds the user position from the presenter.
 */
package ru.jalvenia.poison.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.mvp.models.db.Group;
import ru.jalvenia.poison.mvp.models.db.Place;
import ru.jalvenia.poison.mvp.models.db.PlaceReview;
import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;
import ru.jalvenia.poison.mvp.presenters.LocationPresenter;
import ru.jalvenia.poison.mvp.views.LocationView;

import static java.lang.Math.abs;
import static java.lang.Math.max;
import static java.lang.Math.min;

public class PoisonMapMapFragment extends BaseMvpMapFragment implements OnMapReadyCallback, LocationView
{
	// MVP
	@InjectPresenter
	LocationPresenter locationPresenter;

	// Listeners
	private OnLocationReadyListener onLocationReadyListener;
	/**
	 * Called directly on camera changes to request data for the visible box, so the host context
	 * is expected to implement it.
	 */
	private OnMapBoundsChangeListener onMapBoundsChangeListener;
	private OnCrossToPointsListener onCrossToPointsListener;

	/**
	 * Called directly from the marker click handler, so the host is expected to implement it, as
	 * with onMapEventsListener.
	 */
	private OnMarkerSelectedListener onMarkerSelectedListener;
	private OnMapEventsListener onMapEventsListener;
	private OnInvalidateInfoListener onInvalidateInfoListener;

	// Constants
	private static String TAG = "PoisonMapMapFragment";

	// UserLocation
	private GeocodedLocation userLocation = null;

	// Map
	private GoogleMap map;
	/**
	 * Applied as the map's minimum zoom preference, so the user cannot zoom out past it.
	 */
	private static final int MIN_ZOOM_LEVEL = 10;

	/**
	 * Set to false while new bounds are being loaded and set back to true by updatePlaces, so
	 * marker clicks are ignored while the marker maps may be stale.
	 */
	private boolean canClick = true;
	/**
	 * Starts at 0, so updatePlaces draws in heat mode until the first camera change records a real
	 * zoom.
	 */
	private float currentZoom;
	/**
	 * Below 15 markers are drawn in heat mode; at 15 or above they are drawn as selectable points.
	 */
	private static float MARKER_CHANGE_ZOOM_THRESHOLD = 15;
	private LatLngBounds newMapBounds;
	/**
	 * The box data was last requested for; it stays null until the first camera change.
	 */
	private LatLngBounds oldMapBounds;

	// map markers
	private static HashMap<Integer, Integer> ratingDrawablesNormal = new HashMap<>(6);
	private static HashMap<Integer, Integer> ratingDrawablesActive;

	/**
	 * Both maps use the six rating constants as keys, so a place's rating must be one of them for
	 * its icon to be found.
	 */
	static
	{
		// normal icons
		ratingDrawablesNormal.put(PlaceReview.RATING_UNKNOWN, R.drawable.dropmark_unknown_normal);
		ratingDrawablesNormal.put(PlaceReview.RATING_VERY_BAD, R.drawable.dropmark_verybad_normal);
		ratingDrawablesNormal.put(PlaceReview.RATING_BAD, R.drawable.dropmark_bad_normal);
		ratingDrawablesNormal.put(PlaceReview.RATING_NORMAL, R.drawable.dropmark_neutral_normal);
		ratingDrawablesNormal.put(PlaceReview.RATING_GOOD, R.drawable.dropmark_good_normal);
		ratingDrawablesNormal.put(PlaceReview.RATING_VERY_GOOD, R.drawable.dropmark_verygood_normal);
		ratingDrawablesActive = new HashMap<>(6);
		//active icons
		ratingDrawablesActive.put(PlaceReview.RATING_UNKNOWN, R.drawable.dropmark_unknown_active);
		ratingDrawablesActive.put(PlaceReview.RATING_VERY_BAD, R.drawable.dropmark_verybad_active);
		ratingDrawablesActive.put(PlaceReview.RATING_BAD, R.drawable.dropmark_bad_active);
		ratingDrawablesActive.put(PlaceReview.RATING_NORMAL, R.drawable.dropmark_neutral_active);
		ratingDrawablesActive.put(PlaceReview.RATING_GOOD, R.drawable.dropmark_good_active);
		ratingDrawablesActive.put(PlaceReview.RATING_VERY_GOOD, R.drawable.dropmark_verygood_active);
	}

	/**
	 * Incremented on each selection so that the newly selected marker is drawn above all earlier
	 * ones.
	 */
	private float maxZIndex = 1;
	/**
	 * Built only in points mode and used to look up a clicked marker's data; both maps stay null
	 * until the first points draw, and until then clicks do nothing.
	 */
	HashMap<Marker, Place> placeHashMap;
	HashMap<Marker, Group> groupHashMap;
	/**
	 * Markers currently drawn with an active icon, kept so that clearMarkerSelection can restore
	 * their normal icon.
	 */
	Marker prevPlaceMarker;
	Marker prevGroupMarker;
	/**
	 * Temporary marker added by a long click; clearMarkerSelection removes it from the map.
	 */
	Marker currentPlaceMarker;
	Place currentPlace;
	Group currentGroup;
	/**
	 * Overlap ratio above which a camera move is treated as still inside the loaded area.
	 */
	private static double LOAD_PLACES_THRESHOLD = 0.7;

	public static PoisonMapMapFragment newInstance()
	{
		PoisonMapMapFragment fragment = new PoisonMapMapFragment();
		return fragment;
	}

	/**
	 * A place set here is drawn with the active icon on the next points mode draw.
	 */
	public void setCurrentPlace(Place currentPlace)
	{
		this.currentPlace = currentPlace;
	}

	public void setCurrentGroup(Group currentGroup)
	{
		this.currentGroup = currentGroup;
	}

	// FRAGMENT LIFECYCLE
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Every listener is optional at this point; a context that implements none of the
		// interfaces leaves all six null.
		if(context instanceof OnLocationReadyListener)
		{
			onLocationReadyListener = (OnLocationReadyListener) context;
		}
		if(context instanceof OnMapBoundsChangeListener)
		{
			onMapBoundsChangeListener = (OnMapBoundsChangeListener) context;
		}
		if(context instanceof OnCrossToPointsListener)
		{
			onCrossToPointsListener = (OnCrossToPointsListener) context;
		}
		if(context instanceof OnMarkerSelectedListener)
		{
			onMarkerSelectedListener = (OnMarkerSelectedListener) context;
		}
		if(context instanceof OnMapEventsListener)
		{
			onMapEventsListener = (OnMapEventsListener) context;
		}
		if(context instanceof OnInvalidateInfoListener)
		{
			onInvalidateInfoListener = (OnInvalidateInfoListener) context;
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// onMapReady is called back on this fragment once the map is available.
		getMapAsync(this);
	}

	// MAP
	@SuppressWarnings("MissingPermission")
	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		map = googleMap;

		map.setMinZoomPreference(MIN_ZOOM_LEVEL);

		// The my-location layer is turned on only if either fine or coarse location permission is
		// granted.
		if(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			map.setMyLocationEnabled(true);
		}
		UiSettings uiSettings = map.getUiSettings();
		// The built-in button is hidden; recentering goes through moveCameraToUserLocation
		// instead.
		uiSettings.setMyLocationButtonEnabled(false);
		uiSettings.setMapToolbarEnabled(false);
		map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.mapstyle));

		map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener()
		{
			@Override
			public void onCameraChange(CameraPosition pos)
			{
				// Stored first: updatePlaces, also run from onCrossToPoints, reads it to choose a
				// drawing mode. It starts at 0, so drawing stays in heat mode until the first
				// camera change.
				currentZoom = pos.zoom;

				// zoom is below the point mode threshold
				if(pos.zoom < MARKER_CHANGE_ZOOM_THRESHOLD)
				{
					// This fires on every camera change below the threshold, not only when the
					// zoom first crosses it.
					if(onCrossToPointsListener != null)
						onCrossToPointsListener.onCrossToPoints();
				}

				newMapBounds = map.getProjection().getVisibleRegion().latLngBounds;

				// The first camera change always loads; after that a load happens only when
				// shouldLoadPlaces reports too little overlap.
				if(oldMapBounds == null || shouldLoadPlaces(oldMapBounds, newMapBounds))
				{
					canClick = false;
					onMapBoundsChangeListener.onMapBoundsChanged(map.getProjection().getVisibleRegion().latLngBounds.northeast.latitude, map.getProjection().getVisibleRegion().latLngBounds.northeast.longitude, map.getProjection().getVisibleRegion().latLngBounds.southwest.latitude, map.getProjection().getVisibleRegion().latLngBounds.southwest.longitude);
					// Updated only when a load is requested, so small pans are compared against
					// the last loaded box and add up until its overlap drops to 0.7 or lower.
					oldMapBounds = newMapBounds;
				}
			}
		});
		map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener()
		{
			@Override
			public boolean onMarkerClick(Marker marker)
			{
				// While a load is pending the click is ignored, but the default marker behaviour
				// still runs through the return below.
				if(canClick)
				{
					if(placeHashMap != null && groupHashMap != null)
					{
						// A marker sits in at most one of the two maps, so at most one of these
						// lookups finds something.
						Place place = placeHashMap.get(marker);
						Group group = groupHashMap.get(marker);
						ArrayList<Place> places = new ArrayList<>();
						if(place != null)
						{
							Log.v(TAG, "place!=null");
							// Clicking a different place selects it; clicking the selected place
							// again clears the selection and hides the details.
							if(currentPlace == null || currentPlace.id != place.id)
							{
								Log.v(TAG, "not a current place");
								// Clearing comes first because it restores the old icon through
								// currentPlace and then resets the selection fields.
								clearMarkerSelection();
								currentPlace = place;
								places.add(place);
								marker.setIcon(BitmapDescriptorFactory.fromResource(ratingDrawablesActive.get(place.rating)));
								marker.setZIndex(maxZIndex++);
								prevPlaceMarker = marker;
								onMarkerSelectedListener.onMarkerSelected(places);
							}
							else
							{
								clearMarkerSelection();
								onMapEventsListener.onHideInformation();
							}
						}
						if(group != null)
						{
							Log.v(TAG, "group!=null");
							if(currentGroup == null || !currentGroup.groupId.equals(group.groupId))
							{
								Log.v(TAG, "not a current group: " + currentGroup + " -> " + group);
								clearMarkerSelection();
								currentGroup = group;
								places.addAll(group.items);
								// Group icons are drawn at runtime with the group's item count on
								// them.
								marker.setIcon(BitmapDescriptorFactory.fromBitmap(drawTextToBitmap(getContext(), R.drawable.dropmark_group_active, group.count + "")));
								marker.setZIndex(maxZIndex++);
								prevGroupMarker = marker;
								onMarkerSelectedListener.onMarkerSelected(places);
							}
							else
							{
								clearMarkerSelection();
								onMapEventsListener.onHideInformation();
							}
						}
					}
				}
				// Returning false lets the map run its default marker behaviour, moving the camera
				// to the marker and opening its info window if it has one.
				return false;
			}
		});
		map.setOnMapClickListener(new GoogleMap.OnMapClickListener()
		{
			@Override
			public void onMapClick(LatLng latLng)
			{
				onMapEventsListener.onHideInformation();
				clearMarkerSelection();
			}
		});
		map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener()
		{
			@Override
			public void onMapLongClick(LatLng point)
			{
				// Clearing first removes the previous temporary marker, so at most one long-click
				// marker is present after each long click.
				clearMarkerSelection();
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.position(new LatLng(point.latitude, point.longitude));
				markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.dropmark_marker));
				currentPlaceMarker = map.addMarker(markerOptions);
				onMapEventsListener.onPlaceAdd(point);
			}
		});
	}

	/**
	 * Restores the normal icon of the selected place or group marker, removes the temporary
	 * long-click marker and resets the selection; the icons are restored before currentGroup and
	 * currentPlace are nulled because the icons need their count and rating.
	 */
	private void clearMarkerSelection()
	{
		//current place
		if(currentPlaceMarker != null)
		{
			currentPlaceMarker.remove();
		}
		//groups
		if(currentGroup != null && prevGroupMarker != null)
		{
			prevGroupMarker.setIcon(BitmapDescriptorFactory.fromBitmap(drawTextToBitmap(getContext(), R.drawable.dropmark_group_inactive, currentGroup.count + "")));
		}
		prevGroupMarker = null;
		currentGroup = null;
		//points
		if(currentPlace != null && prevPlaceMarker != null)
		{
			prevPlaceMarker.setIcon(BitmapDescriptorFactory.fromResource(ratingDrawablesNormal.get(currentPlace.rating)));
		}
		prevPlaceMarker = null;
		currentPlace = null;
	}

	/**
	 * Last visible box seen by the camera handler; null until the first camera change.
	 */
	public LatLngBounds getNewMapBounds()
	{
		return newMapBounds;
	}

	/**
	 * Called by the host with the data for the requested box; the zoom recorded by the camera
	 * handler picks the drawing mode.
	 */
	@DebugLog
	public void updatePlaces(List<Place> places, List<Group> groups)
	{
		if(map != null && places != null)
		{
			// heat drawing mode
			if(currentZoom < MARKER_CHANGE_ZOOM_THRESHOLD)
			{
				// map.clear() below removes every marker, so the selection and the references to
				// the old markers are dropped.
				currentPlace = null;
				currentGroup = null;
				prevGroupMarker = null;
				prevPlaceMarker = null;
				map.clear();
				for(Place simplePlacePoint : places)
				{
					if(simplePlacePoint != null && simplePlacePoint.geoPoint != null)
					{
						MarkerOptions markerOptions = new MarkerOptions();
						markerOptions.position(new LatLng(simplePlacePoint.geoPoint.lat, simplePlacePoint.geoPoint.lon));
						markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.clasterisation_dropmark));
						map.addMarker(markerOptions);
					}
				}
			}
			// points drawing mode
			else
			{
				// New maps are made because the old keys refer to markers that map.clear()
				// removes.
				placeHashMap = new HashMap<>();
				groupHashMap = new HashMap<>();
				map.clear();

				// drop a selection that is no longer valid and notify the listener
				if(currentPlace != null && (!currentPlace.isValid() || !currentPlace.isLoaded()))
				{
					Log.v(TAG, "currentPlaceInvalid = " + currentPlace.isValid() + ", " + currentPlace.isLoaded());
					currentPlace = null;
					if(onInvalidateInfoListener != null)
						onInvalidateInfoListener.onInvalidateInfo();
				}
				else if(currentGroup != null && (!currentGroup.isValid() || !currentGroup.isLoaded()))
				{
					Log.v(TAG, "currentGroupInvalid = " + currentGroup.isValid() + ", " + currentGroup.isLoaded());
					currentGroup = null;
					if(onInvalidateInfoListener != null)
						onInvalidateInfoListener.onInvalidateInfo();
				}
				// Only places with coordinates get a marker; the rest are logged and skipped.
				for(Place place : places)
				{
					MarkerOptions markerOptions = new MarkerOptions();
					if(place.geoPoint != null)
					{
						markerOptions.position(new LatLng(place.geoPoint.lat, place.geoPoint.lon));

						// The selected place is matched by id, drawn active and recorded again as
						// prevPlaceMarker so that a later clear can restore its icon.
						if(currentPlace != null && place.id == currentPlace.id)
						{
							markerOptions.icon(BitmapDescriptorFactory.fromResource(ratingDrawablesActive.get(place.rating)));
							Marker marker = map.addMarker(markerOptions);
							prevPlaceMarker = marker;
							placeHashMap.put(marker, place);
						}
						else
						{
							markerOptions.icon(BitmapDescriptorFactory.fromResource(ratingDrawablesNormal.get(place.rating)));
							Marker marker = map.addMarker(markerOptions);
							placeHashMap.put(marker, place);
						}
					}
					else
					{
						Log.e(TAG, "geoPoint == null! " + place);
					}
				}

				// groups is read without a null check, so in points mode it must be a list, which
				// may be empty.
				for(Group group : groups)
				{
					MarkerOptions markerOptions = new MarkerOptions();
					if(group.geoPoint != null)
					{
						markerOptions.position(new LatLng(group.geoPoint.lat, group.geoPoint.lon));

						// Groups are matched by groupId, the same key the click handler compares.
						if(currentGroup != null && group.groupId.equals(currentGroup.groupId))
						{
							markerOptions.icon(BitmapDescriptorFactory.fromBitmap(drawTextToBitmap(getContext(), R.drawable.dropmark_group_active, group.count + "")));
							Marker marker = map.addMarker(markerOptions);
							prevGroupMarker = marker;
							groupHashMap.put(marker, group);
						}
						else
						{
							markerOptions.icon(BitmapDescriptorFactory.fromBitmap(drawTextToBitmap(getContext(), R.drawable.dropmark_group_inactive, group.count + "")));
							Marker marker = map.addMarker(markerOptions);
							groupHashMap.put(marker, group);
						}
					}
					else
					{
						Log.e(TAG, "geoPoint == null! " + group);
					}
				}
				// Clicks are re-enabled only once the point marker maps are filled.
				canClick = true;
			}
		}
		else
		{
			// With no map or no places nothing is drawn, and clicks are re-enabled so the lock is
			// not left set.
			Log.e(TAG, "map: " + map + " places: " + places);
			canClick = true;
		}
	}

	public GeocodedLocation getUserLocation()
	{
		return userLocation;
	}

	/**
	 * Returns null until the first location update arrives.
	 */
	public Location getUserLocationAsLocation()
	{
		return userLocation != null ? userLocation.toLocation() : null;
	}

	public void moveCameraToUserLocation()
	{
		if(userLocation != null && map != null)
		{
			// Zoom 17 is above the marker threshold, so this move leads to points mode drawing.
			CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(userLocation.getLatitude(), userLocation.getLongitude())).zoom(17).bearing(0).tilt(0).build();
			CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
			map.moveCamera(cameraUpdate);
		}
	}

	public void moveCameraToCurrentPlace()
	{
		if(currentPlace != null && map != null)
		{
			CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(currentPlace.getLatLng().latitude, currentPlace.getLatLng().longitude)).zoom(17).bearing(0).tilt(0).build();
			CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
			map.moveCamera(cameraUpdate);
		}
	}

	// user location
	@Override
	public void updateLocation(GeocodedLocation location)
	{
		// Only the first fix moves the camera; later fixes just replace the stored location.
		if(userLocation == null)
		{
			// Assigned before the move because moveCameraToUserLocation reads the field.
			userLocation = location;
			moveCameraToUserLocation();
		}

		userLocation = location;
		if(onLocationReadyListener != null)
			onLocationReadyListener.onLocationReady();
	}

	/**
	 * Returns true when the overlap ratio is 0.7 or less; for example a ratio of 0.632 triggers a
	 * load and one of 0.707 does not.
	 */
	private boolean shouldLoadPlaces(LatLngBounds oldArea, LatLngBounds newArea)
	{
		double intersection = computeIntersectionArea(oldArea, newArea);
		return !(intersection > LOAD_PLACES_THRESHOLD);
	}

	// returns how much of the visible area is already covered by the previously loaded bounds
	private double computeIntersectionArea(LatLngBounds oldArea, LatLngBounds newArea)
	{
		//старые границы
		double left1 = oldArea.southwest.longitude;
		double right1 = oldArea.northeast.longitude;
		double up1 = oldArea.northeast.latitude;
		double down1 = oldArea.southwest.latitude;

		// Areas are computed from raw latitude and longitude degrees, with no map projection.
		Double square1 = abs(right1 - left1) * abs(down1 - up1);

		//новые границы
		double left2 = newArea.southwest.longitude;
		double right2 = newArea.northeast.longitude;
		double up2 = newArea.northeast.latitude;
		double down2 = newArea.southwest.latitude;

		Double square2 = abs(right2 - left2) * abs(down2 - up2);

		//пересечение
		double left3 = max(left1, left2);
		double right3 = min(right1, right2);
		double up3 = min(up1, up2);
		double down3 = max(down1, down2);

		// boxes that do not overlap have no intersection
		Double square3 = (right3 > left3 && up3 > down3) ? abs(right3 - left3) * abs(down3 - up3) : 0.0;

		// If the new box lies inside the old one, or the old inside the new, the ratio is smaller
		// side over larger side: a 1x1 box inside a 2x2 box gives sqrt(1)/sqrt(4) = 0.5, so
		// zooming in or out that far triggers a load. Otherwise the overlap is measured against
		// the new box: two 1x1 boxes shifted 0.5 apart overlap 0.5, giving sqrt(0.5) of about
		// 0.707, so there is no load; shifted 0.6 apart gives sqrt(0.4) of about 0.632, so there
		// is a load.
		double ratio;
		if(square3.equals(square2))
		{
			// The square roots compare side lengths instead of areas, so the 0.7 threshold applies
			// to a linear scale.
			ratio = Math.sqrt(square2) / Math.sqrt(square1);
		}
		else if(square3.equals(square1))
		{
			ratio = Math.sqrt(square1) / Math.sqrt(square2);
		}
		else
		{
			ratio = Math.sqrt(square3) / Math.sqrt(square2);
		}

		return ratio;
	}

	// callbacks
	public interface OnLocationReadyListener
	{
		void onLocationReady();
	}

	public interface OnMapBoundsChangeListener
	{
		/**
		 * The arguments are the northeast corner's latitude and longitude followed by the
		 * southwest corner's.
		 */
		void onMapBoundsChanged(double topRightLatitude, double topRightLongitude, double bottomLeftLatitude, double bottomLeftLongitude);
	}

	public interface OnCrossToPointsListener
	{
		void onCrossToPoints();
	}

	public interface OnMarkerSelectedListener
	{
		/**
		 * The list holds a single place for a place marker, or every item of a group for a group
		 * marker.
		 */
		void onMarkerSelected(List<Place> places);
	}

	public interface OnMapEventsListener
	{
		void onHideInformation();

		/**
		 * Called after the temporary marker has been placed at the long-pressed point.
		 */
		void onPlaceAdd(LatLng position);
	}

	public interface OnInvalidateInfoListener
	{
		/**
		 * Called when updatePlaces finds the selected place or group no longer valid or loaded.
		 */
		void onInvalidateInfo();
	}

	// reusable code for put text in the middle of a bitmap
	public Bitmap drawTextToBitmap(Context gContext, int gResId, String gText)
	{
		Resources resources = gContext.getResources();
		float scale = resources.getDisplayMetrics().density;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, gResId);

		Bitmap.Config bitmapConfig = bitmap.getConfig();
		// A decoded bitmap can report no config; ARGB_8888 is used for the copy in that case.
		if(bitmapConfig == null)
		{
			bitmapConfig = Bitmap.Config.ARGB_8888;
		}
		// Canvas needs a mutable bitmap, and a decoded resource may be immutable, so the text is
		// drawn on a mutable copy.
		bitmap = bitmap.copy(bitmapConfig, true);

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The text colour comes from the fragment's own resources, not from gContext.
		paint.setColor(ResourcesCompat.getColor(getResources(), R.color.markerTextColor, null));

		// text size in pixels
		paint.setTextSize((int) (24 * scale));

		// draw text to the Canvas center
		Rect bounds = new Rect();
		paint.getTextBounds(gText, 0, gText.length(), bounds);
		// Centres the text horizontally by its measured width.
		int x = Math.round((bitmap.getWidth() - paint.measureText(gText)) / 2);
		// y is the text baseline, so dividing by 2.5 lifts the text above the middle: a height of
		// 100 with text 30 tall gives a baseline at 52, and the text spans about 22 to 52.
		int y = Math.round((bitmap.getHeight() + bounds.height()) / 2.5f);
		canvas.drawText(gText, x, y, paint);
		return bitmap;
	}
}
