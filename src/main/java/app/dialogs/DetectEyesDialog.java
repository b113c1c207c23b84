package app.dialogs;

import android.app.Activity;

import photo.smile.red.eyes.changer.color.R;

/** How to mark the eyes (help 1). */
public class DetectEyesDialog extends MessageDialog {

    public DetectEyesDialog(Activity activity) {
        super(activity, R.string.help_detect_eyes);
    }
}
