/*
 * Declares the services a host supplies to the libGDX code: ads, picture storage, photo sources,
 * dialogs, toasts, region export, screen, permission and exit calls. DesktopLauncher implements it
 * with console lines and local files.
 */
package settings;

/** The host's services (the phone: AndroidLauncher), handed to RedEyes. */
public interface Exporter {
    boolean showInterstitialAd();

    String getPicturesPath();

    void onResumeAction();

    void openStoreOrRate(boolean isRate);

    /** 1 gallery, 2 camera, 3 the model photo. */
    void onMenuAction(int action);

    void setScreenKeepOn(boolean on);

    void showHelpDialog(int code);

    boolean sendTopAdMessage(boolean show);

    void sendBottomAdMessage(boolean show);

    void showExitAd();

    void showToast(String text);

    void exportRegion(int x, int y, int width, int height, boolean mirrorX, boolean mirrorY);

    boolean isPendingResult();

    int getResultRequestCode();

    int getBottomAdHeight();

    /**
     * RedEyes sets Settings.unlocked only when this value exceeds 22.
     */
    int getSdkVersion();

    int computeMaxImageSize();

    void exitApp();

    void openPicker();

    boolean isAdsEnabled();

    int getAdHeightPixels();

    boolean checkPermissions(int code);
}
