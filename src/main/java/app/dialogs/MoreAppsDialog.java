package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import photo.smile.red.eyes.changer.color.R;

/** Points to the developer's other apps; yes opens their store page. */
public class MoreAppsDialog extends MessageDialog {

    public MoreAppsDialog(Activity activity) {
        super(activity, R.string.more_apps_message, R.string.more_apps_yes, R.string.more_apps_no);
    }

    @Override
    void onYes() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
    }
}
