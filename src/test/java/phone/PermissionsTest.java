/*
 * Checks the launcher's runtime-permission requests at two SDK levels, the toasts after a refusal,
 * the image size limit chosen from the memory class, and the keep-screen-on window flag. Phone.sdk
 * rewrites Build.VERSION.SDK_INT for the whole JVM, so the @After hook sets it back to 35 after
 * every test. Requested permissions are read from the last request Robolectric recorded for the
 * activity.
 */
package phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import photo.smile.red.eyes.changer.color.AndroidLauncher;

/** Permissions per API level, the decode size limit, keeping the screen on. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    private final AndroidLauncher launcher = Phone.start().get();

    @After
    public void sdk() {
        // SDK_INT is static and shared with later tests, so it is reset even when a test fails.
        Phone.sdk(35);
    }

    private String[] asked() {
        return shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
    }

    @Test
    public void checkPermissionsAsksForWhatIsMissing() {
        // At SDK 35 with nothing granted, code 7 asks for the camera and media-image permissions
        // and returns false; once both are granted it returns true.
        assertFalse(launcher.checkPermissions(7));
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES}, asked());
        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        assertTrue(launcher.checkPermissions(7));

        // At P, before the media-image permission exists, the same code asks for external storage
        // write and read instead.
        Phone.sdk(Build.VERSION_CODES.P);
        assertFalse(launcher.checkPermissions(7));
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, asked());
    }

    @Test
    public void refusedPermissionsShowAHint() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        // Request code 333 with both permissions granted shows no toast.
        launcher.onRequestPermissionsResult(333, permissions, new int[] {granted, granted});
        assertNull(ShadowToast.getTextOfLatestToast());
        // A refusal with no rationale to show gives the hint pointing to the app settings.
        launcher.onRequestPermissionsResult(333, permissions, new int[] {denied, granted});
        assertEquals("Enable permissions in Settings/Apps/FoxEyes", ShadowToast.getTextOfLatestToast());
        // Once the system would show a rationale for the camera, the same refusal gives a
        // different toast asking for a restart.
        shadowOf(launcher.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        launcher.onRequestPermissionsResult(333, permissions, new int[] {denied, granted});
        assertEquals("Not permissions enough. Restart app and choose again!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void maxImageSizeFollowsTheMemoryClass() {
        Phone.sdk(Build.VERSION_CODES.N_MR1); // below 26 the memory class comes from ActivityManager
        ActivityManager activityManager = (ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE);
        // Pairs of memory class in megabytes and expected limit, chosen to show the step edges: 30
        // gives 512 and 31 already 750, 150 still 1756 and 151 gives 2048.
        int[][] tiers = {{30, 512}, {31, 750}, {40, 750}, {60, 1024}, {90, 1280}, {150, 1756}, {151, 2048}};
        for (int[] tier : tiers) {
            shadowOf(activityManager).setMemoryClass(tier[0]);
            assertEquals(tier[1], launcher.computeMaxImageSize());
        }
    }

    @Test
    public void screenKeepsOnWhenAsked() {
        launcher.setScreenKeepOn(true);
        // The flag is one bit among the window's attribute flags, so it is tested with a mask.
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        launcher.setScreenKeepOn(false);
        // Turning it off must clear that bit.
        assertEquals(0, launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
