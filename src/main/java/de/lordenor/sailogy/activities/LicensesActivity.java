package de.lordenor.sailogy.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppUtils;
import app.ServiceFactory;
import app.ApiClient;
import app.handlers.GalleryClickListener;
import app.handlers.ImageUploadCallback;
import app.handlers.LicenseDeleteConfirmListener;
import app.handlers.LicenseNameConfirmListener;
import app.handlers.LicenseUploadCallback;
import app.handlers.LicensesRefreshListener;
import app.handlers.UploadKeyCallback;

import com.bumptech.glide.Glide;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.api.AmazonS3;
import de.lordenor.sailogy.model.api.LicenseCreation;
import de.lordenor.sailogy.model.api.Name;
import de.lordenor.sailogy.model.booking.Booking;
import de.lordenor.sailogy.model.booking.License;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Shows the sailing licenses of a booking in a RecyclerView and allows opening
 * a camera intent or choosing a file from the media library.
 */
public class LicensesActivity extends AppCompatActivity {

    public static final String TAG = LicensesActivity.class.getSimpleName();

    public Realm realm;
    public Booking booking;
    public LicenseAdapter adapter;

    public String currentPhotoPath;
    public int imageSize;

    public ProgressDialog progressDialog;

    /**
     * Inits the activity, sets the content view, sets the toolbar and finds the views.
     *
     * @param savedInstanceState Saved instance state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licenses);

        // The realm is opened before the booking check, so onDestroy has an instance to close even
        // after the early finish below.
        realm = Realm.getDefaultInstance();

        // A missing extra gives id 0, and the activity then closes unless a booking with id 0
        // exists.
        int bookingId = getIntent().getIntExtra("bookingId", 0);
        booking = realm.where(Booking.class).equalTo("id", bookingId).findFirst();

        // finish() does not end onCreate by itself; the return keeps the code below from using a
        // null booking.
        if (booking == null) {
            finish();
            return;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.sailing_licenses));

        TextView detailsView = (TextView) findViewById(R.id.textView_contract_details);

        // The details are only filled in when both marinas are set; otherwise the view keeps its
        // layout text.
        if (booking.getDeparture_marina() != null && booking.getArrival_marina() != null) {
            detailsView.setText(getString(R.string.booking_details,
                    booking.getDeparture_marina().getName(),
                    booking.getDeparture_marina().getAddress(),
                    booking.getArrival_marina().getName(),
                    booking.getArrival_marina().getAddress()));
        }

        SharedPreferences sharedPrefs = getSharedPreferences(
                getString(R.string.preference_max_image_size), Context.MODE_PRIVATE);
        // This is the size limit handed to scaleBitmap, or 1600 when no value has been saved.
        imageSize = sharedPrefs.getInt(getString(R.string.savedImageSize),1600);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_licenses);
        recyclerView.setHasFixedSize(true);
        // Licences are laid out two per row, and the add tile takes the last cell.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new LicenseAdapter(booking.getLicenses());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Makes sure the Realm instance is closed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Shows a dialog to choose the picture for uploading from the camera or the media library.
     */
    public final void showPhotoSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.add_sailing_license).setMessage(R.string.camera_or_gallery);
        // Camera
        builder.setPositiveButton(R.string.camera, new GalleryClickListener(this));
        // Choose from files
        builder.setNegativeButton(R.string.gallery, new LicensesRefreshListener(this));
        // Cancel
        builder.setNeutralButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Creates an intent for opening the camera.
     */
    public final void dispatchTakePictureIntent() {
        // Create and fire a ACTION_IMAGE_CAPTURE intent
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles ACTION_IMAGE_CAPTURE, nothing happens and the user gets no
        // feedback.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // The temp file is in app-private storage, so the camera app can only write to it
                // through the URI passed as EXTRA_OUTPUT.
                photoFile = File.createTempFile("tempImage", ".jpg", getFilesDir());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // The path is kept because, with EXTRA_OUTPUT, the picture is written to this file
                // and onActivityResult reads it from there, not from the result intent.
                currentPhotoPath = photoFile.getAbsolutePath();
                Uri photoURI = FileProvider.getUriForFile(this, "de.lordenor.sailogy", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 10 marks camera results in onActivityResult; 11 is handled there as
                // a gallery pick.
                startActivityForResult(takePictureIntent, 10);
            }
        }
    }

    /**
     * Creates an intent for choosing a picture from the media library. Its result comes back
     * under request code 11.
     */
    public final void dispatchPickPictureIntent() {
        Intent pickPictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickPictureIntent.setType("image/*");
        // As with the camera, nothing happens when no app can pick an image.
        if (pickPictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pickPictureIntent, 11);
        }
    }

    /**
     * Called when an activity started with startActivityForResult() returns to this activity.
     *
     * @param requestCode Value for taking a picture from the camera or from media directory.
     * @param resultCode Notification when an image has been taken from the camera or gallery.
     * @param data Intent with data about the finished activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                if (currentPhotoPath == null) return;

                // decodeFile returns null when the file is empty or not a decodable image.
                Bitmap original = BitmapFactory.decodeFile(currentPhotoPath);
                if (original == null) return;

                try {
                    Bitmap rotatedImage = AppUtils.scaleBitmap(original,
                            new ExifInterface(currentPhotoPath), imageSize);
                    showNameDialog(rotatedImage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // Only a cancelled capture deletes the temp file; after a successful one the file
                // stays in getFilesDir().
                if (currentPhotoPath != null) {
                    // delete the temp file
                    new File(currentPhotoPath).delete();
                }

                Toast.makeText(this, R.string.photo_capture_canceled,
                        Toast.LENGTH_SHORT).show();
            }
            // The path is reset so the next result does not reuse it; the early returns in the
            // RESULT_OK branch leave it set.
            currentPhotoPath = null;
        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // With RESULT_OK, data must be non-null here, since getData is called on it
                // directly.
                final Uri selectedImage = data.getData();
                if (selectedImage == null) return;

                try {
                    // try-with-resources closes the stream whenever the block is left, including
                    // through the early returns below.
                    try (InputStream imageStream = getContentResolver()
                            .openInputStream(selectedImage)) {
                        if (imageStream == null) return;

                        // The bitmap is decoded from a separate read of the URI; imageStream is
                        // only passed to the scaleBitmap argument.
                        Bitmap original = MediaStore.Images.Media
                                .getBitmap(getContentResolver(), selectedImage);
                        if (original == null) return;
                        Bitmap rotatedImage = AppUtils.scaleBitmap(original,
                                new ExifInterface(imageStream), imageSize);
                        showNameDialog(rotatedImage);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Asks user to enter the name of the license before uploading the image.
     *
     * @param imageBitmap The Bitmap picture to be uploaded.
     */
    public final void showNameDialog(final Bitmap imageBitmap) {
        View view = View.inflate(this, R.layout.dialog_enter_name, null);
        final EditText editText = (EditText) view.findViewById(R.id.editText_name);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.new_license);
        builder.setView(view);
        // Upload
        builder.setPositiveButton(R.string.upload, null);
        // Cancel
        builder.setNegativeButton(android.R.string.cancel, null);
        final AlertDialog dialog = builder.show();

        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new LicenseNameConfirmListener(this, editText, imageBitmap, dialog));
    }

    /**
     * Calls the API to get details for uploading an image to AWS.
     *
     * @param imageBitmap The Bitmap picture to be uploaded.
     * @param name The name of the license.
     */
    public void getS3UploadData(final Bitmap imageBitmap, String name) {
        // The dialog is kept in a field, not a local, so it can still be reached after this method
        // returns. The last argument makes it indeterminate.
        progressDialog = ProgressDialog.show(this, getString(R.string.upload),
                getString(R.string.please_wait), true);
        // The bitmap and name are not sent with this request; they are handed on to the callback.
        ApiClient.getService().uploadLicenseFile(booking.getId(), new Name(name))
                .enqueue(new ImageUploadCallback(this, imageBitmap, name));
    }

    /**
     * Uploads the image file to AWS.
     *
     * @param s3UploadData An AmazonS3 object for uploading the image file.
     * @param imageStream The image data.
     * @param uploadUrl The file name of the uploaded part.
     */
    public final void uploadImage(AmazonS3 s3UploadData, byte[] imageStream, String uploadUrl) {
        // The bytes are labelled image/jpeg, so callers must pass JPEG data.
        RequestBody fragment = RequestBody.create(MediaType.parse("image/jpeg"), imageStream);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", uploadUrl, fragment);
        // This request goes to the endpoint from the upload data, not through ApiClient. It sends
        // the form fields from getData().getMap() together with the file part.
        ServiceFactory.createService(s3UploadData.getEndpoint())
                .upload(s3UploadData.getData().getMap(), body)
                .enqueue(new UploadKeyCallback(this, s3UploadData));
    }

    /**
     * Calls the API to create the license.
     *
     * @param documentUrl The document of the license.
     */
    public final void createLicense(String documentUrl) {
        LicenseCreation creation = new LicenseCreation();
        // Only the document URL is set on the creation request; the licence name is not part of
        // it.
        creation.setDocument(documentUrl);
        ApiClient.getService().createLicense(booking.getId(), creation)
                .enqueue(new LicenseUploadCallback(this));
    }

    /**
     * Asks if the user really wants to delete the license.
     *
     * @param license The license to delete
     */
    public final void confirmRemoveLicense(final License license) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.remove_license).setMessage(R.string.are_you_sure);
        // Yes
        builder.setPositiveButton(android.R.string.yes,
                new LicenseDeleteConfirmListener(this, license));
        // No
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Adapter for the LicensesActivity RecyclerView.
     */
    public class LicenseAdapter extends RealmRecyclerViewAdapter<License, RecyclerView.ViewHolder> {

        /**
         * Constructor. Makes sure the dataset updates when the database changes.
         *
         * @param data The dataset.
         */
        public LicenseAdapter(final OrderedRealmCollection<License> data) {
            super(data, true);
        }

        /**
         * Returns the number of items
         *
         * @return The item count
         */
        @Override
        public int getItemCount() {
            // Returns the number of items in the RecyclerView.
            // Add 1 to the license count to show the "add new picture" button.
            return booking.getLicenses().size() + 1;
        }

        /**
         * Defines and returns a ViewHolder for the list.
         *
         * @param parent The ViewGroup of the LicensesActivity view.
         * @param viewType The view type ID for the ViewHolder.
         * @return The ViewHolder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Get the layout for the items
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_license, parent, false);

            // Creates and returns a ViewHolder with the layout
            return new LicenseViewHolder(view);
        }

        /**
         * Fills the ViewHolder with the license item data.
         *
         * @param holder The ViewHolder.
         * @param position The position of the license in the dataset.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Show the image
            LicenseViewHolder licenseHolder = (LicenseViewHolder) holder;
            // The position equal to the licence count is the add tile. For example, with 3
            // licences, positions 0 to 2 show documents and position 3 shows the add icon.
            if (position == booking.getLicenses().size()) {
                licenseHolder.imageView.setImageResource(R.drawable.ic_add_a_photo_black_24dp);
            } else {
                final License license = booking.getLicenses().get(position);
                if (license != null) {
                    Glide.with(LicensesActivity.this)
                            .load(license.getDocument())
                            .into(licenseHolder.imageView);
                }
            }
        }

        /**
         * Gets the ViewHolder for the list.
         */
        class LicenseViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnLongClickListener {

            public final ImageView imageView;

            /**
             * Constructor. Gets the views for the ViewHolder.
             *
             * @param itemView The view of the LicensesActivity.
             */
            public LicenseViewHolder(View itemView) {
                super(itemView);

                // Add Click and LongClick listeners
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);

                // Get the View objects
                imageView = (ImageView) itemView.findViewById(R.id.imageView_license);
            }

            /**
             * Opens the view for adding a license (either launching the camera or pick
             * from media library) when the RecyclerView item was clicked.
             *
             * @param v The clicked view.
             */
            @Override
            public void onClick(View v) {
                // Show the photo source dialog when the add item was clicked
                int clickedPosition = getAdapterPosition();
                // NO_POSITION is -1 and never equals a size, so only a click on the add tile opens
                // the dialog; clicks on licences do nothing.
                if (clickedPosition == booking.getLicenses().size()) {
                    showPhotoSourceDialog();
                }
            }

            /**
             * Deletes the license when the RecyclerView item was long-pressed.
             *
             * @param v The clicked view.
             * @return Boolean
             */
            @Override
            public boolean onLongClick(View v) {
                int clickedPosition = getAdapterPosition();
                // Neither the add tile nor a holder without a bound position can be removed.
                if (clickedPosition != RecyclerView.NO_POSITION
                        && clickedPosition != booking.getLicenses().size()) {
                    final License clickedItem = (License) LicenseAdapter.this.getItem(clickedPosition);
                    if (clickedItem != null) {
                        confirmRemoveLicense(clickedItem);
                    }
                }

                // The long press is always reported as consumed, also on the add tile, so no
                // further long-click handling runs.
                return true;
            }
        }
    }

}
