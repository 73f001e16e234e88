/*
 * Stand-in for the EVLARA base library, which no registry serves: the members its callers use,
 * doing the real file work.
 */
package net.evlara.android.base.common.download.task;

import java.io.File;

/** One download: where it comes from and the file it is saved to. */
public class DownloadTask {
    private final String url;
    private final File file;

    public DownloadTask(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }
}
