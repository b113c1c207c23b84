package helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

import utils.AppLinks;

/**
 * Starts the activities that bring a picture: the gallery (request 1), the camera writing to a
 * file through the app's FileProvider (request 2) and a picker for the custom eye (request 3).
 * The result arrives in the activity's onActivityResult.
 */
public class PhotoCapture {

    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_PICKER = 3;

    private final Activity activity;
    private final File photoFile;

    public PhotoCapture(Activity activity) {
        this.activity = activity;
        this.photoFile = new File(AppLinks.getDir(activity, Environment.DIRECTORY_PICTURES), "camera.jpg");
    }

    /** Told before each request starts: no result is pending until it comes back. */
    public void setPendingResult(boolean pendingResult) {
    }

    /** The file the camera writes its photo to. */
    public File getPhotoFile() {
        return photoFile;
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, REQUEST_GALLERY);
    }

    public void openCamera() {
        AppLinks.prepareFile(photoFile);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    public void openPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, REQUEST_PICKER);
    }

    private void start(Intent intent, int requestCode) {
        setPendingResult(false);
        activity.startActivityForResult(intent, requestCode);
    }
}
