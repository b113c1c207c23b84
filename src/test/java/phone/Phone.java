package phone;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import photo.smile.red.eyes.changer.color.AndroidLauncher;

/** Small helpers for the phone's tests: start the launcher, let its looper run, make pictures. */
final class Phone {

    private Phone() {
    }

    static ActivityController<AndroidLauncher> start() {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        idle();
        return controller;
    }

    /** Runs what is posted to the main looper (the stand-ins' callbacks, handler messages). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How often a stand-in logged this line under the tag "Ads". */
    static long adsLog(String message) {
        return ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.equals(message)).count();
    }

    static void sdk(int version) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", version);
    }

    static File jpeg(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Runs the runnables posted for the libGDX thread on another thread, with a GL that draws nothing. */
    static void runGdxThread(AndroidLauncher launcher) throws Exception {
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 1 : null);
        while (launcher.getRunnables().size > 0) {
            Runnable runnable = launcher.getRunnables().removeIndex(0);
            Throwable[] failure = new Throwable[1];
            Thread thread = new Thread(() -> {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    failure[0] = t;
                }
            });
            thread.start();
            thread.join();
            if (failure[0] != null) {
                throw new AssertionError(failure[0]);
            }
        }
    }
}
