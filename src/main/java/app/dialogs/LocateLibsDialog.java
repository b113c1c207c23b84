package app.dialogs;

import android.app.Activity;

import photo.smile.red.eyes.changer.color.R;

/** How to shape the outline of the eyes (help 3). */
public class LocateLibsDialog extends MessageDialog {

    public LocateLibsDialog(Activity activity) {
        super(activity, R.string.help_locate);
    }
}
