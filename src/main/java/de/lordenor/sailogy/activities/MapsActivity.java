package de.lordenor.sailogy.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.lordenor.sailogy.R;

import java.util.ArrayList;

/**
 * Displays a marina location or the bounding polygon of a territory on a map.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    private static final String TAG = MapsActivity.class.getSimpleName();
    public GoogleMap googleMap;
    public double latitude;
    public double longitude;
    public String name;
    public String type;
    public ArrayList<LatLng> bounds;

    /**
     * Init the activity and sets the toolbar and title.
     *
     * @param savedInstanceState Saved instance state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        type = getIntent().getStringExtra("type");
        latitude = getIntent().getDoubleExtra("latitude", 0.0);
        longitude = getIntent().getDoubleExtra("longitude", 0.0);
        name = getIntent().getStringExtra("name");
        // bounds is only read for the territory case and must be non-null when type is
        // "territory".
        bounds = getIntent().getParcelableArrayListExtra("bounds");

        setTitle(name);
    }

    /**
     * A menu item was selected.
     *
     * @param item Selected item.
     * @return Boolean.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Up in the toolbar behaves like the back button instead of going to a parent
            // activity.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when the map is ready and fits the camera. If the booking is of the type
     * «territory» the bounds of the territory polygon are used. «Marina» only has latitude
     * and longitude and uses these coordinates for the camera setup.
     *
     * @param googleMap The map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Any type other than "territory", including null, takes the single-point path.
        if (type != null && type.equals("territory")) {
            PolygonOptions rectOptions = new PolygonOptions();

            // bounds is iterated twice: once for the polygon outline and once for the camera
            // bounds.
            for (LatLng latlng : bounds) {
                rectOptions.add(latlng);
            }
            rectOptions.fillColor(ContextCompat.getColor(this, R.color.colorBlueSemiTransparent));
            this.googleMap.addPolygon(rectOptions);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latlng : bounds) {
                builder.include(latlng);
            }

            final LatLngBounds latLngBounds = builder.build();
            this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    MapsActivity.this.googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 16));
                }
            });
        } else if (latitude != 0.0 && longitude != 0.0) {
            LatLng latLng = new LatLng(latitude, longitude);
            MarkerOptions marker = new MarkerOptions();
            marker.position(latLng);
            marker.title(name);
            Marker locMarker = this.googleMap.addMarker(marker);
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locMarker.getPosition(), 14.0F));
            locMarker.showInfoWindow();
        }
    }

}
