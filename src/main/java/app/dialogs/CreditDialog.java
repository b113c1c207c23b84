/*
 * Shows the credits text in a message dialog whose single OK button only closes it.
 */
package app.dialogs;

import android.app.Activity;

import photo.smile.red.eyes.changer.color.R;

/** The credits (help 4). */
public class CreditDialog extends MessageDialog {

    public CreditDialog(Activity activity) {
        super(activity, R.string.help_credit);
    }
}
