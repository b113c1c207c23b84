package app.dialogs;

import android.app.Activity;

import photo.smile.red.eyes.changer.color.R;

/** How to finish the photo (help 5). */
public class EnjoyDialog extends MessageDialog {

    public EnjoyDialog(Activity activity) {
        super(activity, R.string.help_enjoy);
    }
}
