/*
 * Stand-in for the EVLARA base library, which no registry serves: the members its callers use,
 * doing the real file work.
 */
package net.evlara.android.base.common.io;

import java.io.File;

public final class FileUtils {

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** Moves a file or folder to the path, replacing nothing that is there. */
    public static boolean move(File from, String toPath) {
        File to = new File(toPath);
        File parent = to.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        return from.exists() && !to.exists() && from.renameTo(to);
    }

    public static String getPath(File file) {
        return file.getAbsolutePath();
    }
}
