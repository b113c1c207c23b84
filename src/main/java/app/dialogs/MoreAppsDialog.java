package app.dialogs;

import android.app.Activity;

import photo.smile.red.eyes.changer.color.R;
import settings.Exporter;

/** Points to the developer's other apps; yes opens their store page through the host. */
public class MoreAppsDialog extends MessageDialog {

    public MoreAppsDialog(Activity activity) {
        super(activity, R.string.more_apps_message, R.string.more_apps_yes, R.string.more_apps_no);
    }

    @Override
    void onYes() {
        ((Exporter) activity).openStoreOrRate(false);
    }
}
