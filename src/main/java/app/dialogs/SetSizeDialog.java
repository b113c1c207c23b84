package app.dialogs;

import android.app.Activity;

import photo.smile.red.eyes.changer.color.R;

/** How to set the size of the eyes (help 2). */
public class SetSizeDialog extends MessageDialog {

    public SetSizeDialog(Activity activity) {
        super(activity, R.string.help_set_size);
    }
}
