/*
 * Asks the user to rate the app; yes closes the dialog, then opens the store listing for this
 * package.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import photo.smile.red.eyes.changer.color.R;

/** Asks for a rating; yes opens the app's store page. */
public class RateDialog extends MessageDialog {

    public RateDialog(Activity activity) {
        super(activity, R.string.rate_message, R.string.rate_yes, R.string.rate_no);
    }

    @Override
    void onYes() {
        // The id comes from the running activity's package name, so the page follows whatever
        // package this build installs as.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
