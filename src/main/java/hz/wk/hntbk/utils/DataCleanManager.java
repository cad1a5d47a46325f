package hz.wk.hntbk.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache directories.
 */
public class DataCleanManager {

    /** Deletes everything under the internal cache and, when there is one, the external cache. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
