package utils;

import android.content.Context;

import java.io.File;

/** Where the app keeps its pictures, and their sizes. */
public class AppLinks {

    /** The folder of saved pictures under the shared Pictures collection. */
    public static final String FOLDER_NAME = "RedEyes";
    /** The side of the custom eye picture: the eye overlay's 130x130 mesh space. */
    public static final int THUMBNAIL_SIZE = 130;

    /** The app's own folder of the given Environment.DIRECTORY_* type (in internal storage if there is no external one). */
    public static File getDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        return dir;
    }

    /** Makes room for a new file: its folder exists and an old file of that name is gone. */
    public static void prepareFile(File file) {
        file.getParentFile().mkdirs();
        if (file.exists()) {
            file.delete();
        }
    }
}
