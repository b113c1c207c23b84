/*
 * Starts the launcher under Robolectric and checks what start-up does to consent, ad
 * initialization and the view tree. It then drives the interstitial, banner and native ad through
 * the launcher's public methods. The helpers read fixed positions in the view tree. The content
 * view's first child holds the GL surface at index 0, and at index 1 a group whose first child is
 * the banner. The native ad container is the parent of the nativead_view view. Each test starts
 * its own launcher, and adHeights changes a stored preference before starting a second one.
 */
package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photo.smile.red.eyes.changer.color.AndroidLauncher;
import photo.smile.red.eyes.changer.color.R;
import utils.AdsPrefs;

/** The start (consent, ads, layout) and the ads the launcher shows through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class StartAndAdsTest {

    private static ViewGroup layout(AndroidLauncher launcher) {
        // The casts need the content view's first child to be a ViewGroup; any other layout fails
        // here with a ClassCastException.
        return (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static AdView banner(AndroidLauncher launcher) {
        // The banner must be the first child of the layout's second child, or the cast fails.
        return (AdView) ((ViewGroup) layout(launcher).getChildAt(1)).getChildAt(0);
    }

    private static View nativeAdContainer(AndroidLauncher launcher) {
        return (View) launcher.findViewById(R.id.nativead_view).getParent();
    }

    @Test
    public void startAsksConsentStartsAdsOnceAndBuildsTheLayout() {
        AndroidLauncher launcher = Phone.start().get();
        // Phone.adsLog reports one consent request and one initialization for a single start.
        assertEquals(1, Phone.adsLog("consent requested"));
        assertEquals(1, Phone.adsLog("initialize"));
        assertTrue(layout(launcher).getChildAt(0) instanceof GLSurfaceView);
        assertEquals(View.VISIBLE, banner(launcher).getVisibility());
        assertEquals(View.GONE, nativeAdContainer(launcher).getVisibility());
    }

    @Test
    public void interstitialIsShownOnceAndReloaded() {
        AndroidLauncher launcher = Phone.start().get();
        assertTrue(launcher.showInterstitialAd());
        Phone.idle(); // dismissed, then the next one loads
        // After idling, exactly one interstitial has been shown, and the second call must still
        // succeed.
        assertEquals(1, Phone.adsLog("interstitial shown"));
        assertTrue(launcher.showInterstitialAd());
        Phone.idle();
        assertEquals(2, Phone.adsLog("interstitial shown"));
    }

    @Test
    public void bannerAndNativeAdFollowTheMessages() {
        AndroidLauncher launcher = Phone.start().get();
        launcher.sendBottomAdMessage(false);
        Phone.idle();
        assertEquals(View.GONE, banner(launcher).getVisibility());
        launcher.sendBottomAdMessage(true);
        Phone.idle();
        assertEquals(View.VISIBLE, banner(launcher).getVisibility());

        // Asking to show the native ad returns true; its container turns visible only once
        // Phone.idle() has run.
        assertTrue(launcher.sendTopAdMessage(true));
        Phone.idle();
        assertEquals(View.VISIBLE, nativeAdContainer(launcher).getVisibility());
        launcher.sendTopAdMessage(false);
        Phone.idle();
        assertEquals(View.GONE, nativeAdContainer(launcher).getVisibility());
        assertTrue(launcher.sendTopAdMessage(false)); // a new native ad is loaded
    }

    @Test
    public void adHeights() {
        AndroidLauncher withAds = Phone.start().get();
        assertEquals(banner(withAds).getMinimumHeight(), withAds.getAdHeightPixels());
        // In this ads-enabled start getBottomAdHeight reports -1, while the ad height equals the
        // banner's minimum height.
        assertEquals(-1, withAds.getBottomAdHeight());

        // commit() writes the preference synchronously, so the launcher started on the next line
        // already reads ads as not ready.
        RuntimeEnvironment.getApplication().getSharedPreferences(AdsPrefs.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(AdsPrefs.KEY_READY, false).commit();
        AndroidLauncher withoutAds = Phone.start().get();
        // With ads not ready the reported height is 5 pixels and showInterstitialAd refuses.
        assertEquals(5, withoutAds.getAdHeightPixels());
        assertFalse(withoutAds.showInterstitialAd());
    }
}
