package app.dialogs;

import android.app.Activity;

import photo.smile.red.eyes.changer.color.R;
import settings.Exporter;

/** Asks before leaving; yes leaves through the host's exitApp. */
public class ExitDialog extends MessageDialog {

    public ExitDialog(Activity activity) {
        super(activity, R.string.exit_message, R.string.exit_yes, R.string.exit_no);
    }

    @Override
    void onYes() {
        ((Exporter) activity).exitApp();
    }
}
