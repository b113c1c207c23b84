package settings;

/**
 * Layout values (world units of the 800-high stage) and the app's shared flags.
 * RedEyes sets the screen-dependent values when it starts.
 */
public final class Settings {
    /** World width: screen width × 800 / screen height. */
    public static float width = 450f;
    /** Side of the capture frame buffer. */
    public static int frameSize = 1024;
    /** Height of the top bar (MenuPanel). */
    public static float panelHeight = 60f;
    /** Free band at the bottom (the banner ad); the 90-high bars sit on it. */
    public static float bottomInset = 0f;
    /** Band at the top taken by the top bar. */
    public static float topInset = panelHeight;
    public static float margin = 5f;
    public static float unit = 40f;
    public static float rowHeight = 55f;
    public static float edgeMargin = 10f;
    public static float scrollStep = 60f;
    public static float animDuration = 0.4f;

    /** A catalogue pane is switching or loading its eyes. */
    public static boolean busy;
    /** The shown catalogue pane has loaded: a pick may be applied. */
    public static boolean ready = true;
    /** A two-finger pinch is running in an outline editor. */
    public static boolean pinchActive;
    /** Two-eye (toolbar) editor rather than the one-eye dial editor. */
    public static boolean useToolbar = true;
    /** Help hints are shown until the user turns them off. */
    public static boolean hintsOn = true;
    public static boolean showIntro = true;
    public static boolean cutEye;
    /** The runtime permission check applies (set from the host's SDK level). */
    public static boolean unlocked;
    /** The largest photo side the host allows. */
    public static int maxImageSize;
    /** The preview shows the built-in model photo. */
    public static boolean modelShown = true;
    public static boolean hideAfter;
    public static boolean editing;
    public static boolean hasPhoto;
    public static boolean fullQuality = true;

    private Settings() {
    }
}
