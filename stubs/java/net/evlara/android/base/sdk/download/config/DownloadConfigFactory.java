/*
 * Stand-in for the EVLARA base library, which no registry serves: the members its callers use,
 * doing the real file work.
 */
package net.evlara.android.base.sdk.download.config;

import android.content.Context;

import net.evlara.android.base.common.download.config.DownloadConfig;

public final class DownloadConfigFactory {
    public static DownloadConfig create(Context context, int maxConcurrentDownloads) {
        return new DownloadConfig(maxConcurrentDownloads);
    }
}
