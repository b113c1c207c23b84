/*
 * Hosts the libGDX RedEyes view on the Android side, lays banner and native ad views over it, and
 * answers the Exporter calls the game makes for photos, dialogs, ads, permissions and sizes. A
 * photo request runs from onMenuAction through PhotoCapture to an outside app. onActivityResult
 * then records the result in the pending fields, and handlePendingResult, reached from onResume or
 * onResumeAction, picks a loader. Each loader posts work to the render thread, writes the decoded
 * bitmap to bad.jpg, builds photoTexture from it and hands it to redEyes. The loaders share
 * photoTexture and the static maxImageSize. onCreate starts the consent request before building
 * the layout, and ads are initialised only when consent allows it.
 */
package photo.smile.red.eyes.changer.color;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.StreamUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import helpers.Adjustments;
import helpers.BitmapLoader;
import helpers.PhotoCapture;
import helpers.ScreenKeeper;

import app.dialogs.ExitDialog;
import app.dialogs.RateDialog;
import app.dialogs.MoreAppsDialog;
import app.dialogs.DetectEyesDialog;
import app.dialogs.SetSizeDialog;
import app.dialogs.LocateLibsDialog;
import app.dialogs.EnjoyDialog;
import app.dialogs.Adjust3rdEyeDialog;
import app.dialogs.CreditDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import settings.Exporter;

import utils.AdsPrefs;
import utils.AppLinks;
import utils.UriPaths;

/**
 * Implements Exporter, so most public overrides below are called from the game code, often off the
 * UI thread; those that touch views hop to it with runOnUiThread.
 */
public class AndroidLauncher extends AndroidApplication implements Exporter {

	private final String appKey = "CODINHMANDENHAYKO";
	/**
	 * Upper bound in pixels for decoded photos. computeMaxImageSize sets it from the memory class
	 * and limitMaxImageSize can only lower it. Being static, the value outlives this activity
	 * instance for as long as the process lives.
	 */
	private static int maxImageSize = 1756;
	private final int initialMode = 1;
	private final int initialState = 0;
	/**
	 * getAndSet makes MobileAds.initialize run at most once, although both requestConsentInfo and
	 * onConsentFormResult may call initAds.
	 */
	private final AtomicBoolean adsInitStarted = new AtomicBoolean(false);

	private ConsentInformation consentInformation;

	private RedEyes redEyes;
	private InterstitialAd inter;
	protected AdView bannerAd;
	private FrameLayout frameLayout;
	private NativeAd topNativeAd;
	private NativeAd bottomNativeAd;
	private LinearLayout ll_topAdsContainer;
	private LinearLayout ll_bottomAdsContainer;

	/**
	 * Created in initBannerAd. Message 0 hides the banner and 1 shows it, through
	 * handleBannerMessage.
	 */
	protected static Handler messageHandler;
	/**
	 * Read once in buildLayout. It gates the banner load, interstitial loading and showing,
	 * sendBottomAdMessage and the value from getAdHeightPixels.
	 */
	private boolean adsReady = false;

	private DetectEyesDialog detectEyesDialog;
	private SetSizeDialog setSizeDialog;
	private LocateLibsDialog locateLibsDialog;
	/**
	 * Written by onActivityResult and by PhotoCapture through the setPendingResult override, and
	 * consumed by handlePendingResult.
	 */
	private boolean pendingResult = false;
	private int pendingRequestCode = 0;
	private Intent pendingIntent = null;

	/**
	 * Texture of the current photo. It is replaced only inside runnables posted to the render
	 * thread, and the old one is disposed first.
	 */
	private Texture photoTexture;
	private PhotoCapture photoCapture;
	private CreditDialog creditDialog;
	private EnjoyDialog enjoyDialog;
	private Adjust3rdEyeDialog adjust3rdEyeDialog;
	private ExitDialog exitDialog;
	private MoreAppsDialog moreAppsDialog;
	private RateDialog rateDialog;
	private void buildLayout(Bundle bundle) {
	    	// The wakelock keeps the screen on while the GL view runs.
	    	AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
	    	cfg.useWakelock = true;
		RelativeLayout layout = new RelativeLayout(this);
		// redEyes is assigned here, inside the call, before any ad or helper code runs.
		// initializeForView returns the GL surface view that fills the layout.
		View gameView = initializeForView(redEyes = new RedEyes(this), cfg);
		adsReady = AdsPrefs.isAdsReady(this);

		// initBannerAd creates frameLayout, so it must run before frameLayout is added to the
		// layout below.
		initBannerAd();
		loadInterstitialAd();

		layout.addView(gameView);

		RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		layout.addView(frameLayout, bannerParams);


		// Inflated with no parent and kept GONE. It becomes visible only when topAdHandler gets
		// message 1 while an ad is held.
		ll_topAdsContainer = (LinearLayout) (this.getLayoutInflater().inflate(R.layout.nativeads, null));
		ll_topAdsContainer.setVisibility(View.GONE);
		layout.addView(ll_topAdsContainer);
		setContentView(layout);

		// photoCapture and all the dialogs exist only after this call, so menu and dialog
		// callbacks need buildLayout to have finished.
		initHelpers();
		loadNativeAd(true);
	}

	/**
	 * Frees the current top ad and at once requests a fresh one, so the next show message can find
	 * an ad ready. The container is hidden in any case.
	 */
	private void destroyTopNativeAd() {
		if (topNativeAd != null) {
			topNativeAd.destroy();
			topNativeAd = null;
		}
		loadNativeAd(true);
		ll_topAdsContainer.setVisibility(View.GONE);
	}

	private void destroyBottomNativeAd() {
		if (bottomNativeAd != null) {
			bottomNativeAd.destroy();
			bottomNativeAd = null;
		}
		loadNativeAd(false);
		ll_bottomAdsContainer.setVisibility(View.GONE);
	}

	/**
	 * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
	 * density 2.625 gives an adWidth of 411.
	 */
	private AdSize getBannerAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		int adWidth = (int) (widthPixels / density);

		// Here, an anchored adaptive ad is created with a width set to the full screen width.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	/**
	 * Compares the heap already taken with the heap ceiling. For example, 200 MB of 256 MB gives
	 * 0.78 and changes nothing, while 210 MB gives 0.82 and caps a size of 1756 or 2048 at 1280. A
	 * size already at 1280 or below is left alone.
	 */
	private void limitMaxImageSize() {
		try {
			long total = Runtime.getRuntime().totalMemory();
			long max = Runtime.getRuntime().maxMemory();
			float percent = total / (float) max;
			if (percent >= 0.8f) {
				if (maxImageSize > 1280) {
					maxImageSize = 1280;
				}
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	private void initAds() {
		if (adsInitStarted.getAndSet(true)) {
			return;
		}

		// The completion listener does nothing; ad loads elsewhere do not wait for it.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				// empty
			}
		});
	}

	private void showExitDialog() {
		exitDialog.show();
	}


	private void refreshRedEyes() {
		redEyes.getMainScreen().getMenu().reloadCustomEye();
	}

	/**
	 * Called from the AdLoader callback with each new ad. The previous ad is destroyed before the
	 * field is replaced. The container is pinned to the bottom at full width, but its visibility
	 * is not changed here.
	 */
	private void setTopNativeAd(NativeAd nativeAd) {
		if (topNativeAd != null) {
			topNativeAd.destroy();
		}
		this.topNativeAd = nativeAd;
		TemplateView template = ll_topAdsContainer.findViewById(R.id.nativead_view);
		template.setNativeAd(topNativeAd);
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ll_topAdsContainer.setLayoutParams(containerParams);
	}

	private void setBottomNativeAd(NativeAd nativeAd) {
		if (bottomNativeAd != null) {
			bottomNativeAd.destroy();
		}
		this.bottomNativeAd = nativeAd;
		Log.e("native load",nativeAd+"+++" +bottomNativeAd);

		TemplateView template = ll_bottomAdsContainer.findViewById(R.id.nativead_view2);
		template.setNativeAd(bottomNativeAd);
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ll_bottomAdsContainer.setLayoutParams(containerParams);
	}

	/**
	 * A form error is only logged, and ads still start whenever the stored consent allows
	 * requests.
	 */
	private void onConsentFormResult(FormError formError) {
		if (formError != null) {
			logFormError(formError);
		}

		if (consentInformation.canRequestAds()) {
			initAds();
		}
	}

	private static void logFormError(FormError formError) {
		Log.w(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
	}

	private void onBannerShown() {
	}

	/**
	 * Each call issues one request. The top and bottom slots use separate ad unit strings and
	 * deliver to their own setter. Unlike the banner and interstitial loads, this one does not
	 * check adsReady.
	 */
	private void loadNativeAd(boolean isTop) {
		AdLoader adLoader;
		if (isTop) {
			adLoader = new AdLoader.Builder(this, this.getResources().getString(R.string.native_ad_unit_id))
					.forNativeAd(ad -> {
						setTopNativeAd(ad);
					}).build();
			adLoader.loadAd(new AdRequest.Builder().build());
		} else {
			adLoader = new AdLoader.Builder(this, this.getResources().getString(R.string.native_ad_unit_id2))
					.forNativeAd(ad -> {
						setBottomNativeAd(ad);
					}).build();
			adLoader.loadAd(new AdRequest.Builder().build());
		}

	}

	/**
	 * The size is set before loadAd; an AdView needs its size in place before it loads.
	 */
	private void loadBannerAd() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		AdSize adSize = getBannerAdSize();

		// Set the adaptive ad size on the ad view.
		bannerAd.setAdSize(adSize);

		// Start loading the ad in the background.
		bannerAd.loadAd(adRequest);
	}

	/**
	 * On success inter holds the ad until showInterstitialAd uses it. On failure inter becomes
	 * null, so showInterstitialAd returns false until a later load succeeds.
	 */
	private void loadInterstitialAd() {
		if (adsReady) {
			AdRequest adRequest = new AdRequest.Builder().build();

			InterstitialAd.load(this, getString(R.string.inter_ad_unit_id), adRequest,
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(InterstitialAd interstitialAd) {
							inter = interstitialAd;
							Log.i(TAG, "onAdLoaded");
						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							// Handle the error
							Log.d(TAG, loadAdError.toString());
							inter = null;
						}
					});
		}
	}

	/**
	 * what 0 hides the banner and 1 shows it. Every value, including unknown ones, returns true,
	 * so the Handler treats the message as handled.
	 */
	private boolean handleBannerMessage(Message msg) {
		switch (msg.what) {
			case 0:
				bannerAd.setVisibility(View.GONE);
				return true;
			case 1:
			    onBannerShown();
				bannerAd.setVisibility(View.VISIBLE);
				return true;
			default:
				return true;
		}
	}

	/**
	 * Inserts a row under Pictures/FOLDER_NAME and writes the bitmap as JPEG at quality 90 through
	 * the resolver stream. On an IOException the new row is deleted and the error is rethrown. The
	 * stream is closed in finally on both paths. RELATIVE_PATH is a column from API 29, which is
	 * why saveBitmapToFile uses this only from Q.
	 */
	private Uri saveBitmapToMediaStore(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String mimeType, File displayName) throws IOException {
		String relativeLocation = Environment.DIRECTORY_PICTURES + "/" + AppLinks.FOLDER_NAME;
		final ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName.getName());
		values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
		final ContentResolver resolver = context.getContentResolver();
		OutputStream stream = null;
		Uri uri = null;
		try {
			final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			uri = resolver.insert(contentUri, values);
			// This call opens a stream on the Uri that insert returned.
			stream = resolver.openOutputStream(uri);
			bitmap.compress(format, 90, stream);
			return uri;
		} catch (IOException e) {
			if (uri != null) {
				// Don't leave an orphan entry in the MediaStore
				resolver.delete(uri, null, null);
			}
			throw e;
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}


	/**
	 * Builds the frame and AdView every time it is called, and starts loading only when adsReady.
	 * The Handler is built with a callback only, so it binds to the looper of the calling thread,
	 * which is the main thread when called from buildLayout.
	 */
	public void initBannerAd() {
		frameLayout = new FrameLayout(this);
		this.bannerAd = new AdView(this);
		bannerAd.setAdUnitId(this.getResources().getString(R.string.banner_ad_unit_id));
		frameLayout.addView(bannerAd);
		if (adsReady)
			loadBannerAd();
		messageHandler = new Handler(AndroidLauncher.this::handleBannerMessage);
	}

	/**
	 * Image results are applied only once redEyes reports a state other than null or F. Until
	 * then the flag stays set and a later resume retries. The flag is cleared before dispatch so
	 * that both onResume and onResumeAction cannot load the same result twice.
	 */
	private void handlePendingResult() {
		if (!pendingResult || redEyes.getState() == RedEyes.Ty.F || redEyes.getState() == null)
			return;

		pendingResult = false;
		// The code is reset to 0 before loading, so getResultRequestCode reports 0 once a result
		// has been taken.
		if (pendingRequestCode == PhotoCapture.REQUEST_GALLERY) {
			pendingRequestCode = 0;
			loadGalleryImage(pendingIntent);
			return;
		}

		if (pendingRequestCode == PhotoCapture.REQUEST_CAMERA) {
			pendingRequestCode = 0;
			loadCameraImage();
			return;
		}

		// A picker failure is caught here, because loadThumbnailResult can throw outside its own
		// try blocks, for example while writing the file.
		if (pendingRequestCode == PhotoCapture.REQUEST_PICKER) {
			pendingRequestCode = 0;
			try {
				loadThumbnailResult(pendingIntent);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			return;
		}

		// Any other request code ends here with the flag already cleared, so it is never retried.
		Log.e("onActivityResult", "");
	}

	/**
	 * Tries several routes in order: Glide on the content Uri, then a resolved file path through
	 * FileProvider (API 24+), then a plain file Uri, then Glide again. Glide decodes later on the
	 * render thread, so the later routes run only when the first call itself throws; a failed
	 * decode there shows a toast and keeps the old photo. Nothing propagates to the caller.
	 */
	private void loadGalleryImage(Intent intent) {
		try {
			loadImageWithGlide(intent.getData());
		} catch (Throwable t) {
			try {
				int sdkVersion = Build.VERSION.SDK_INT;
				// If the path cannot be resolved, new File(null) throws and control goes straight
				// to the last Glide attempt.
				String filePath = UriPaths.getPath(AndroidLauncher.this, intent.getData());
				File f = new File(filePath);
				if (sdkVersion >= Build.VERSION_CODES.N) {
					try {
						// The authority is the package name plus ".provider". A failure here falls
						// through to the plain file Uri below.
						final Uri photoURI = FileProvider.getUriForFile(AndroidLauncher.this, AndroidLauncher.this.getPackageName() +".provider", f);
						loadBitmapFromUri(photoURI);
						return;
					} catch (Throwable t3) {
						// empty
					}
				}
				loadBitmapFromUri(Uri.fromFile(f));
			} catch (Throwable t2) {
				try {
					loadImageWithGlide(intent.getData());
				} catch (Throwable t3) {
					t3.printStackTrace();
				}
			}
		}
	}

	/**
	 * All work runs in the posted runnable on the render thread, so the Glide get() below blocks
	 * that thread until decoding ends.
	 */
	private void loadCameraImage() {
		File imgFile = photoCapture.getPhotoFile();
			postRunnable(new Runnable() {
				@Override
				public void run() {
					// Not cached: every photo is written to the same camera file.
					RequestOptions myOptions = new RequestOptions().fitCenter().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
					// The target box is 80% of maxImageSize, and fitCenter keeps the aspect ratio
					// inside it. For example, 1756 * 0.8 = 1404.8 truncates to a 1404 x 1404 box.
					FutureTarget<Bitmap> fitSizeRequest = Glide.with(AndroidLauncher.this).asBitmap().load(imgFile).apply(myOptions).submit((int) (maxImageSize*0.8f), (int) (maxImageSize*0.8f));
					Bitmap fitSizeBitmap = null;
					try {
						fitSizeBitmap = fitSizeRequest.get();
					} catch (ExecutionException e) {
						e.printStackTrace();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// fitSizeBitmap stays null only when get() threw, and then the old photo is
					// kept.
					if (fitSizeBitmap == null) {
						showToast("Could not load this photo");
						return;
					}

					if (photoTexture != null) {
						photoTexture.dispose();
						photoTexture = null;
					}

					// The bitmap is written to bad.jpg and read back as a Texture. If both
					// file-based reads throw, the pixels are uploaded to GL directly instead.
					File outFile = new File(AppLinks.getDir(AndroidLauncher.this, Environment.DIRECTORY_PICTURES), "bad.jpg");
					AppLinks.prepareFile(outFile);
					writeBitmapToFile(fitSizeBitmap, outFile);


					try {
						FileHandle fh = new FileHandle(AppLinks.getDir(AndroidLauncher.this, Environment.DIRECTORY_PICTURES).toString() + "/bad.jpg");
						photoTexture = new Texture(fh);
						redEyes.setPhoto(photoTexture, false);
					} catch (Throwable t) {
						try {
							FileHandle fh = new FileHandle(outFile);
							photoTexture = new Texture(fh);
							redEyes.setPhoto(photoTexture, false);
						} catch (Throwable t2) {
							// Creates an empty RGBA8888 texture of the bitmap's size. texImage2D
							// then replaces its storage with the bitmap pixels, and unbinding to 0
							// leaves no texture bound for later GL code.
							photoTexture = new Texture(fitSizeBitmap.getWidth(), fitSizeBitmap.getHeight(), Pixmap.Format.RGBA8888);
							GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, photoTexture.getTextureObjectHandle());
							GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, fitSizeBitmap, 0);

							GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
							redEyes.setPhoto(photoTexture, false);
						}
					}

					try {
						// The camera file is removed once its pixels are in bad.jpg and the
						// texture.
						photoCapture.getPhotoFile().delete();
					} catch (Throwable t) {
						t.printStackTrace();
					}
					try {
						// Clearing the request hands the bitmap back to Glide, so fitSizeBitmap
						// must not be used after this line.
						Glide.with(AndroidLauncher.this).clear(fitSizeRequest);
					} catch (Throwable t){
						t.printStackTrace();
					}
				}
			});
	}


	/**
	 * Decodes on the calling thread before posting, so a decode IOException reaches
	 * loadGalleryImage's catch and moves it to the next route. Only texture creation runs on the
	 * render thread.
	 */
	private void loadBitmapFromUri(Uri uri) throws IOException {
		final Bitmap fitSizeBitmap = BitmapLoader.decodeSampledBitmap(AndroidLauncher.this, uri, maxImageSize, maxImageSize);
		postRunnable(new Runnable() {
			@Override
			public void run() {

				if (photoTexture != null) {
					photoTexture.dispose();
					photoTexture = null;
				}

				File outFile = new File(AppLinks.getDir(AndroidLauncher.this, Environment.DIRECTORY_PICTURES), "bad.jpg");
				AppLinks.prepareFile(outFile);
				writeBitmapToFile(fitSizeBitmap, outFile);

				try {
					FileHandle fh = new FileHandle(AppLinks.getDir(AndroidLauncher.this, Environment.DIRECTORY_PICTURES).toString() + "/bad.jpg");
					photoTexture = new Texture(fh);
					redEyes.setPhoto(photoTexture, false);
				} catch (Throwable t) {
					try {
						FileHandle fh = new FileHandle(outFile);
						photoTexture = new Texture(fh);
						redEyes.setPhoto(photoTexture, false);
					} catch (Throwable t2) {
						photoTexture = new Texture(fitSizeBitmap.getWidth(), fitSizeBitmap.getHeight(), Pixmap.Format.RGBA8888);
						GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, photoTexture.getTextureObjectHandle());
						GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, fitSizeBitmap, 0);

						GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

						redEyes.setPhoto(photoTexture, false);

					}
				}
					// Recycled only after the texture has its pixels, either read back from
					// bad.jpg or copied into GL by texImage2D.
					fitSizeBitmap.recycle();
			}
		});
	}

	/**
	 * Follows the same steps as loadCameraImage, except that Glide's memory and disk caches stay
	 * on and the camera file is not deleted.
	 */
	private void loadImageWithGlide(Uri uri) {
		postRunnable(new Runnable() {
			@Override
			public void run() {
				RequestOptions myOptions = new RequestOptions().fitCenter();
				FutureTarget<Bitmap> fitSizeRequest = Glide.with(AndroidLauncher.this).asBitmap().load(uri).apply(myOptions).submit((int) (maxImageSize*0.8f), (int) (maxImageSize*0.8f));
				Bitmap fitSizeBitmap = null;
				try {
					fitSizeBitmap = fitSizeRequest.get();
				} catch (ExecutionException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (fitSizeBitmap == null) {
					showToast("Could not load this photo");
					return;
				}

				if (photoTexture != null) {
					photoTexture.dispose();
					photoTexture = null;
				}

				File outFile = new File(AppLinks.getDir(AndroidLauncher.this, Environment.DIRECTORY_PICTURES), "bad.jpg");
				AppLinks.prepareFile(outFile);
				writeBitmapToFile(fitSizeBitmap, outFile);

				try {
					FileHandle fh = new FileHandle(AppLinks.getDir(AndroidLauncher.this, Environment.DIRECTORY_PICTURES).toString() + "/bad.jpg");
					photoTexture = new Texture(fh);
					redEyes.setPhoto(photoTexture, false);
				} catch (Throwable t) {
					try {
						FileHandle fh = new FileHandle(outFile);
						photoTexture = new Texture(fh);
						redEyes.setPhoto(photoTexture, false);
					} catch (Throwable t2) {
						photoTexture = new Texture(fitSizeBitmap.getWidth(), fitSizeBitmap.getHeight(), Pixmap.Format.RGBA8888);
						GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, photoTexture.getTextureObjectHandle());
						GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, fitSizeBitmap, 0);

						GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

						redEyes.setPhoto(photoTexture, false);
					}
				}

				try {
					Glide.with(AndroidLauncher.this).clear(fitSizeRequest);
				} catch (Throwable t){
					t.printStackTrace();
				}
			}
		});
	}

	/**
	 * Tries three sources in order: the "data" extra, a decode of the resolved path, then
	 * decodeFile cropped to a THUMBNAIL_SIZE square. The result is written to "e.jpg", and the
	 * eyes are reloaded on the render thread. When none gives a picture, a toast says so and the
	 * old "e.jpg" stays.
	 */
	private void loadThumbnailResult(Intent intent) {
		Bitmap thumbBmp = null;
		try {
			// requireNonNull turns a missing "data" extra into an exception, and so does a null
			// getExtras(); either one moves on to the next source.
			thumbBmp = Objects.requireNonNull((Bitmap) intent.getExtras().getParcelable("data"));
		} catch (Throwable t) {
			try {
				thumbBmp =  BitmapLoader.decodeBitmap
						(AndroidLauncher.this, new File(UriPaths.getPath(AndroidLauncher.this, intent.getData())));
			} catch (Throwable t2) {
				try {
					String imagePath = intent.getData().getPath();
					thumbBmp = BitmapFactory.decodeFile(imagePath);
					thumbBmp = ThumbnailUtils.extractThumbnail(Objects.requireNonNull(thumbBmp), AppLinks.THUMBNAIL_SIZE, AppLinks.THUMBNAIL_SIZE);
				} catch (Throwable t3) {
					showToast("Your image-gallery app doesn't support this feature");
					return;
				}
			}
		}

		// The write runs on the caller's thread. Only the menu reload is posted, so it sees the
		// finished e.jpg.
		writeBitmapToFile(thumbBmp,
				new File(AppLinks.getDir(AndroidLauncher.this, Environment.DIRECTORY_PICTURES), "e.jpg"));
		if (thumbBmp != null) {
			thumbBmp.recycle();
		}
		postRunnable(() -> refreshRedEyes());
	}

	private void initHelpers() {
		detectEyesDialog = new DetectEyesDialog(this);
		setSizeDialog = new SetSizeDialog(this);
		locateLibsDialog = new LocateLibsDialog(this);
		creditDialog =  new CreditDialog(this);
		enjoyDialog = new EnjoyDialog(this);
		adjust3rdEyeDialog = new Adjust3rdEyeDialog(this);
		exitDialog = new ExitDialog(this);
		moreAppsDialog = new MoreAppsDialog(this);
		rateDialog = new RateDialog(this);

		// The anonymous subclass lets PhotoCapture set or clear this activity's pending flag
		// directly.
		photoCapture = new PhotoCapture(this) {
			@Override
			public void setPendingResult(boolean pendingResult) {
				AndroidLauncher.this.pendingResult = pendingResult;
			}
		};
	}


	@Override
	public boolean showInterstitialAd() {
		if (adsReady && inter != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					inter.setFullScreenContentCallback(new FullScreenContentCallback(){
						@Override
						public void onAdClicked() {
							// Called when a click is recorded for an ad.
							Log.d(TAG, "Ad was clicked.");
						}

						@Override
						public void onAdDismissedFullScreenContent() {
							// Called when ad is dismissed.
							// Set the ad reference to null so you don't show the ad a second time.
							Log.d(TAG, "Ad dismissed fullscreen content.");
							inter = null;
							loadInterstitialAd();
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							// Called when ad fails to show.
							Log.e(TAG, "Ad failed to show fullscreen content.");
							inter = null;
							loadInterstitialAd();
						}
					});
					inter.show(AndroidLauncher.this);
				}
			});
			return true;
		}
		return false;
	}

	@Override
	public String getPicturesPath() {
		return AppLinks.getDir(this, Environment.DIRECTORY_PICTURES).toString();
	}

	@Override
	public void onResumeAction() {
		handlePendingResult();
	}

	/**
	 * isRate shows the RateDialog on the UI thread. Otherwise it opens the
	 * store page through ACTION_VIEW.
	 */
	@Override
	public void openStoreOrRate(boolean isRate) {
		if (isRate) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
					rateDialog.show();	}
					});}
			});
		} else {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
					startActivity(intent);

		}
	}


	@Override
	public void onMenuAction(int action) {
		limitMaxImageSize();

		if (action == 1) {
				photoCapture.openGallery();
			return;
		}

		if (action == 2) {
				photoCapture.openCamera();
			return;
		}

		if (action == 3) {
			redEyes.setPhoto(photoTexture, true);
			return;
		}

		photoCapture.openPicker();
	}

	@Override
	public void setScreenKeepOn(boolean keepOn) {
		if (keepOn) {
			ScreenKeeper.enable(this);
		} else {
			ScreenKeeper.disable(this);
		}
	}

	@Override
	public void showHelpDialog(final int dialog) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Dialog dialogView;
				if (dialog == 1) {
					dialogView = detectEyesDialog;
				} else if (dialog == 2) {
					dialogView = setSizeDialog;
				} else if (dialog == 3) {
					dialogView = locateLibsDialog;
				} else if (dialog == 4) {
					dialogView = creditDialog;
				} else if (dialog == 5) {
					dialogView = enjoyDialog;
				} else if (dialog == 6) {
					dialogView = adjust3rdEyeDialog;
				} else if (dialog == 1000) {
					dialogView = moreAppsDialog;
				} else {
					showToast("Touch and drag to adjust image and chosse eyes");
					return;
				}

				dialogView.show();
			}
		});
	}

	@Override
	public boolean sendTopAdMessage(boolean isShow) {
		topAdHandler.sendEmptyMessage(isShow ? 1 : 0);
		return topNativeAd != null;
	}

	@Override
	public void sendBottomAdMessage(boolean isShow) {
		if (adsReady)
			messageHandler.sendEmptyMessage(isShow ? 1 : 0);
	}

	@Override
	public void showExitAd() {
		runOnUiThread(() -> showExitDialog());
	}

	@Override
	public void showToast(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AndroidLauncher.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void exportRegion(int x, int y, int width, int height, boolean mirrorX, boolean mirrorY) {
		Adjustments.apply(this, x, y, width, height, mirrorX, mirrorY);
	}

	/**
	 * Looper.myLooper() is read while the field is initialised, so this handler runs on the thread
	 * that constructs the activity. what 0 destroys and reloads the top ad; what 1 shows the
	 * container only if an ad is held; any other value is ignored.
	 */
	private final Handler topAdHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					destroyTopNativeAd();
				    break;
				case 1:
					if (topNativeAd != null)
						ll_topAdsContainer.setVisibility(View.VISIBLE);
					break;
			}
		}
	};
	/**
	 * Same protocol as topAdHandler, for the bottom slot, its ad field and its container.
	 */
	private final Handler bottomAdHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					destroyBottomNativeAd();
				    break;
				case 1:
					if (bottomNativeAd != null)
						ll_bottomAdsContainer.setVisibility(View.VISIBLE);
					break;
			}
		}
	};

	/**
	 * The success callback shows the form only when one is required. canRequestAds is also checked
	 * at once, from consent stored in an earlier session, so ads can start without waiting for the
	 * update; the guard in initAds keeps a second call harmless.
	 */
	public void requestConsentInfo() {
	    	ConsentRequestParameters params = new ConsentRequestParameters
		    .Builder().build();

	    	consentInformation = UserMessagingPlatform.getConsentInformation(this);
	    	consentInformation.requestConsentInfoUpdate( this, params, () -> showConsentForm(), formError -> logFormError(formError));
	    	if (consentInformation.canRequestAds()) {
	    		initAds();
		}

	}

	private void showConsentForm() {
    	UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, formError -> onConsentFormResult(formError));
	}


	/**
	 * Below Q it writes the file directly and returns null even on success; from Q on, imgFile
	 * supplies only the display name, and the MediaStore Uri is returned, or null after an
	 * IOException.
	 */
	public Uri saveBitmapToFile(Bitmap bitmap, File imgFile) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(imgFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (Throwable t) {
				// Retry once after removing the old file
				try {
					StreamUtils.closeQuietly(out);
					if (imgFile.exists()) {
						imgFile.delete();
					}
					try {
						out = new FileOutputStream(imgFile);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				} finally {
					try {
						if (out != null) {
							out.flush();
							out.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return null;
			}
			try {
				out.flush();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else try {
			return saveBitmapToMediaStore(this, bitmap, Bitmap.CompressFormat.JPEG, "image/jpeg", imgFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}




	/**
	 * Writes a JPEG at quality 90. On any error it closes the stream, deletes the file and tries
	 * once more. A FileNotFoundException on the retry is only logged, and the finally block still
	 * flushes and closes whatever stream is open.
	 */
	public void writeBitmapToFile(Bitmap bitmap, File imgFile) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(imgFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Throwable t) {
			// Retry once after removing the old file
			try {
				StreamUtils.closeQuietly(out);
				if (imgFile.exists()) {
					imgFile.delete();
				}

				try {
					out = new FileOutputStream(imgFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			} finally {
				try {
					if (out != null) {
						out.flush();
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return;
		}
		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isPendingResult() {
		return pendingResult;
	}

	@Override
	public int getResultRequestCode() {
		return pendingRequestCode;
	}

	@Override
	public int getBottomAdHeight() {
		if (ll_bottomAdsContainer != null && ll_bottomAdsContainer.getVisibility() == View.VISIBLE) {
			return ll_bottomAdsContainer.getHeight();
		}
		return -1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			pendingResult = true;
			pendingRequestCode = requestCode;
			if (requestCode == PhotoCapture.REQUEST_GALLERY || requestCode == PhotoCapture.REQUEST_CAMERA || requestCode == PhotoCapture.REQUEST_PICKER) {
				pendingIntent = data;
				return;
			}

			Log.e("onActivityResult", "");

		} else {
			pendingResult = false;
			pendingRequestCode = requestCode;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before any content is set, and setContentView runs
		// later in buildLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		super.onCreate(savedInstanceState);
		// Consent is requested before the layout, so a stored consent can start ads while the
		// views are built.
		requestConsentInfo();
		buildLayout(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (bannerAd != null) {
			bannerAd.pause();
		}
		super.onPause();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 333: {
				Map<String, Integer> perms = new HashMap();

				perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
					perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						perms.put(Manifest.permission.READ_MEDIA_IMAGES, PackageManager.PERMISSION_GRANTED);
					} else {
						perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
					}

					if (grantResults.length > 0) {
						for (int i = 0; i < permissions.length; i++)
							perms.put(permissions[i], grantResults[i]);

						// From API 33 camera and media-image read are required; from 26 to 32
						// camera and both storage permissions; below 26 camera and write. When
						// both rationale checks are false the user is sent to the settings screen;
						// otherwise the toast asks them to retry.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
							if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
									&& perms.get(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
							) {

							} else {
								if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
										&& !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
									showToast("Enable permissions in Settings/Apps/FoxEyes");
								else
									showToast("Not permissions enough. Restart app and choose again!!");
							}
						} else {
							if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
									&& perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
									&& perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
							) {

							} else {
								if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
										&& !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
									showToast("Enable permissions in Settings/Apps/FoxEyes");
								else
									showToast("Not permissions enough. Restart app and choose again!!");
							}
						}
					}
				}  else {
					if (grantResults.length > 0) {
						for (int i = 0; i < permissions.length; i++)
							perms.put(permissions[i], grantResults[i]);

						if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
								&& perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
						) {

						} else {
							if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
									&& !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
								showToast("Enable permissions in Settings/Apps/FoxEyes");
							else
								showToast("Not permissions enough. Restart app and choose again!!");
						}
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		if (bannerAd != null) {
			bannerAd.resume();
		}
		super.onResume();
		handlePendingResult();

	}
	@Override
	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	@Override
	public int computeMaxImageSize() {
		try {
			int memoryClass = 0;
			if (getSdkVersion() < Build.VERSION_CODES.O) {
				ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
				if (activityManager != null) {
					memoryClass = activityManager.getMemoryClass();
				} else {
					long maxMemory = Runtime.getRuntime().maxMemory();
					memoryClass = (int) (maxMemory / 1048576L);
				}
			} else {
				long maxMemory = Runtime.getRuntime().maxMemory();
				memoryClass = (int) (maxMemory / 1048576L);
			}

			if (memoryClass <= 90) {
				if(memoryClass <= 30) {
					maxImageSize = 512;
				}else if (memoryClass <= 40) {
					maxImageSize = 750;
				}else if (memoryClass <= 60 ) {
					maxImageSize = 1024;
				}else
					maxImageSize = 1280;
			} else {
				if(memoryClass <= 150) {
					maxImageSize = 1756;
				}else
					maxImageSize = 2048;
			}
		} catch (Throwable t) {
			maxImageSize = 1024;
		}
		return maxImageSize;
	}

	@Override
	public void exitApp() {
		// Ends the whole process at once instead of finishing the activity.
		System.exit(0);
	}

	@Override
	public void openPicker() {
		photoCapture.openPicker();
	}

	@Override
	public boolean isAdsEnabled() {
		return AdsPrefs.isAdsEnabled(this);
	}
	@Override
	public int getAdHeightPixels() {
		AdSize bannerAdSize = getBannerAdSize();
		int height = bannerAdSize.getHeightInPixels(this);
		if (adsReady) {
			return height > 10 ? height : 90;
		} else
			return 5;
	}

	@Override
	public boolean checkPermissions(int requestCode) {
		if (getSdkVersion() > Build.VERSION_CODES.LOLLIPOP_MR1) {
			int permissionCheckCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
			int permissionCheckStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			List<String> permissions = new ArrayList();

			if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.CAMERA);
			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
				if (permissionCheckStorage != PackageManager.PERMISSION_GRANTED) {
					permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
					}
				} else {
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
						permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
					}
				}
			}

			if (!permissions.isEmpty()) {
				ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 333);
				return false;		}
		}
		return true;
	}

}
