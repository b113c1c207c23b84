package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import photo.smile.red.eyes.changer.color.R;

/**
 * The app's dialogs are alike: a message with an OK button, or with a yes and a no button. Both
 * buttons close the dialog; yes (or OK) then runs onYes.
 */
class MessageDialog extends Dialog {

    final Activity activity;

    MessageDialog(Activity activity, int message) {
        this(activity, message, R.string.dialog_ok, 0);
    }

    MessageDialog(Activity activity, int message, int yes, int no) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        Button yesButton = findViewById(R.id.dialog_yes);
        yesButton.setText(yes);
        yesButton.setOnClickListener(v -> {
            dismiss();
            onYes();
        });
        Button noButton = findViewById(R.id.dialog_no);
        if (no == 0) {
            noButton.setVisibility(View.GONE);
        } else {
            noButton.setText(no);
            noButton.setOnClickListener(v -> dismiss());
        }
    }

    void onYes() {
    }
}
