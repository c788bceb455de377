/*
 * Lets the user compose an insider-info entry for one stored booking: choose a category, type a
 * body and attach a geotagged photo from the camera or from the gallery. A draft is kept as Gson
 * JSON in SharedPreferences under "insiderInfo/<bookingId>", and the scaled photo as an encoded
 * string under "insiderInfo/<bookingId>/image"; onCreate restores both, and saveDraft and onStop
 * write them back. Location updates start in onStart and stop in onStop; the first fix better than
 * 200 m fills the draft's coordinates. Submitting validates the form and confirms in a dialog;
 * startUpload then uploads the stored image, when there is one, before the entry itself is posted.
 * The static helpers take the activity as an argument so the listener and callback classes it
 * hands itself to can reach its fields and methods.
 */
package de.lordenor.sailogy.insiderinfocruises;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import app.ApiClient;
import app.AppUtils;
import app.ServiceFactory;
import app.insider.AddImageClickListener;
import app.insider.AmazonS3UploadCallback;
import app.insider.CancelListener;
import app.insider.ChooseFromGalleryListener;
import app.insider.DeleteInsiderInfoListener;
import app.insider.ImageLongClickListener;
import app.insider.ImageUploadCallback;
import app.insider.InsiderInfoUploadCallback;
import app.insider.LocationPermissionListener;
import app.insider.LocationSettingsListener;
import app.insider.PickImageListener;
import app.insider.StoragePermissionListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.Coordinates;
import de.lordenor.sailogy.model.api.AmazonS3;
import de.lordenor.sailogy.model.api.InsiderInfoCreation;
import de.lordenor.sailogy.model.api.Name;
import de.lordenor.sailogy.model.booking.Booking;

import io.realm.Realm;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Also acts as the LocationListener for its own LocationManager, registered in
 * startLocationUpdates and removed in onStop.
 */
public class AddInsiderInfoActivity extends AppCompatActivity implements LocationListener {
    public static final String TAG = AddInsiderInfoActivity.class.getSimpleName();

    /**
     * Assigned only in startLocationUpdates, so it stays null until the first onStart; onStop
     * checks for null before removing updates.
     */
    public LocationManager locationManager;
    /**
     * Best fix so far, as judged by AppUtils.isBetterLocation, or a provider's last known fix;
     * dispatchTakePhoto refuses to open the camera while it is null.
     */
    public Location lastLocation;
    /**
     * Opened in onCreate and closed in onDestroy; booking is read through it, so it must stay open
     * while booking is used.
     */
    public Realm session;
    public Booking booking;
    public Spinner categorySpinner;
    public EditText bodyEditText;
    public ImageView imageView;
    public SharedPreferences preferences;
    /**
     * Restored from the draft JSON in onCreate, or new when there is no draft; saveDraft,
     * onLocationChanged and saveImageAndCoordinates update it.
     */
    public InsiderInfoCreation creation;
    /**
     * Longest edge passed to AppUtils.scaleBitmap; 1600 when no size was saved.
     */
    public int maxImageSize;
    /**
     * Once true, onStop no longer saves the form as a draft.
     */
    public boolean submitted = false;
    /**
     * Absolute path of the file handed to the camera; read when request 10 returns and reset to
     * null afterwards.
     */
    public String photoPath;
    /**
     * Tracks whether the two secondary buttons are shown, so toggleFabMenu knows which way to
     * animate.
     */
    public boolean fabMenuExpanded = false;
    public Animation fabOpenAnimation, fabCloseAnimation, rotateForwardAnimation, rotateBackwardAnimation;
    public FloatingActionButton mainFab, takePhotoFab, chooseFromGalleryFab;
    public ProgressDialog progressDialog;
    public TextView labelTakePhoto, labelChooseFromGallery;

    public static void submit(AddInsiderInfoActivity activity, String pictureUrl) {
        activity.submitInsiderInfo(pictureUrl);
    }

    public static Booking getBooking(AddInsiderInfoActivity activity) {
        return activity.booking;
    }

    public static ProgressDialog getProgressDialog(AddInsiderInfoActivity activity) {
        return activity.progressDialog;
    }

    public static SharedPreferences getInsiderInfoPreferences(AddInsiderInfoActivity activity) {
        return activity.preferences;
    }

    public static ImageView getImageView(AddInsiderInfoActivity activity) {
        return activity.imageView;
    }

    public static InsiderInfoCreation getCreation(AddInsiderInfoActivity activity) {
        return activity.creation;
    }

    /**
     * Returns the value passed in, so callers can set and test it in one expression.
     */
    public static boolean setSubmitted(AddInsiderInfoActivity activity, boolean submitted) {
        activity.submitted = submitted;
        return submitted;
    }

    public static void upload(AddInsiderInfoActivity activity, AmazonS3 amazonS3, byte[] pictureData, String fileName) {
        activity.uploadImage(amazonS3, pictureData, fileName);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_insiderinfo);

        session = Realm.getDefaultInstance();
        // Defaults to 0 when the intent has no "bookingId"; if no booking matches, the activity
        // finishes before any view is set up.
        int bookingId = getIntent().getIntExtra("bookingId", 0);

        booking = session.where(Booking.class).equalTo("id", bookingId).findFirst();
        if (booking == null) {
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.action_add_insiderinfo);
        preferences = getSharedPreferences(getString(R.string.preference_insiderinfos), MODE_PRIVATE);

        // Read from its own preference file, unlike the drafts, which live in the insider-info
        // preferences.
        maxImageSize = getSharedPreferences(getString(R.string.preference_max_image_size), MODE_PRIVATE).getInt(getString(R.string.savedImageSize), 1600);
        categorySpinner = findViewById(R.id.spinner_category);
        bodyEditText = findViewById(R.id.editText_insiderinfo);
        imageView = findViewById(R.id.imageView_insiderInfo);

        mainFab = findViewById(R.id.floating_action_button);
        takePhotoFab = findViewById(R.id.fab_take_photo);
        chooseFromGalleryFab = findViewById(R.id.fab_choose_from_gallery);
        labelTakePhoto = findViewById(R.id.textView_fab_take_photo);
        labelChooseFromGallery = findViewById(R.id.textView_fab_take_from_gallery);

        fabOpenAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fabCloseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        rotateForwardAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        rotateBackwardAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);

        String[] categories = getResources().getStringArray(R.array.highlight_array);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, categories);
        categorySpinner.setAdapter(adapter);

        // The main button opens the menu, the two secondary buttons start camera or gallery, and a
        // long press on the image is handled by ImageLongClickListener.
        mainFab.setOnClickListener(new PickImageListener(this));
        takePhotoFab.setOnClickListener(new AddImageClickListener(this));
        chooseFromGalleryFab.setOnClickListener(new ChooseFromGalleryListener(this));
        imageView.setOnLongClickListener(new ImageLongClickListener(this));

        String creationJSON = preferences.getString(new StringBuilder("insiderInfo/").append(booking.getId()).toString(), null);
        // Gson returns null for a null JSON string, which sends the no-draft case into the else
        // branch below.
        creation = new Gson().fromJson(creationJSON, InsiderInfoCreation.class);

        if (creation != null) {
            int position = 0;
            // A draft saved with no category has a null subject and restores to position 0, the
            // "no category" entry.
            if (creation.getSubject() != null) {
                position = creation.getSubject();
            }
            // subject 100 is shown at spinner position 6
            if (position == 100) {
                position = 6;
            }

            categorySpinner.setSelection(position);
            bodyEditText.append(creation.getBody());

            // The image is stored under its own key, apart from the draft JSON, and shown again
            // only when it is non-empty.
            String encodedImage = preferences.getString(new StringBuilder("insiderInfo/").append(booking.getId()).append("/image").toString(), null);
            if (encodedImage != null && !encodedImage.isEmpty()) {
                Bitmap bitmap = AppUtils.decodeImage(encodedImage);
                imageView.setImageBitmap(bitmap);
            }
        } else {
            creation = new InsiderInfoCreation();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_submit, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Deleting asks for confirmation first; the work is left to DeleteInsiderInfoListener
            // on the positive button.
            case R.id.action_delete:
                AlertDialog.Builder alertDialog =    new AlertDialog.Builder(this).setTitle(R.string.delete_insiderinfo)
                                .setMessage(R.string.are_you_sure);
                alertDialog.setPositiveButton(android.R.string.yes,
                        new DeleteInsiderInfoListener(this));
                alertDialog.setNegativeButton(android.R.string.no, null);
                alertDialog.show();
                return true;
            case R.id.action_submit:
                // The draft is saved before the connectivity check, so an offline user keeps the
                // entry for a later try.
                saveDraft();

                if (AppUtils.isConnected(this)) {

                    // Each check runs even after one fails, so every missing field is reported in
                    // one go.
                    boolean valid = true;

                    // Coordinates come either from a location fix or from a photo; with neither,
                    // the entry cannot be sent.
                    if (creation.getCoords() == null) {
                        valid = false;
                        Toast.makeText(this, R.string.no_location_data_please_wait, Toast.LENGTH_LONG).show();
                    }

                    // Position 0 is the "no category" entry, which saveDraft stores as a null
                    // subject.
                    if (categorySpinner.getSelectedItemPosition() == 0) {
                        valid = false;
                        Toast.makeText(this, R.string.please_choose_a_category, Toast.LENGTH_LONG).show();
                    }

                    if (bodyEditText.getText().toString().isEmpty()) {
                        valid = false;
                        bodyEditText.setError(getString(R.string.missing_value));
                    }

                    if (valid) {
                        alertDialog =
                                new AlertDialog.Builder(this).setTitle(R.string.upload_insiderinfo)
                                        .setMessage(R.string.are_you_sure);
                        // The positive "yes" button is wired to CancelListener, which continues
                        // the upload from here.
                        alertDialog.setPositiveButton(android.R.string.yes,
                                new CancelListener(this));
                        alertDialog.setNegativeButton(android.R.string.cancel, null);
                        alertDialog.show();
                    }
                } else {
                    Toast.makeText(this, R.string.no_connection_upload_later, Toast.LENGTH_LONG).show();
                }

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Flips between the two menu states: collapsing rotates the main button back, animates the two
     * secondary buttons and labels out, makes them non-clickable and hides them; expanding does
     * the reverse.
     */
    public static void toggleFabMenu(AddInsiderInfoActivity activity) {
        if (activity.fabMenuExpanded) {
            activity.mainFab.startAnimation(activity.rotateBackwardAnimation);
            activity.takePhotoFab.startAnimation(activity.fabCloseAnimation);
            activity.chooseFromGalleryFab.startAnimation(activity.fabCloseAnimation);
            activity.labelTakePhoto.startAnimation(activity.fabCloseAnimation);
            activity.labelChooseFromGallery.startAnimation(activity.fabCloseAnimation);
            activity.takePhotoFab.setClickable(false);
            activity.chooseFromGalleryFab.setClickable(false);
            activity.takePhotoFab.hide(); // hides fab
            activity.chooseFromGalleryFab.hide();
            activity.labelTakePhoto.setVisibility(View.GONE);
            activity.labelChooseFromGallery.setVisibility(View.GONE);
            activity.fabMenuExpanded = false;
        } else {
            activity.mainFab.startAnimation(activity.rotateForwardAnimation);
            activity.takePhotoFab.startAnimation(activity.fabOpenAnimation);
            activity.chooseFromGalleryFab.startAnimation(activity.fabOpenAnimation);
            activity.labelTakePhoto.startAnimation(activity.fabOpenAnimation);
            activity.labelChooseFromGallery.startAnimation(activity.fabOpenAnimation);
            activity.takePhotoFab.setClickable(true);
            activity.chooseFromGalleryFab.setClickable(true);
            activity.takePhotoFab.show(); // shows fab
            activity.chooseFromGalleryFab.show();
            activity.labelTakePhoto.setVisibility(View.VISIBLE);
            activity.labelChooseFromGallery.setVisibility(View.VISIBLE);
            activity.fabMenuExpanded = true;
        }
    }

    public static void requestPermissionsFor(AddInsiderInfoActivity activity) {
        activity.requestStorageAndLocationPermissions();
    }
    
    public static void takePhoto(AddInsiderInfoActivity activity) {
        activity.dispatchTakePhoto();
    }

    /**
     * Asks for storage and fine location together under request code 2, whose result in
     * onRequestPermissionsResult starts dispatchTakePhoto when both are granted.
     */
    public final void requestStorageAndLocationPermissions() {
        // Storage Permission is needed to save image to sd card
        // Location Permission must also be granted to localize photo correctly
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
        } else {
            // A rationale for either permission is shown as a dialog first;
            // StoragePermissionListener handles its OK button.
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.permission_request)
                    .setMessage(R.string.permission_location_storage_rationale);
            builder.setPositiveButton(android.R.string.ok, new StoragePermissionListener(this));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }
    }

    /**
     * A known location is required before the camera opens, because the photo's EXIF GPS tags and
     * the draft coordinates are both later taken from lastLocation.
     */
    public final void dispatchTakePhoto() {
        if (lastLocation == null) {
            // With both providers off no fix will arrive, so the user is sent to the location
            // settings; otherwise they are asked to wait for a fix.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                    !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                showLocationSettingsDialog();
            } else {
                Toast.makeText(this, R.string.no_location_data_please_wait, Toast.LENGTH_LONG).show();
            }
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                File file = null;
                try {
                    // The file name prefix is "<bookingId>_<yyyyMMdd_HHmmss>_" with a ".jpg"
                    // suffix, which ties each photo to its booking.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    file = AppUtils.createImageFile(getString(R.string.app_name), booking.getId() + "_" + timeStamp + "_", ".jpg");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (file != null) {
                    photoPath = file.getAbsolutePath();
                    // The authority passed here must match a FileProvider declared for the app, or
                    // getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(this, "de.lordenor.sailogy", file);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // Request code 10 is what onActivityResult matches to treat the result as a
                    // camera photo.
                    startActivityForResult(cameraIntent, 10); // 10 CAMERA REQ
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 is the camera: the full-size photo was written to photoPath, and is decoded
        // from there.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                if (photoPath == null) {
                    return;
                }

                Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                if (bitmap == null) {
                    return;
                }

                Bundle eventParams = new Bundle();
                eventParams.putInt("booking_id", booking.getId());
                AppUtils.getFirebaseAnalytics(this).logEvent("picture_saved", eventParams);

                try {
                    ExifInterface exif = new ExifInterface(photoPath);
                    // Resize, compress and then overwrite the original taken photo.
                    Bitmap scaledBitmap = AppUtils.scaleBitmap(bitmap, exif, maxImageSize);
                    FileOutputStream out = new FileOutputStream(photoPath);
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();

                    // lastLocation was non-null when the camera was launched, so its fix becomes
                    // the photo's GPS tags.
                    exif.setGpsInfo(lastLocation);
                    exif.resetOrientation();
                    exif.saveAttributes();

                    // The media scanner broadcast lets gallery apps see the new file.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(new File(photoPath)));
                    sendBroadcast(mediaScanIntent);

                    // For camera photos the coordinates are the device fix, not values read back
                    // from the image.
                    double[] coords = {lastLocation.getLatitude(), lastLocation.getLongitude()};

                    saveImageAndCoordinates(scaledBitmap, coords);

                    imageView.setImageBitmap(scaledBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel, the empty file created for the camera is deleted.
                if (photoPath != null) {
                    File file = new File(photoPath);
                    file.delete();
                }
                Toast.makeText(this, R.string.photo_capture_canceled, Toast.LENGTH_SHORT).show();
            }

            // Cleared after every camera result so a later result cannot reuse an old path.
            photoPath = null;
        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                Uri selectedImage = data.getData();

                if (selectedImage == null) {
                    return;
                }

                try (InputStream image_stream = getContentResolver().openInputStream(selectedImage)) {
                    if (image_stream == null) {
                        return;
                    }

                    // A gallery image is accepted only if its own EXIF holds a latitude and
                    // longitude, which then become the entry's coordinates.
                    ExifInterface exif = new ExifInterface(image_stream);
                    double[] coords = exif.getLatLong();
                    if (coords != null) {
                        // The bitmap is decoded through the content resolver from the URI, not
                        // from the stream that ExifInterface already read.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);

                        if (bitmap == null) {
                            return;
                        }

                        Bitmap scaledBitmap = AppUtils.scaleBitmap(bitmap, exif, maxImageSize);
                        saveImageAndCoordinates(scaledBitmap, coords);
                        imageView.setImageBitmap(scaledBitmap);
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.image_has_no_gps_data, Toast.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 1 comes from startLocationUpdates; once granted, the same method runs again and
            // now registers for updates.
            case 1: { // startLocationUpdates
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates();
                } else {
                    Toast.makeText(this, R.string.permission_location_rationale_add_insiderinfo, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 2: { // requestStorageAndLocationPermissions
                // Code 2 asked for storage first and location second, and grantResults follows
                // that order; the photo is taken only when both are granted.
                if ((grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    dispatchTakePhoto();
                } else {
                    // -1 is PackageManager.PERMISSION_DENIED; an empty result, as when the request
                    // is interrupted, shows no toast.
                    if (grantResults.length > 0 && grantResults[0] == -1) // -1 denied
                        Toast.makeText(this, R.string.permission_write_external_storage_rationale, Toast.LENGTH_LONG).show();
                    if (grantResults.length > 1 && grantResults[1] == -1) // -1 denied
                        Toast.makeText(this, R.string.permission_location_storage_rationale, Toast.LENGTH_LONG).show();
                }

                break;
            }
        }
    }

    // Lifecycle method stuff

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so updates resume after onStop removed
        // them.
        startLocationUpdates();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (locationManager != null &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates are removed only when fine location is granted, the same condition under
            // which startLocationUpdates registered them.
            locationManager.removeUpdates(this);
        }

        // After a submit nothing is saved; otherwise a draft is written only if the body, category
        // or image holds something, so an untouched form leaves no draft.
        if (!submitted) {
            // check if form contains data to save
            boolean containsData = !bodyEditText.getText().toString().trim().isEmpty() ||
                    categorySpinner.getSelectedItemPosition() != 0 ||
                    imageView.getDrawable() != null;

            if (containsData) {
                saveDraft();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Realm is closed last; booking, read from it, must not be used after this.
        session.close();
    }

    // LocationListener stuff

    @Override
    public void onLocationChanged(Location location) {
        // Only the first fix more accurate than 200 m sets the draft coordinates; for example 150
        // m is taken, 250 m is not, and later fixes never replace coordinates already set,
        // including a photo's.
        if (creation.getCoords() == null && location.getAccuracy() < 200) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            Coordinates coordinates = new Coordinates();
            coordinates.setLat(String.valueOf(latitude));
            coordinates.setLon(String.valueOf(longitude));
            creation.setCoords(coordinates);
        }

        // lastLocation is tracked apart from the draft coordinates and still improves after those
        // are fixed.
        if (AppUtils.isBetterLocation(location, lastLocation)) {
            lastLocation = location;
            Log.d(TAG, lastLocation.getLatitude() + ";" + lastLocation.getLongitude());
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public final void saveDraft() {
        creation.setBody(bodyEditText.getText().toString());
        int selectedItemPosition = categorySpinner.getSelectedItemPosition();

        // Spinner positions map to subjects as 0 to null, 6 to 100 and any other to itself (3
        // stays 3); onCreate applies the reverse mapping when restoring.
        if (selectedItemPosition == 0) {
            creation.setSubject(null);
        } else if (selectedItemPosition == 6) { // spinner position 6 is stored as subject 100
            creation.setSubject(100);
        } else {
            creation.setSubject(selectedItemPosition);
        }

        // A draft still without coordinates takes them from lastLocation, under the same 200 m
        // limit as onLocationChanged.
        if (creation.getCoords() == null && (lastLocation != null && lastLocation.getAccuracy() < 200)) {
            Coordinates coordinates = new Coordinates();
            coordinates.setLat(String.valueOf(lastLocation.getLatitude()));
            coordinates.setLon(String.valueOf(lastLocation.getLongitude()));
            creation.setCoords(coordinates);
        }

        // The territory is taken from the booking's departure marina.
        creation.setTerritory_id(booking.getDeparture_marina().getTerritory().getId());
        String jsonCreation = new Gson().toJson(creation);

        // apply writes asynchronously; only the JSON is written here, while the image key is
        // written by saveImageAndCoordinates.
        preferences.edit().putString(new StringBuilder("insiderInfo/").append(booking.getId()).toString(),
                jsonCreation).apply();
    }

    public final void startLocationUpdates() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without permission, a rationale dialog goes to LocationPermissionListener, or a
            // direct request under code 1 is made; either way updates start only after a grant.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.permission_request)
                        .setMessage(R.string.permission_location_rationale_add_insiderinfo);
                builder.setPositiveButton(android.R.string.ok, new LocationPermissionListener(this));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        } else {
            // first try to work with gps provider
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // GPS is preferred. Updates arrive at most every 5000 ms and 10 m. The last known
                // fix seeds lastLocation only when it is non-null.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, this);
                Location lastKnown = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (lastKnown != null) {
                    lastLocation = lastKnown;
                }
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, this);

                Toast.makeText(getApplicationContext(), getString(R.string.consider_activate_gps), Toast.LENGTH_LONG)
                        .show();

                Location lastKnown = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (lastKnown != null) {
                    lastLocation = lastKnown;
                }
            } else {
                // With neither provider enabled no updates are registered; the user is offered the
                // location settings instead.
                showLocationSettingsDialog();
            }
        }
    }

    public final void showLocationSettingsDialog() {
        AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(this).setTitle(R.string.no_location_data)
                        .setMessage(R.string.enable_location_setting);
        // LocationSettingsListener handles the "yes" button.
        dialogBuilder.setPositiveButton(android.R.string.yes, new LocationSettingsListener(this));
        dialogBuilder.setNegativeButton(android.R.string.no, null);
        dialogBuilder.show();
    }

    /**
     * The image is saved at once under its own key, but the new coordinates reach the saved draft
     * JSON only on the next saveDraft.
     */
    public final void saveImageAndCoordinates(Bitmap bitmap, double[] coords) {
        preferences.edit()
                .putString(new StringBuilder("insiderInfo/").append(booking.getId()).append("/image").toString(),
                AppUtils.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 90)).apply();

        Coordinates coordinates = new Coordinates();
        coordinates.setLat(String.valueOf(coords[0]));
        coordinates.setLon(String.valueOf(coords[1]));
        // These coordinates replace any earlier fix, so the photo's location wins over the
        // device's first fix.
        creation.setCoords(coordinates);
    }

    /**
     * Shows an indeterminate progress dialog that stays up until some other code dismisses it.
     */
    public static void startUpload(AddInsiderInfoActivity activity) {
        activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.uploading_insider_info),
                activity.getString(R.string.please_wait), true);
        String encodedImage = activity.preferences.getString(new StringBuilder("insiderInfo/").append(activity.booking.getId()).append("/image").toString(), null);

        // With a stored image, an upload slot is requested for a file named after the current
        // epoch milliseconds plus ".jpg", and AmazonS3UploadCallback gets the encoded image;
        // without one, the entry is posted with no picture.
        if (encodedImage != null) {
            final Name name = new Name(System.currentTimeMillis() + ".jpg");
            ApiClient.getService().uploadInsiderInfoFile(name).enqueue(new AmazonS3UploadCallback(activity, encodedImage, name));
        } else {
            activity.submitInsiderInfo(null);
        }
    }

    /**
     * Sends the JPEG bytes as multipart field "file" along with the form fields from amazonS3's
     * data map, to the endpoint named in amazonS3; ImageUploadCallback gets the response.
     */
    public final void uploadImage(AmazonS3 amazonS3, byte[] pictureData, String fileName) {
        final MediaType mediaType = MediaType.parse("image/jpeg");
        final MultipartBody.Part pictureUpload = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(mediaType, pictureData));

        ServiceFactory.createService(amazonS3.getEndpoint()).upload(amazonS3.getData().getMap(), pictureUpload).enqueue(new ImageUploadCallback(this, amazonS3));
    }

    public final void submitInsiderInfo(String pictureURL) {
        // With a picture URL, the URL is written into the draft JSON and the stored image is
        // removed in the same edit, so a retry posts the URL and does not upload the image again.
        if (pictureURL != null) {
            creation.setPicture(pictureURL);

            String jsonCreation = new Gson().toJson(creation);
            preferences.edit()
                    .putString(new StringBuilder("insiderInfo/").append(booking.getId()).toString(), jsonCreation)
                    .remove(new StringBuilder("insiderInfo/").append(booking.getId()).append("/image").toString()).apply();
        }

        // Posts the current creation; InsiderInfoUploadCallback handles the result.
        ApiClient.getService().createInsiderInfo(creation).enqueue(new InsiderInfoUploadCallback(this));
    }

}
