/*
 * Stand-in for the EVLARA base library, which no registry serves: the members its callers use,
 * doing the real file work.
 */
package net.evlara.android.base.common.download.config;

/** How many downloads run at once. */
public class DownloadConfig {
    private final int maxConcurrentDownloads;

    public DownloadConfig(int maxConcurrentDownloads) {
        this.maxConcurrentDownloads = maxConcurrentDownloads;
    }
}
