package helpers;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.BufferUtils;

import java.io.File;
import java.nio.ByteBuffer;

import photo.smile.red.eyes.changer.color.AndroidLauncher;
import utils.AppLinks;

/** Exports a region of the rendered picture: its pixels, mirrored as asked, saved as a JPEG picture. */
public class Adjustments {

    /** On the GL thread: reads the region x, y, width, height of the bound framebuffer and saves it. */
    public static void apply(AndroidLauncher launcher, int x, int y, int width, int height, boolean mirrorX, boolean mirrorY) {
        ByteBuffer pixels = BufferUtils.newByteBuffer(width * height * 4);
        Gdx.gl.glReadPixels(x, y, width, height, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);
        save(launcher, pixels, width, height, mirrorX, mirrorY);
    }

    /**
     * Saves RGBA pixels in the order GL reads them (bottom row first) as an opaque picture, flipped
     * left to right if mirrorX and top to bottom if mirrorY, in Pictures/FOLDER_NAME.
     */
    public static void save(AndroidLauncher launcher, ByteBuffer pixels, int width, int height, boolean mirrorX, boolean mirrorY) {
        int[] colors = new int[width * height];
        for (int row = 0; row < height; row++) {
            int toRow = mirrorY ? height - 1 - row : row;
            for (int col = 0; col < width; col++) {
                int i = (row * width + col) * 4;
                int toCol = mirrorX ? width - 1 - col : col;
                colors[toRow * width + toCol] = Color.rgb(pixels.get(i) & 0xff, pixels.get(i + 1) & 0xff, pixels.get(i + 2) & 0xff);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppLinks.FOLDER_NAME);
        File file = new File(folder, "RedEyes_" + System.currentTimeMillis() + ".jpg");
        AppLinks.prepareFile(file);
        launcher.saveBitmapToFile(bitmap, file);
        bitmap.recycle();
    }
}
