package app.dialogs;

import android.app.Activity;

import photo.smile.red.eyes.changer.color.R;

/** How to adjust the third eye (help 6). */
public class Adjust3rdEyeDialog extends MessageDialog {

    public Adjust3rdEyeDialog(Activity activity) {
        super(activity, R.string.help_adjust_3rd_eye);
    }
}
