package de.lordenor.sailogy.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import b.a.a.n;
import b.v.O;

import c.f.a.a.i.b.e_2;
import c.f.a.a.i.b.h_2;
import c.f.a.a.i.d_2;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.lordenor.sailogy.R;

import java.util.ArrayList;

/**
 * Displays a marina location or the bounding polygon of a territory on a map.
 */
public class MapsActivity extends n implements d_2 {

    private static final String TAG = MapsActivity.class.getSimpleName();
    public c.f.a.a.i.b_2 googleMap;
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
        a(toolbar);
        k().c(true);

        SupportMapFragment mapFragment = (SupportMapFragment) e()
                .a(R.id.map);
        mapFragment.a((d_2) this);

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
    public void a(c.f.a.a.i.b_2 googleMap) {
        this.googleMap = googleMap;
        // Any type other than "territory", including null, takes the single-point path.
        if (type != null && type.equals("territory")) {
            h_2 rectOptions = new h_2();

            // bounds is iterated twice: once for the polygon outline and once for the camera
            // bounds.
            for (LatLng latlng : bounds) {
                rectOptions.a.add(latlng);
            }
            rectOptions.e = b.h.b.a_2.a(this, R.color.colorBlueSemiTransparent);
            this.googleMap.a(rectOptions);

            LatLngBounds.a_2 builder = new LatLngBounds.a_2();
            for (LatLng latlng : bounds) {
                builder.a(latlng);
            }

            this.googleMap.a(O.a(builder.a(), 16));
        } else if (latitude != 0.0 && longitude != 0.0) {
            LatLng latLng = new LatLng(latitude, longitude);
            e_2 marker = new e_2();
            marker.a(latLng);
            marker.b_4 = name;
            c.f.a.a.i.b.d_2 locMarker = this.googleMap.a(marker);
            this.googleMap.a(O.a(locMarker.a(), 14.0F));
            locMarker.d();
        }
    }

}
