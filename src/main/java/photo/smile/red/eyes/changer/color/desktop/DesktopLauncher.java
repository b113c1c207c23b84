package photo.smile.red.eyes.changer.color.desktop;

import java.io.File;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;

import org.lwjgl.glfw.GLFW;

import photo.smile.red.eyes.changer.color.RedEyes;
import settings.Exporter;
import utils.AppLinks;

/**
 * The desktop start: the real RedEyes in an LWJGL3 window, standing in for the phone. Its Exporter
 * does the host's part only: gallery, camera and picker take the image file named on the command
 * line, export writes the region to a PNG file, dialogs and toasts print a line, there are no
 * ads, and Escape is the phone's back key. Pictures go to the folder named by the system property
 * "redeyes.pictures" (default: the temp folder).
 */
public class DesktopLauncher implements Exporter {
    public final RedEyes redEyes = new RedEyes(this);
    private final String photoPath;
    private final File pictures;
    private Texture photoTexture;

    public DesktopLauncher(String photoPath, File pictures) {
        this.photoPath = photoPath;
        this.pictures = pictures;
    }

    public static void main(String[] args) {
        File pictures = new File(System.getProperty("redeyes.pictures", System.getProperty("java.io.tmpdir")));
        DesktopLauncher launcher = new DesktopLauncher(args.length > 0 ? args[0] : null, pictures);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Red Eyes");
        config.setWindowedMode(450, 800);
        config.disableAudio(true);
        // Escape stands in for the phone's back key.
        new Lwjgl3Application(launcher.redEyes, config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    @Override
                    public int getGdxKeyCode(int lwjglKeyCode) {
                        return lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE ? Input.Keys.BACK : super.getGdxKeyCode(lwjglKeyCode);
                    }
                };
            }
        };
    }

    /** The photo as the phone decodes it: at most computeMaxImageSize() on its longer side. */
    private Texture loadPhoto() {
        Pixmap pixmap = new Pixmap(new FileHandle(photoPath));
        float scale = Math.min(1f, computeMaxImageSize() / (float) Math.max(pixmap.getWidth(), pixmap.getHeight()));
        if (scale < 1f) {
            Pixmap scaled = new Pixmap((int) (pixmap.getWidth() * scale), (int) (pixmap.getHeight() * scale), pixmap.getFormat());
            scaled.drawPixmap(pixmap, 0, 0, pixmap.getWidth(), pixmap.getHeight(), 0, 0, scaled.getWidth(), scaled.getHeight());
            pixmap.dispose();
            pixmap = scaled;
        }
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return texture;
    }

    @Override
    public boolean showInterstitialAd() {
        return false;
    }

    @Override
    public String getPicturesPath() {
        return pictures.getPath();
    }

    @Override
    public void onResumeAction() {
    }

    @Override
    public void openStoreOrRate(boolean isRate) {
        System.out.println(isRate ? "store: rate this app" : "store: more apps");
    }

    /** 1 gallery and 2 camera load the photo file; 3 hands the last photo over as the model. */
    @Override
    public void onMenuAction(int action) {
        if (action == 3) {
            redEyes.setPhoto(photoTexture, true);
            return;
        }
        if (action != 1 && action != 2) {
            openPicker();
            return;
        }
        if (photoPath == null) {
            System.out.println("no photo named on the command line");
            return;
        }
        Gdx.app.postRunnable(() -> {
            if (photoTexture != null) photoTexture.dispose();
            photoTexture = loadPhoto();
            redEyes.setPhoto(photoTexture, false);
        });
    }

    @Override
    public void setScreenKeepOn(boolean on) {
    }

    @Override
    public void showHelpDialog(int code) {
        System.out.println("dialog: help " + code);
    }

    @Override
    public boolean sendTopAdMessage(boolean show) {
        return false;
    }

    @Override
    public void sendBottomAdMessage(boolean show) {
    }

    @Override
    public void showExitAd() {
        System.out.println("dialog: exit the app?");
    }

    @Override
    public void showToast(String text) {
        System.out.println("toast: " + text);
    }

    /** Reads the region of the bound frame buffer (rows bottom-up) and writes it as a PNG. */
    @Override
    public void exportRegion(int x, int y, int width, int height, boolean mirrorX, boolean mirrorY) {
        Pixmap region = Pixmap.createFromFrameBuffer(x, y, width, height);
        Pixmap out = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        out.setBlending(Pixmap.Blending.None);
        for (int py = 0; py < height; py++) {
            for (int px = 0; px < width; px++) {
                out.drawPixel(mirrorX ? width - 1 - px : px, mirrorY ? height - 1 - py : py, region.getPixel(px, py) | 0xff);
            }
        }
        FileHandle file = new FileHandle(new File(pictures, "red_eyes_" + System.currentTimeMillis() + ".png"));
        PixmapIO.writePNG(file, out);
        region.dispose();
        out.dispose();
        System.out.println("exported: " + file.path());
    }

    @Override
    public boolean isPendingResult() {
        return false;
    }

    @Override
    public int getResultRequestCode() {
        return 0;
    }

    @Override
    public int getBottomAdHeight() {
        return -1;
    }

    /** No runtime permissions here. */
    @Override
    public int getSdkVersion() {
        return 0;
    }

    @Override
    public int computeMaxImageSize() {
        return 1024;
    }

    @Override
    public void exitApp() {
        Gdx.app.exit();
    }

    /**
     * The custom eye: as on the phone, the photo's centred square, scaled to THUMBNAIL_SIZE, becomes
     * <pictures>/e.jpg and the eyes reload it.
     */
    @Override
    public void openPicker() {
        if (photoPath == null) {
            System.out.println("no photo named on the command line");
            return;
        }
        Gdx.app.postRunnable(() -> {
            Pixmap photo = new Pixmap(new FileHandle(photoPath));
            int side = Math.min(photo.getWidth(), photo.getHeight());
            Pixmap thumbnail = new Pixmap(AppLinks.THUMBNAIL_SIZE, AppLinks.THUMBNAIL_SIZE, Pixmap.Format.RGBA8888);
            thumbnail.drawPixmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side, 0, 0, AppLinks.THUMBNAIL_SIZE, AppLinks.THUMBNAIL_SIZE);
            PixmapIO.writePNG(new FileHandle(new File(pictures, "e.jpg")), thumbnail);
            photo.dispose();
            thumbnail.dispose();
            redEyes.getMainScreen().getMenu().reloadCustomEye();
        });
    }

    /** Never paid: the app's ad code runs, but no ad is shown. */
    @Override
    public boolean isAdsEnabled() {
        return true;
    }

    @Override
    public int getAdHeightPixels() {
        return 0;
    }

    @Override
    public boolean checkPermissions(int code) {
        return true;
    }
}
