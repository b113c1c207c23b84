/*
 * Checks the launcher's dialogs under Robolectric: help codes 1 to 6 each open their own dialog
 * class and close on the yes button, code 1000 opens the more-apps dialog, and code 7 shows a
 * toast hint. The rate and more-apps actions are checked through the ACTION_VIEW intents the
 * launcher starts, and the exit dialog's yes button through System.exit, which a security manager
 * turns into an exception.
 */
package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialogs.Adjust3rdEyeDialog;
import app.dialogs.CreditDialog;
import app.dialogs.DetectEyesDialog;
import app.dialogs.EnjoyDialog;
import app.dialogs.ExitDialog;
import app.dialogs.LocateLibsDialog;
import app.dialogs.MoreAppsDialog;
import app.dialogs.RateDialog;
import app.dialogs.SetSizeDialog;
import photo.smile.red.eyes.changer.color.AndroidLauncher;
import photo.smile.red.eyes.changer.color.R;

/** The help dialogs, rating, more apps and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit creates a new instance for each test method, so every test starts with a freshly
     * set-up launcher.
     */
    private final AndroidLauncher launcher = Phone.start().get();

    private Dialog shown() {
        // ShadowDialog keeps the most recently shown dialog; the helper also insists it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private Intent viewed() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // activity.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    @Test
    public void helpCodesOpenTheirDialogsAndOtherCodesShowTheHint() {
        Class<?>[] dialogs = {DetectEyesDialog.class, SetSizeDialog.class, LocateLibsDialog.class,
                CreditDialog.class, EnjoyDialog.class, Adjust3rdEyeDialog.class};
        // Codes map to dialogs by position: code n must open dialogs[n - 1].
        for (int code = 1; code <= 6; code++) {
            launcher.showHelpDialog(code);
            assertSame(dialogs[code - 1], shown().getClass());
            shown().findViewById(R.id.dialog_yes).performClick();
            // The latest dialog is the one just clicked, now dismissed by its yes button.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        launcher.showHelpDialog(1000);
        assertSame(MoreAppsDialog.class, shown().getClass());
        launcher.showHelpDialog(7);
        assertEquals("Touch and drag to adjust image and chosse eyes", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateAndMoreAppsOpenTheStore() {
        launcher.openStoreOrRate(true);
        Dialog rate = shown();
        assertSame(RateDialog.class, rate.getClass());
        rate.findViewById(R.id.dialog_yes).performClick();
        // Yes on the rate dialog opens the store details page for the launcher's own package name.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + launcher.getPackageName()), viewed().getData());

        launcher.openStoreOrRate(false);
        // With false no dialog appears and a view intent starts directly; its URI is kept to
        // compare with the one from the more-apps dialog.
        Uri developer = viewed().getData();
        launcher.showHelpDialog(1000);
        shown().findViewById(R.id.dialog_yes).performClick();
        // The more-apps dialog's yes button must lead to the same page as openStoreOrRate(false).
        assertEquals(developer, viewed().getData());
    }

    @Test
    public void exitDialogLeavesThroughExitApp() {
        launcher.showExitAd();
        Dialog exit = shown();
        assertSame(ExitDialog.class, exit.getClass());
        // The no button only dismisses the dialog.
        exit.findViewById(R.id.dialog_no).performClick();
        assertFalse(exit.isShowing());

        launcher.showExitAd();
        // Allows every permission but refuses exit, so System.exit throws instead of ending the
        // test JVM, with the status in the message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            shown().findViewById(R.id.dialog_yes).performClick();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally, so later tests run without the exit check even if this one
            // fails.
            System.setSecurityManager(null);
        }
    }
}
