/*
 * Stand-in for the EVLARA base library, which no registry serves: the members its callers use,
 * doing the real file work.
 */
package net.evlara.android.base.common.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {

    public interface OnUnzipListener {
        void onUnzipSucceeded();

        void onUnzipFailed(Exception error);
    }

    /** Unzips into the folder, on a thread of its own when inBackground, then tells the listener. */
    public static void unzip(final File zip, final String destinationPath, final OnUnzipListener listener, boolean inBackground) {
        Runnable unzip = new Runnable() {
            @Override
            public void run() {
                try {
                    extract(zip, new File(destinationPath));
                } catch (IOException e) {
                    listener.onUnzipFailed(e);
                    return;
                }
                listener.onUnzipSucceeded();
            }
        };
        if (inBackground) {
            new Thread(unzip).start();
        } else {
            unzip.run();
        }
    }

    private static void extract(File zip, File destination) throws IOException {
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
