/*
 * Stand-in for the EVLARA base library, which no registry serves: the members its callers use,
 * doing the real file work.
 */
package net.evlara.android.base.common.download;

import android.content.Context;

import net.evlara.android.base.common.download.config.DownloadConfig;
import net.evlara.android.base.common.download.task.DownloadTask;

import java.io.IOException;

/**
 * The hooks a downloader calls for each task: start, progress, the check of the downloaded file,
 * then success or failure.
 */
public abstract class DownloadTaskHandler {
    protected final Context context;
    protected final DownloadConfig config;

    public DownloadTaskHandler(Context context, DownloadConfig config) throws IOException {
        this.context = context;
        this.config = config;
    }

    protected abstract void onTaskStart(DownloadTask task);

    protected abstract void onTaskStop(DownloadTask task);

    protected abstract void onTaskProgress(DownloadTask task, long total, long current, int percent, long speed);

    public abstract boolean shouldSkipDownload(DownloadTask task);

    public abstract boolean checkDownloadedFile(DownloadTask task);

    protected abstract void onDownloadSuccess(DownloadTask task);

    protected abstract void onDownloadFailed(DownloadTask task);

    protected abstract void onFileExists(DownloadTask task);

    protected abstract void onTaskRemoved(DownloadTask task);
}
