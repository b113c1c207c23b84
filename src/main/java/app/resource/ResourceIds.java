/*
 * Holds three drawable resource ids, for the launcher icon, a logo and the splash image, read from
 * the generated R class when ResourceIds is first initialised.
 */
package app.resource;

import photo.smile.red.eyes.changer.color.R;

public final class ResourceIds {
    public static final int iconResourceId;
    public static final int bannerResourceId;
    public static final int splashResourceId;

    static {
        iconResourceId = R.drawable.launcher_icon;
        bannerResourceId = R.drawable.applogo2;
        splashResourceId = R.drawable.splash;
    }
}
