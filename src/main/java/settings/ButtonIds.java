/*
 * Holds the app's fixed English text (button captions, dialog titles, hints, toasts and the
 * loading label) and two image file names as string constants. The class cannot be instantiated,
 * so each use reads a static field. Several constants carry the same text, such as GO and
 * INTRO_GO, EXCHANGE and TONE_EYES, END and SAVE_BUTTON; they are separate fields, so each caption
 * can be reworded alone.
 */
package settings;

/** Captions, dialog titles, toast texts and image paths. */
public final class ButtonIds {
    public static final String BACK = "Back";
    public static final String RESET = "Reset";
    public static final String GO = "Go";
    /**
     * NUT, EXIT_DIALOG and labelExit all read "Exit" but are separate constants, so changing one
     * leaves the others as they are.
     */
    public static final String NUT = "Exit";
    public static final String INTRO_GO = "Go";
    public static final String SETTINGS_GO = "Done";
    public static final String CUT_EYE = "Cut eye";
    public static final String COMPARE = "Compare";
    public static final String END = "Save";
    public static final String EXCHANGE = "Eyes";
    public static final String IMAGE_FX = "Image FX";
    public static final String ADJUST = "Adjust";
    public static final String SHOW = "Show";
    public static final String LIST = "List";
    public static final String FX = "FX";
    public static final String COLOR = "Color";
    public static final String CHANGE_MODE = "Mode";
    public static final String TONE_PHOTO = "Photo";
    public static final String TONE_EYES = "Eyes";
    public static final String CONTRAST = "Contrast";
    public static final String BRIGHTNESS = "Brightness";
    public static final String SATURATION = "Saturation";
    public static final String FIRST_LABEL = "Help";
    public static final String SECOND_LABEL = "More apps";
    public static final String HEADER_LABEL = "Saving...";
    /**
     * The two hint texts describe the two ways of marking eyes, the same two modes that
     * DETECT_BUTTON and DETECT_HOVER_BUTTON name; keep their wording in step.
     */
    public static final String TWO_EYES_HINT = "Two eyes: drag the two boxes onto the eyes";
    public static final String ONE_EYE_HINT = "One eye: drag the marker onto the eye";
    public static final String CONTINUE_QUESTION = "Continue editing?";
    public static final String YES_BUTTON = "Yes";
    public static final String NO_BUTTON = "No";
    public static final String DETECT_BUTTON = "Two eyes";
    public static final String DETECT_HOVER_BUTTON = "One eye";
    public static final String DETECT_DIALOG = "Mark the eyes";
    public static final String EXIT_DIALOG = "Exit";
    public static final String VIEW_DIALOG = "Save the photo";
    public static final String labelGallery = "Gallery";
    public static final String labelCamera = "Camera";
    public static final String labelModel = "Model";
    public static final String labelSmile = "Smile";
    public static final String labelCont = "Cont";
    public static final String labelExit = "Exit";
    public static final String loadingText = "Loading";
    public static final String cameraTarget = "No camera app found";
    public static final String lowMemoryText = "Not enough memory for the model photo";
    /**
     * splashImage and sampleImage hold image file names, not display text, so a change here must
     * match the name of the file it points to.
     */
    public static final String splashImage = "splash.png";
    public static final String sampleImage = "sample_eye.png";
    /** Save dialog (ViewDialog): its buttons and its two options. */
    public static final String SAVE_BUTTON = "Save";
    public static final String MIRROR_BUTTON = "Mirror";
    public static final String CLOSE_BUTTON = "Close";
    public static final String FIRST_OPTION = "Upright";
    public static final String SECOND_OPTION = "Upside down";

    private ButtonIds() {
    }
}
