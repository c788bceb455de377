/*
 * A fragment that shows the cruise on a MapView and keeps its markers, overlays and dialogs in
 * step with the activity's cruise and the map preferences. onViewCreated reads the preferences and
 * the cruise's waypoints, wires the dashboard, the two floating buttons and the status button,
 * then starts the map; the GoogleMap arrives later in onMapReady, so googleMap stays null until
 * then and the map methods check it first. onMapReady adds both tile overlays, draws the waypoints
 * and registers the marker, map-click, camera-idle and map-loaded listeners. waypointMarkerList
 * and highlights are shared with those listeners, and the static methods near the end give the
 * Java listeners access to fields and methods. The MapView's lifecycle calls are forwarded from
 * the fragment's own.
 */
package app.cruise;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.AppUtils;
import app.CruiseRepository;
import app.cruise.model.Poi;
import app.cruise.model.Waypoint;
import app.tiles.TileSources;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.data.api.ApiClient;
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;
import de.lordenor.sailogy.views.HighlightDetailsLayout;
import de.lordenor.sailogy.views.WaypointDetailsLayout;

import io.realm.RealmList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.CallbackClickListener;
import unnamed.MapFilterCheckListener;
import unnamed.MapToggleClickListener;
import unnamed.OverlayToggleCheckListener;

/**
 * The cruise page's full map: the cruise's waypoints as draggable markers joined by a line, the
 * highlights near the camera from the logbook server (by the map filter's categories), the map
 * settings (map type, highlights, the OpenStreetMap and OpenSeaMap overlays, the SoG/CoG dashboard
 * that LocationUpdateCallback fills) and a bottom sheet with the tapped waypoint's or highlight's
 * details. The status button shows the newest waypoint's status and changes it.
 */
public class SailoxxMapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * The map filter's categories in the order of MapFilterCheckListener's kinds; each is shown
     * while its preference sailoxx_map_show&lt;category&gt; is on.
     */
    public static final String[] CATEGORIES = {"Beacons", "Anchorage", "Harbour", "NauticalRelevantPlace", "Gastronomy", "Attraction", "Other"};
    /**
     * Index-aligned with CATEGORIES: the switch at index kind stores the preference for
     * CATEGORIES[kind], e.g. index 2 pairs switch_harbour with "sailoxx_map_showHarbour".
     */
    private static final int[] CATEGORY_SWITCHES = {R.id.switch_beacons, R.id.switch_anchorage, R.id.switch_harbour,
            R.id.switch_naut_rel_place, R.id.switch_gastronomy, R.id.switch_attraction, R.id.switch_other};
    /**
     * Also index-aligned with CATEGORIES; Beacons and NauticalRelevantPlace share one drawable,
     * and addHighlight uses the last icon for any category not in the list.
     */
    private static final int[] CATEGORY_ICONS = {R.drawable.sailoxx_highlight_relevante_stelle, R.drawable.sailoxx_highlight_anker,
            R.drawable.sailoxx_highlight_hafen, R.drawable.sailoxx_highlight_relevante_stelle, R.drawable.sailoxx_highlight_gastronomie,
            R.drawable.sailoxx_highlight_sehenswuerdigkeit, R.drawable.sailoxx_highlight_sonstiges};
    /**
     * Highlights are fetched within this many metres of the camera; LocationUpdateListener fetches
     * again once the camera settles 10 km from the last place.
     */
    private static final int HIGHLIGHT_RADIUS = 20000;
    /**
     * Request codes for the camera and picker intents; onActivityResult hands every result on to
     * waypointDetailsLayout, which reads these codes.
     */
    private static final int REQ_NEW_PHOTO = 10;
    private static final int REQ_NEW_VIDEO = 11;
    private static final int REQ_MEDIA_SELECTION = 12;

    /**
     * Set in onViewCreated and read by every switch, filter and overlay decision below, so it is
     * null before the view exists.
     */
    public SharedPreferences preferences;
    /**
     * Where the highlights were fetched last, null before the first fetch.
     */
    public Location location;
    /**
     * Each entry gets its marker in addHighlight before it is added here, which
     * setHighlightsVisible depends on.
     */
    public final List<Poi> highlights = new ArrayList<>();
    /**
     * Rebuilt from scratch by showWaypoints; MarkerDragListener looks up dragged markers here, so
     * a marker not in this list moves no waypoint.
     */
    public final List<WaypointMapFragment.WaypointMarker> waypointMarkerList = new ArrayList<>();
    /**
     * The activity cruise's own list, so changes to the cruise show here; index 0 is read as the
     * newest waypoint by the status methods and by zoomToWaypoints.
     */
    public RealmList<Waypoint> waypoints;
    /**
     * Starts in knots; the tap on the speed unit flips it.
     */
    public boolean useKnots = true;
    /**
     * The accuracy text's colour as inflated, read once in onViewCreated.
     */
    public int defaultTextColor;
    public WaypointDetailsLayout waypointDetailsLayout;
    public HighlightDetailsLayout highlightDetailsLayout;
    /**
     * Starts hidden; hideable is switched on first, as a sheet that is not hideable does not take
     * the hidden state.
     */
    public BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    /**
     * Null until onMapReady; methods that draw on the map return early or must not be called
     * before then.
     */
    public GoogleMap googleMap;
    /**
     * The OpenStreetMap overlay, and the OpenSeaMap sea marks over it.
     */
    public TileOverlay googleMapOverlay;
    /**
     * Visibility follows its own preference, independent of the OpenStreetMap overlay's.
     */
    public TileOverlay openSeaMapOverlay;
    /**
     * The one line through all waypoints; showWaypoints removes the old one before drawing a new
     * one.
     */
    private Polyline polyline;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sailoxx_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SailoxxDetailsActivity activity = (SailoxxDetailsActivity) requireActivity();
        preferences = SailoxxDetailsActivity.getPreferences(activity);
        // The same list object as the cruise's, not a copy, so the status and zoom methods always
        // see current data.
        waypoints = activity.cruise.waypoints;
        waypointDetailsLayout = view.findViewById(R.id.layout_waypoint_details);
        waypointDetailsLayout.setCruise(activity.cruise);
        // PermissionCheckListener runs when media is picked from the waypoint details, so
        // permissions are checked before the camera or picker opens.
        waypointDetailsLayout.setMediaSelectionListener(new PermissionCheckListener(this));
        highlightDetailsLayout = view.findViewById(R.id.layout_highlight_details);
        bottomSheetBehavior = BottomSheetBehavior.from((LinearLayout) view.findViewById(R.id.bottom_sheet));
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetCallback(this));

        TextView accuracy = view.findViewById(R.id.textView_accuracy);
        defaultTextColor = accuracy.getCurrentTextColor();
        // a tap on the speed's unit switches between knots and km/h
        view.findViewById(R.id.textView_speed_unit).setOnClickListener(v -> {
            useKnots = !useKnots;
            ((TextView) v).setText(useKnots ? "kn" : "km/h");
        });
        // Same key and default (shown) as the dashboard switch in showMapSettings.
        setDashboardVisible(preferences.getBoolean("sailoxx_map_showSoGCoG", true));
        // Kinds 0 and 1 tell MapToggleClickListener which of the two floating buttons was tapped.
        view.findViewById(R.id.fab_map_settings).setOnClickListener(new MapToggleClickListener(0, this));
        view.findViewById(R.id.fab_map_filter).setOnClickListener(new MapToggleClickListener(1, this));
        view.findViewById(R.id.imageButton_change_status).setOnClickListener(new ChangeStatusClickListener(this));
        // Needs only the waypoints, not the map, so the status button is right before the map has
        // loaded.
        updateStatusDisplay();

        MapView mapView = view.findViewById(R.id.sailoxx_mapView);
        // The MapView needs its onCreate before getMapAsync, and then onResume, onPause and
        // onDestroy from the fragment methods below; without them the map does not draw.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MapView) requireView().findViewById(R.id.sailoxx_mapView)).onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MapView) requireView().findViewById(R.id.sailoxx_mapView)).onPause();
    }

    @Override
    public void onDestroyView() {
        ((MapView) requireView().findViewById(R.id.sailoxx_mapView)).onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        map.getUiSettings().setMapToolbarEnabled(false);
        // setMyLocationEnabled throws a SecurityException without the fine-location permission, so
        // the blue dot is only turned on when it is already granted; no permission is requested
        // here.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        // Both overlays are always added and then shown or hidden, so the settings switches only
        // need to change their visibility.
        googleMapOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(TileSources.INSTANCE.getOsmProvider()));
        openSeaMapOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(TileSources.INSTANCE.getSeaMapProvider()));
        // One preference drives both the OpenStreetMap overlay and the map type below.
        boolean overlays = preferences.getBoolean("sailoxx_map_showOpenStreetMap", false);
        googleMapOverlay.setVisible(overlays);
        openSeaMapOverlay.setVisible(preferences.getBoolean("sailoxx_map_showOpenSeaMap", false));
        // the overlays take the place of Google's map (type 0, none; else 1, normal)
        map.setMapType(overlays ? 0 : 1);
        // Drawn here rather than in onViewCreated because markers need the GoogleMap.
        showWaypoints();

        map.setOnMarkerClickListener(new MarkerSelectListener(this));
        map.setOnMarkerDragListener(new MarkerDragListener(this));
        map.setOnMapClickListener(new MapClickListener(this));
        // A camera stop hands the map to LocationUpdateListener, which decides when to call
        // fetchNearbyHighlights.
        map.setOnCameraIdleListener(new LocationUpdateListener(this, map));
        map.setOnMapLoadedCallback(new SheetOpenCallback(this));
    }

    /**
     * Markers for the waypoints that are not hidden, with the my-cruise map's icons, and the line
     * through all waypoints.
     */
    private void showWaypoints() {
        // The icons come from the parent CruiseFragment's my-cruise map fragment, so this fragment
        // must sit inside a CruiseFragment.
        WaypointMapFragment myCruise = ((CruiseFragment) requireParentFragment()).getFragmentMyCruise();
        // Old markers are removed before the list is cleared, or each redraw would leave a
        // duplicate marker on the map.
        for (WaypointMapFragment.WaypointMarker waypointMarker : waypointMarkerList) {
            waypointMarker.getMarker().remove();
        }
        waypointMarkerList.clear();
        for (Waypoint waypoint : waypoints) {
            // Hidden waypoints get no marker but still shape the line below; with three waypoints
            // and the middle one hidden, the map shows two markers and a three-point line.
            if (!waypoint.isHidden()) {
                // Draggable so that MarkerDragListener receives the drag end and can move the
                // waypoint.
                waypointMarkerList.add(new WaypointMapFragment.WaypointMarker(waypoint, googleMap.addMarker(myCruise.createMarkerOptions(waypoint).draggable(true))));
            }
        }
        // Null only before the first draw.
        if (polyline != null) {
            polyline.remove();
        }
        List<LatLng> points = new ArrayList<>();
        for (Waypoint waypoint : waypoints) {
            points.add(new LatLng(waypoint.latitude, waypoint.longitude));
        }
        polyline = googleMap.addPolyline(new PolylineOptions().width(5f).addAll(points));
        polyline.setColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
    }

    /**
     * The waypoints changed (WaypointDiffListener): their markers and the line are drawn again.
     */
    public void onWaypointsChanged(int[] deletions, int[] insertions, int[] changes) {
        // Redraws only once the map exists and at least one index changed; a change before
        // onMapReady is covered by the draw in onMapReady.
        if (googleMap != null && deletions.length + insertions.length + changes.length > 0) {
            showWaypoints();
        }
    }

    /**
     * Fits the five newest waypoints, or all of them, into the map.
     */
    public void zoomToWaypoints(Boolean lastFive) {
        // An empty builder cannot build bounds, so an empty cruise leaves the camera where it is.
        if (googleMap == null || waypoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The first five indices are the newest waypoints; with three waypoints, min(5, 3) = 3 and
        // all of them are fitted.
        List<Waypoint> selected = lastFive ? waypoints.subList(0, Math.min(5, waypoints.size())) : waypoints;
        for (Waypoint waypoint : selected) {
            builder.include(new LatLng(waypoint.latitude, waypoint.longitude));
        }
        // 128 pixels of padding keep the outer markers off the map's edge.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 128));
    }

    // --- highlights ---

    /**
     * Asks the logbook server for the highlights of the filter's categories around the place; the
     * answer (PoiLoadCallback) replaces the highlights on the map.
     */
    public void fetchNearbyHighlights(Location location) {
        // Stored before the request is sent, so the next distance check measures from this place
        // even if the request fails.
        this.location = location;
        // When every category is switched off the categories argument is an empty string.
        ApiClient.getService().getNearbyHighlights(location.getLatitude(), location.getLongitude(), HIGHLIGHT_RADIUS, categories(preferences))
                .enqueue(new PoiLoadCallback(this));
    }

    /**
     * The categories the map filter lets through, comma-separated.
     */
    public static String categories(SharedPreferences preferences) {
        StringBuilder categories = new StringBuilder();
        for (String category : CATEGORIES) {
            // A category with no stored preference counts as on.
            if (preferences.getBoolean("sailoxx_map_show" + category, true)) {
                // The comma goes before every category but the first; with Beacons and Harbour on
                // and the rest off the result is "Beacons,Harbour".
                categories.append(categories.length() == 0 ? "" : ",").append(category);
            }
        }
        return categories.toString();
    }

    /**
     * A marker for the highlight, with its category's icon; hidden while the highlights are
     * switched off.
     */
    public void addHighlight(Poi poi) {
        if (googleMap == null) {
            return;
        }
        // indexOf gives -1 for an unknown category, which picks the last icon; "Unknown" ends at
        // index 6.
        int category = java.util.Arrays.asList(CATEGORIES).indexOf(poi.category);
        poi.marker = googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(poi.latitude, poi.longitude))
                .title(poi.title)
                .icon(BitmapDescriptorFactory.fromResource(CATEGORY_ICONS[category < 0 ? CATEGORY_ICONS.length - 1 : category]))
                .visible(preferences.getBoolean("sailoxx_map_showMyCruise", true)));
        // This method only adds; it does not clear earlier highlights or their markers.
        highlights.add(poi);
    }

    /**
     * Needs googleMap set, as it has no null check; zoom level 15 is fixed.
     */
    public void focusMarker(Marker marker) {
        marker.showInfoWindow();
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15f));
    }

    public boolean isMapVisible() {
        // False while the fragment is detached or hidden by a fragment transaction.
        return isAdded() && !isHidden();
    }

    /**
     * Every entry has a marker, since addHighlight sets it before adding the entry.
     */
    public static void setHighlightsVisible(SailoxxMapFragment fragment, boolean visible) {
        for (Poi poi : fragment.highlights) {
            poi.marker.setVisible(visible);
        }
    }

    public static void setDashboardVisible(SailoxxMapFragment fragment, boolean visible) {
        fragment.setDashboardVisible(visible);
    }

    private void setDashboardVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the dashboard also gives up its space in the layout.
        requireView().findViewById(R.id.layout_dashboard).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // --- map settings and filter ---

    /**
     * Map type, highlights on or off, the OpenStreetMap and OpenSeaMap overlays and the dashboard.
     */
    public void showMapSettings() {
        // Inflated with no parent because the dialog, not a layout, holds the view.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_map_settings, null);
        // One ClearMapSettingsAction is shared by all four map-type buttons.
        ClearMapSettingsAction clearOverlays = new ClearMapSettingsAction(this);
        // The index is the kind handed to CallbackClickListener: 0 default, 1 satellite, 2
        // terrain, 3 hybrid.
        int[] types = {R.id.button_maptype_default, R.id.button_maptype_satellite, R.id.button_maptype_terrain, R.id.button_maptype_hybrid};
        for (int kind = 0; kind < types.length; kind++) {
            view.findViewById(types[kind]).setOnClickListener(new CallbackClickListener(kind, this, clearOverlays));
        }
        int[] switches = {R.id.switch_my_cruise, R.id.switch_openstreetmap, R.id.switch_dashboard};
        // Index-aligned with switches; the defaults match those used in onViewCreated, onMapReady
        // and addHighlight.
        boolean[] checked = {preferences.getBoolean("sailoxx_map_showMyCruise", true),
                preferences.getBoolean("sailoxx_map_showOpenStreetMap", false), preferences.getBoolean("sailoxx_map_showSoGCoG", true)};
        for (int kind = 0; kind < switches.length; kind++) {
            CompoundButton toggle = view.findViewById(switches[kind]);
            // setChecked runs before the listener is attached, so showing the stored state does
            // not fire OverlayToggleCheckListener.
            toggle.setChecked(checked[kind]);
            toggle.setOnCheckedChangeListener(new OverlayToggleCheckListener(kind, this));
        }
        // The OK button only closes the dialog; each switch has already acted when it was flipped.
        new AlertDialog.Builder(requireContext()).setView(view).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * A switch for each highlight category.
     */
    public void showMapFilter() {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_map_filter, null);
        for (int kind = 0; kind < CATEGORY_SWITCHES.length; kind++) {
            CompoundButton toggle = view.findViewById(CATEGORY_SWITCHES[kind]);
            // Again set before the listener is attached, so opening the dialog changes no
            // preference.
            toggle.setChecked(preferences.getBoolean("sailoxx_map_show" + CATEGORIES[kind], true));
            toggle.setOnCheckedChangeListener(new MapFilterCheckListener(kind, this));
        }
        new AlertDialog.Builder(requireContext()).setView(view).setPositiveButton(android.R.string.ok, null).show();
    }

    // --- status ---

    /**
     * The status button shows the newest waypoint's status, which new waypoints take on.
     */
    public void updateStatusDisplay() {
        // With no waypoints the button shows OnGround.
        Waypoint.WaypointStatus status = waypoints.isEmpty() ? Waypoint.WaypointStatus.OnGround : waypoints.get(0).getStatus();
        ((ImageButton) requireView().findViewById(R.id.imageButton_change_status)).setImageResource(status.iconRes);
    }

    public void setStatus(Waypoint.WaypointStatus status) {
        // With no waypoints nothing is stored and the button falls back to OnGround.
        if (!waypoints.isEmpty()) {
            CruiseRepository repository = ((SailoxxDetailsActivity) requireActivity()).repository;
            // Only the newest waypoint changes, inside a Realm write transaction.
            repository.realm.executeTransaction(realm -> waypoints.get(0).setStatus(status));
        }
        updateStatusDisplay();
    }

    // --- media of the waypoint in the bottom sheet ---

    public void requestStorageAndLocationPermissions() {
        // Only the OK button goes on to the request; dismissing the dialog asks for nothing.
        new AlertDialog.Builder(requireContext()).setTitle(R.string.permission_request)
                .setMessage(R.string.permission_write_external_storage_rationale)
                .setPositiveButton(android.R.string.ok, new RequestLocationStorageListener(this)).show();
    }

    /**
     * Same rationale text as above, but the OK button asks for storage only.
     */
    public void requestWriteStoragePermission() {
        new AlertDialog.Builder(requireContext()).setTitle(R.string.permission_request)
                .setMessage(R.string.permission_write_external_storage_rationale)
                .setPositiveButton(android.R.string.ok, new RequestStorageListener(this)).show();
    }

    /**
     * The details' audio note lacks the microphone: it is asked for.
     */
    public void clearMedia() {
        new AlertDialog.Builder(requireContext()).setTitle(R.string.permission_request)
                .setMessage(R.string.permission_record_audio_rationale)
                .setPositiveButton(android.R.string.ok, new RequestAudioStorageListener(this)).show();
    }

    public void launchPhotoCapture() {
        try {
            // The waypoint currently in the bottom sheet; the prefix joins the cruise id and the
            // waypoint date in milliseconds, e.g. id 7 and time 1000 give "7_1000_".
            Waypoint waypoint = waypointDetailsLayout.waypoint;
            File file = AppUtils.createImageFile(getString(R.string.app_name),
                    ((SailoxxDetailsActivity) requireActivity()).cruise.id + "_" + waypoint.date.getTime() + "_", ".jpg");
            // Stored before the camera starts, so the layout's onActivityResult knows which file
            // the photo went to.
            waypointDetailsLayout.setMCurrentPhotoPath(file.getAbsolutePath());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes into the file through this content URI; the authority must be
            // the one the app's FileProvider is declared with.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(), "de.lordenor.sailogy", file));
            startActivityForResult(intent, REQ_NEW_PHOTO);
        } catch (IOException e) {
            // If the file cannot be created the camera is not started and only a toast is shown.
            Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    public void launchVideoCapture() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_DURATION_LIMIT is in seconds, so recordings stop after 10 seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(intent, REQ_NEW_VIDEO);
    }

    public void pickMedia() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // The wildcard type opens any picker, and EXTRA_MIME_TYPES narrows it to images and
        // videos.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(intent, REQ_MEDIA_SELECTION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the layout, whatever its request code.
        waypointDetailsLayout.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The activity hands on the answers to this map's storage (4) and audio (8) requests; the
     * picker opens once storage is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a storage answer whose first result is granted opens the picker; a denial or an
        // empty result array does nothing.
        if (requestCode == 4 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickMedia();
        }
    }

    // --- for the Java listeners ---

    public static SharedPreferences getSharedPreferences(SailoxxMapFragment fragment) {
        return fragment.preferences;
    }

    public static Location getLocation(SailoxxMapFragment fragment) {
        return fragment.location;
    }

    public static void fetchNearbyHighlights(SailoxxMapFragment fragment, Location location) {
        fragment.fetchNearbyHighlights(location);
    }

    public static GoogleMap getGoogleMap(SailoxxMapFragment fragment) {
        return fragment.googleMap;
    }

    public static void showMapSettings(SailoxxMapFragment fragment) {
        fragment.showMapSettings();
    }

    public static void showMapFilter(SailoxxMapFragment fragment) {
        fragment.showMapFilter();
    }

    public static TileOverlay getOpenStreetMapOverlay(SailoxxMapFragment fragment) {
        return fragment.googleMapOverlay;
    }

    public static TileOverlay getOpenSeaMapOverlay(SailoxxMapFragment fragment) {
        return fragment.openSeaMapOverlay;
    }

    public View findCachedViewById(int id) {
        // Returns null instead of throwing when the view is gone.
        return getView() == null ? null : getView().findViewById(id);
    }
}
