/*
 * Edits one waypoint of a route: the intent's route id and waypoint position select the waypoint,
 * which is shown in a WaypointDetailsLayout whose text fields are saved each time the activity
 * stops. The public request methods ask for storage, audio or storage-and-location permissions,
 * showing a rationale dialog first when Android says one should be shown. Permission results open
 * a photo capture or a media picker, and the results of photo, video and picker activities are
 * handed back to the details layout, which also receives the path of each new photo file before
 * the camera starts.
 */
package de.lordenor.sailogy.sailoxx;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import app.AppUtils;
import app.CruiseRepository;
import app.cruise.PermissionRequestDialogListener;
import app.cruise.StoragePermissionDialogListener;
import app.cruise.AudioStoragePermissionListener;
import app.cruise.WaypointPermissionListener;
import app.cruise.model.Route;
import app.cruise.model.Waypoint;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.views.WaypointDetailsLayout;

import java.io.File;
import java.io.IOException;

public class EditWaypointActivity extends AppCompatActivity
{
    private static final String TAG = EditWaypointActivity.class.getSimpleName();

    /**
     * Permission request codes, kept apart from the activity request codes below so both callbacks
     * can switch on their own values.
     */
    private static final int PERMISSION_REQUEST_CREATE_CRUISE = 2;
    private static final int PERMISSION_REQUEST_STORAGE = 4;
    private static final int PERMISSION_REQUEST_AUDIO = 8;
    private static final int REQ_NEW_PHOTO = 10;
    private static final int REQ_NEW_VIDEO = 11;
    private static final int REQ_MEDIA_SELECTION = 12;

    public Route route;
    public Waypoint waypoint;

    public WaypointDetailsLayout detailsLayout;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_waypoint);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.desc_edit_waypoint);

        // Both extras are required; the position indexes route.waypoints of the route found by id.
        int routeId = getIntent().getIntExtra("id", -1);
        int waypointPosition = getIntent().getIntExtra("waypointPosition", -1);

        CruiseRepository repository = new CruiseRepository();
        route = repository.findRoute(routeId);
        // The repository's Realm is closed right after the lookup, before the route's waypoints
        // are read.
        repository.closeRealm();
        waypoint = route.waypoints.get(waypointPosition);

        detailsLayout = findViewById(R.id.layout_waypoint_details);
        detailsLayout.setCruise(route);
        detailsLayout.setWaypointDetails(waypoint);


        // The listener receives this activity, whose public request and launch methods it can
        // reach.
        detailsLayout.setMediaSelectionListener(new WaypointPermissionListener(this));
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Saving in onStop keeps text edits whenever the screen is left or sent to the background,
        // not only when it finishes.
        detailsLayout.saveTextFields();
    }


    /**
     * Public so objects holding this activity can start the storage flow; a grant arrives in
     * onRequestPermissionsResult as PERMISSION_REQUEST_STORAGE and opens the media picker.
     */
    public final void requestStoragePermissions()
    {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check "Don't ask again".
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.permission_request).setMessage(R.string.permission_write_external_storage_rationale);
            builder.setPositiveButton(android.R.string.ok,
                new StoragePermissionDialogListener(this));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }
        else {

            // No rationale is due, so the system dialog is shown at once.
            ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_STORAGE);
        }
    }


    /**
     * Asks for audio recording and storage together, and shows the rationale if either one calls
     * for it.
     */
    public final void requestAudioPermissions()
    {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
         || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check "Don't ask again".
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.permission_request).setMessage(R.string.permission_record_audio_rationale);
            builder.setPositiveButton(android.R.string.ok,
                new AudioStoragePermissionListener(this));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }
        else {

            ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_AUDIO);
        }
    }


    /**
     * A grant arrives as PERMISSION_REQUEST_CREATE_CRUISE, which starts photo capture when both
     * permissions are granted.
     */
    public final void requestStorageAndLocation()
    {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
         || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
        {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check "Don't ask again".
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.permission_request).setMessage(R.string.permission_write_external_storage_rationale);
            // The positive button hands control to PermissionRequestDialogListener with this
            // activity.
            builder.setPositiveButton(android.R.string.ok,
                new PermissionRequestDialogListener(this));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }
        else {

            ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
            }, PERMISSION_REQUEST_CREATE_CRUISE);
        }
    }


    public final void launchPhotoCapture()
    {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null)
        {
            // Create the File where the photo should go
            File photoFile = null;
            try
            {
                // The file name prefix is the route id and the waypoint date in milliseconds, each
                // followed by "_"; route 42 with a date of 1000 ms gives the prefix "42_1000_" and
                // the suffix ".jpg".
                photoFile = AppUtils.createImageFile(getString(R.string.app_name),
                    route.realmGet$id() + "_" + waypoint.realmGet$date().getTime() + "_", ".jpg");
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            // Continue only if the File was successfully created
            if (photoFile != null)
            {
                // The path is stored before the camera starts, so the details layout knows which
                // file belongs to the REQ_NEW_PHOTO result it later receives.
                detailsLayout.setMCurrentPhotoPath(photoFile.getAbsolutePath());

                // The camera app writes to a content URI, not a raw path; the authority must match
                // the FileProvider declared in the manifest.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, "de.lordenor.sailogy", photoFile));

                startActivityForResult(takePictureIntent, REQ_NEW_PHOTO);
            }
            else
            {
                Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();
            }
        }
    }


    public final void launchVideoCapture()
    {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // MediaStore.EXTRA_DURATION_LIMIT is in seconds, so recordings stop at 10 seconds.
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        // Without an app that can record video, nothing happens and no message is shown.
        if (takeVideoIntent.resolveActivity(getPackageManager()) != null)
        {
            startActivityForResult(takeVideoIntent, REQ_NEW_VIDEO);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the three media request codes are forwarded; the details layout receives resultCode
        // and data unchanged and decides what to keep.
        switch( requestCode )
        {
            case REQ_NEW_PHOTO:
            case REQ_NEW_VIDEO:
            case REQ_MEDIA_SELECTION:
                detailsLayout.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            case PERMISSION_REQUEST_CREATE_CRUISE:
                // Results come in the order requested: index 0 is storage and index 1 is fine
                // location, and both must be granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    launchPhotoCapture();
                }
                break;
            case PERMISSION_REQUEST_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Intent intent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                    }
                    else
                    {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                    }
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    // With no app to pick media, the request ends here with no message.
                    if (intent.resolveActivity(getPackageManager()) != null)
                    {
                        startActivityForResult(intent, REQ_MEDIA_SELECTION);
                    }
                }
                break;
        }
    }

}
