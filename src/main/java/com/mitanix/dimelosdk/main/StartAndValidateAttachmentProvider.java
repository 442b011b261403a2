/*
 * Launches one of three pickers (camera, gallery or place picker), chosen by the int extra
 * "param", and ends with RESULT_OK or RESULT_CANCELED. onCreate asks for the needed permission
 * through PermissionRequester. When that call returns true, the picker starts at once; otherwise
 * onRequestPermissionsResult starts it after the user answers. onActivityResult handles request
 * codes 2 (camera), 3 (gallery) and 4 (place). It stores the pick in the static fields cachedImage
 * or selectedPlace, which outlive this activity, and then calls sendResultAndFinish. The retained
 * fragment found by tag is shared state that onActivityResult, onBackPressed and
 * sendResultAndFinish all write.
 */
package com.mitanix.dimelosdk.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.compat.Place;
import com.google.android.libraries.places.compat.ui.PlacePicker;

import app.chat.ChatUtils;
import app.chat.adapter.PermissionRequester;
import app.attachment.PlaceLocation;
import mitanix.chat.ui.RetainedFragment;
import i.d.a.c.capability.CapabilityChecks;
import mitanix.chat.image.ImageResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class StartAndValidateAttachmentProvider extends AppCompatActivity {
    /**
     * Static, so the picked place stays readable by other code after this activity finishes; it is
     * replaced on each successful place pick and cleared on back press.
     */
    public static PlaceLocation selectedPlace;
    /**
     * Static result image shared across instances; any previous bitmap is recycled before a new
     * image pick replaces it.
     */
    public static ImageResult cachedImage;
    /**
     * Set only by a gallery pick; sendResultAndFinish returns it as the result Intent's data, and
     * onSaveInstanceState stores it.
     */
    public String bitmapUri;
    public int requestType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // A missing extras bundle gives -1, which matches no case of the switch below.
        requestType = extras != null ? extras.getInt("param") : -1;

        FragmentManager myFragmentManager = getSupportFragmentManager();
        // Looked up by tag so a recreated activity reuses the fragment instead of adding a second
        // one; every later lookup in this class depends on this add having run.
        RetainedFragment retainedFragment = (RetainedFragment) myFragmentManager.findFragmentByTag("mitanix_start_and_validate_attachment_retained_fragment");
        if (retainedFragment == null) {
            retainedFragment = new RetainedFragment();
            FragmentTransaction fragmentTransaction = myFragmentManager.beginTransaction();
            fragmentTransaction.add(retainedFragment, "mitanix_start_and_validate_attachment_retained_fragment");
            fragmentTransaction.commitAllowingStateLoss();
        }

        // permission codes: 1 camera, 2 map, 3 gallery
        if (savedInstanceState == null) {
            // Runs only on first creation, so a recreated activity waits for its pending result
            // instead of launching another picker.
            switch (requestType) {
                case 0:
                    // A disallowed camera cancels at once, without asking for the permission.
                    if (!CapabilityChecks.isCameraAllowed(this)) {
                        setResult(RESULT_CANCELED);
                        finish();
                    } else if (PermissionRequester.requestPermission(this, MitanixPermission.Permission.CAMERA)) {
                        openCamera();
                    }
                    break;
                case 1:
                    Boolean cameraAllowed = CapabilityChecks.cameraAllowed;
                    if (PermissionRequester.requestPermission(this, MitanixPermission.Permission.LIBRARY)) {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, 3);
                    }
                    break;
                case 2:
                    if (!CapabilityChecks.isMapAllowed(this)) {
                        setResult(RESULT_CANCELED);
                        finish();
                    } else if (PermissionRequester.requestPermission(this, MitanixPermission.Permission.LOCATION)) {
                        openPlacePicker();
                    }
                    break;
            }
        }
    }

    /**
     * Creates a temporary file through ChatUtils and asks the camera app to write its photo there,
     * under request code 2. If no app handles ACTION_IMAGE_CAPTURE, nothing is launched.
     */
    public void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = ChatUtils.createImageFile(this);
            } catch (IOException ex) {
                ex.printStackTrace();
                setResult(RESULT_CANCELED);
                // photoFile stays null after this, so the launch below is skipped.
                finish();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI;
                // From Android 7.0 a content URI from FileProvider is used; the authority string
                // must match a provider declared with that name, or getUriForFile throws.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String authority = this.getApplicationContext().getPackageName() + ".mitanix.fileprovider";
                    photoURI = FileProvider.getUriForFile(this, authority, photoFile);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 2);
            }
        }
    }

    /**
     * Starts the place picker under request code 4; Play Services errors are only printed and
     * launch nothing.
     */
    public void openPlacePicker() {
        PlacePicker.IntentBuilder intentBuilder = new PlacePicker.IntentBuilder();
        try {
            Intent intent = intentBuilder.build(this);
            startActivityForResult(intent, 4);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including a user cancel, finishes with RESULT_CANCELED.
        if (resultCode == RESULT_OK) {

            if (requestCode == 2 || requestCode == 3) {
                // Frees the old bitmap's pixels before the static field drops it.
                if (cachedImage != null && cachedImage.hasData() && !cachedImage.bitmap.isRecycled()) {
                    cachedImage.bitmap.recycle();
                }
                cachedImage = null;
                if (requestCode == 3) {
                    try {
                        Uri selectedImage = data.getData();

                        // Decode options come from ChatUtils for this URI and are applied when the
                        // copied bytes are decoded below.
                        BitmapFactory.Options imageOptions = ChatUtils.getBitmapOptions(this, selectedImage);
                        byte[] data2 = null;
                        try {
                            data2 = ChatUtils.readBytes(this.getContentResolver().openInputStream(selectedImage));
                        } catch (IOException ignored) {
                        }

                        // An IOException while reading leaves data2 null, so cachedImage stays
                        // null and the pick is cancelled below; otherwise the original bytes are
                        // kept next to the bitmap.
                        if (data2 != null) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(data2, 0, data2.length, imageOptions);
                            cachedImage = new ImageResult(bitmap, data2);
                        }
                        this.bitmapUri = data.getDataString();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // This branch always builds a non-null ImageResult, even when no camera path
                    // is set and its bitmap is null, so a camera result never takes the cancel
                    // path below.
                    cachedImage = new ImageResult(ChatUtils.cameraFilePath == null ? null : ChatUtils.decodeBitmap(ChatUtils.cameraFilePath), null);
                    ChatUtils.clearCameraFile(this);
                }

                if (cachedImage == null) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    RetainedFragment retainedFragment = (RetainedFragment) this.getSupportFragmentManager().findFragmentByTag("mitanix_start_and_validate_attachment_retained_fragment");
                    retainedFragment.retainedState = cachedImage;
                    sendResultAndFinish();
                }
            } else if (requestCode == 4) {
                Place place = PlacePicker.getPlace(data, this);
                LatLngBounds latLngBounds = PlacePicker.getLatLngBounds(data);

                // Both the place and its bounds are needed; if either is missing, the pick is
                // cancelled.
                if (place != null && latLngBounds != null) {
                    selectedPlace = new PlaceLocation(place, latLngBounds);
                    RetainedFragment retainedFragment = (RetainedFragment) this.getSupportFragmentManager().findFragmentByTag("mitanix_start_and_validate_attachment_retained_fragment");
                    retainedFragment.retainedState = selectedPlace;
                    sendResultAndFinish();

                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Frees the cached bitmap and clears the selected place and retained state before the default
     * back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (cachedImage != null && cachedImage.hasData() && !cachedImage.bitmap.isRecycled()) {
            cachedImage.bitmap.recycle();
        }

        selectedPlace = null;

        RetainedFragment retainedFragment = (RetainedFragment) this.getSupportFragmentManager().findFragmentByTag("mitanix_start_and_validate_attachment_retained_fragment");
        retainedFragment.retainedState = null;

        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a gallery pick sets this value, so other picks save nothing here.
        if (bitmapUri != null) {
            outState.putString("bitmap_uri_key", bitmapUri);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is used as an index into Permission.values(), so it must be a valid ordinal,
        // or this line throws ArrayIndexOutOfBoundsException.
        MitanixPermission.Permission requestedPermission = MitanixPermission.Permission.values()[requestCode];
        // Only the first result is checked; an empty array, as from an interrupted request, counts
        // as denied and cancels.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            // Ordinals map 0 to camera, 1 to place picker and 2 to gallery, matching the requests
            // made in onCreate.
            switch (requestedPermission.ordinal()) {
                case 0:
                    openCamera();
                    break;
                case 1:
                    openPlacePicker();
                    break;
                case 2:
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, 3);
                    break;
            }
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * The image itself goes back through the static cachedImage; the Intent carries only the
     * gallery URI, if there is one.
     */
    public final void sendResultAndFinish() {
        Intent returnIntent = new Intent();
        if (bitmapUri != null) {
            returnIntent.setData(Uri.parse(bitmapUri));
        }

        if (cachedImage != null && cachedImage.hasData() && !cachedImage.bitmap.isRecycled()) {
            try {
                ImageResult image = cachedImage;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Re-encodes as JPEG at quality 100 and swaps in the decoded JPEG bitmap. A
                // gallery image keeps its original bytes, while a camera image, whose bytes are
                // null, gets the JPEG bytes.
                image.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] compressed = stream.toByteArray();
                if (!image.hasBytes()) {
                    image.data = stream.toByteArray();
                }
                image.bitmap = BitmapFactory.decodeByteArray(compressed, 0, compressed.length);
            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError the image is left as it was and still returned.
                ChatUtils.logError("Failed to compress image (OutOfMemoryError), it will be sent without compression");
            }
        }
        setResult(RESULT_OK, returnIntent);
        RetainedFragment retainedFragment = (RetainedFragment) this.getSupportFragmentManager().findFragmentByTag("mitanix_start_and_validate_attachment_retained_fragment");
        // Clears the retained state, so nothing held in the fragment survives the result.
        retainedFragment.retainedState = null;
        finish();
    }
}
