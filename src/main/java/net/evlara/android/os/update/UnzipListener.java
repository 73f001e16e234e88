package net.evlara.android.os.update;

import java.io.File;

import net.evlara.android.base.common.download.task.DownloadTask;
import net.evlara.android.base.common.io.FileUtils;
import net.evlara.android.base.common.io.ZipUtils;
import net.evlara.android.base.sdk.task.queue.runner.TaskQueue;

/**
 * Finishes an install once the package is unzipped: the unzipped folder replaces the install
 * folder, the version info is saved and the zip deleted. On failure what the install made is
 * deleted. Either way the task queue moves on.
 */
class UnzipListener implements ZipUtils.OnUnzipListener {
   private final OfflinePackageUpdater updater;
   private final long unzipStartTime;
   private final File installDir;
   private final File unzipDir;
   private final DownloadTask task;
   private final File downloadedFile;
   private final File zipFile;

   UnzipListener(OfflinePackageUpdater updater, long unzipStartTime, File installDir, File unzipDir,
                 DownloadTask task, File downloadedFile, File zipFile) {
      this.updater = updater;
      this.unzipStartTime = unzipStartTime;
      this.installDir = installDir;
      this.unzipDir = unzipDir;
      this.task = task;
      this.downloadedFile = downloadedFile;
      this.zipFile = zipFile;
   }

   @Override
   public void onUnzipSucceeded() {
      if (updater.deleteFile(installDir)
            && FileUtils.move(unzipDir, FileUtils.getPath(installDir))) {
         updater.saveVersionInfo("url=" + task.getUrl() + ",unzipMillis="
               + (System.currentTimeMillis() - unzipStartTime));
         updater.deleteFile(zipFile);
      } else {
         onUnzipFailed(null);
         return;
      }
      TaskQueue.getInstance().runNext();
   }

   @Override
   public void onUnzipFailed(Exception error) {
      updater.deleteFile(unzipDir);
      updater.deleteFile(zipFile);
      updater.deleteFile(downloadedFile);
      TaskQueue.getInstance().runNext();
   }
}
