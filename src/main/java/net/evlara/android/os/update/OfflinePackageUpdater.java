/*
 * Downloads an offline package, verifies it and unpacks it into a local directory, one shared
 * instance per process. When a download succeeds or the file already exists, the old zip and unzip
 * directory are cleared, the file is moved to the zip path and unzipped, and UnzipListener takes
 * over from there. Whenever a step fails, TaskQueue is told to run its next task so the queue is
 * not stalled. setExpectedMd5 and setVersion should be called before the download finishes,
 * because checkDownloadedFile and saveVersionInfo read those fields.
 */
package net.evlara.android.os.update;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import net.evlara.android.base.common.crypto.Md5Utils;
import net.evlara.android.base.common.download.DownloadTaskHandler;
import net.evlara.android.base.common.download.config.DownloadConfig;
import net.evlara.android.base.common.download.task.DownloadTask;
import net.evlara.android.base.common.io.FileUtils;
import net.evlara.android.base.common.io.ZipUtils;
import net.evlara.android.base.common.text.StringUtils;
import net.evlara.android.base.log.output.Logger;
import net.evlara.android.base.sdk.download.config.DownloadConfigFactory;
import net.evlara.android.base.sdk.task.queue.runner.TaskQueue;
import net.evlara.android.os.update.storage.PackageStore;

public class OfflinePackageUpdater extends DownloadTaskHandler {
   private static OfflinePackageUpdater instance = null;
   /**
    * Static and set by every constructor call, so all path lookups use the most recently supplied
    * application context.
    */
   private static Context appContext = null;
   private String expectedMd5;
   private int version = 0;

   public OfflinePackageUpdater(Context context, DownloadConfig config) throws IOException {
      super(context, config);
      appContext = context.getApplicationContext();
   }

   /**
    * Treats "already absent" as success: a null or missing file gives true, otherwise the result
    * of the delete.
    */
   boolean deleteFile(File file) {
      return file == null || !file.exists() || FileUtils.delete(file);
   }

   /**
    * Lazily builds the one instance from the application context. The lock keeps two first callers
    * from each creating an instance.
    */
   public static synchronized OfflinePackageUpdater getInstance(Context context) throws IOException {
      if(instance == null) {
         Context applicationContext = context.getApplicationContext();
         instance = new OfflinePackageUpdater(applicationContext, DownloadConfigFactory.create(applicationContext, 1));
      }

      return instance;
   }

   /**
    * Every deletion runs even if an earlier one fails, because each result is stored before they
    * are combined. The downloaded file is left alone unless asked for, and true means everything
    * targeted is now gone.
    */
   private boolean deleteCachedFiles(DownloadTask task, boolean deleteDownloadedFile, boolean force) {
      boolean unzipDirDeleted = this.deleteFile(new File(OfflinePackageConfig.getUnzipDirPath(appContext)));
      boolean zipDeleted = this.deleteFile(new File(OfflinePackageConfig.getUnzipDirPath(appContext) + ".zip"));
      boolean installDirDeleted = this.deleteFile(new File(OfflinePackageConfig.getInstallDirPath(appContext)));
      boolean downloadedDeleted = !deleteDownloadedFile || this.deleteFile(task.getFile());
      return downloadedDeleted && zipDeleted && unzipDirDeleted && installDirDeleted;
   }

   /**
    * Each value is stored only when set: a version of 0, or an empty MD5 or info string, is
    * skipped rather than overwriting a saved value.
    */
   void saveVersionInfo(String info) {
      if(this.version != 0) {
         PackageStore.save(appContext, OfflinePackageConfig.getVersionKey(appContext), Integer.toString(this.version), -1L);
      }

      if(!StringUtils.isEmpty(this.expectedMd5)) {
         PackageStore.save(appContext, OfflinePackageConfig.getMd5Key(appContext), this.expectedMd5, -1L);
      }

      if(!StringUtils.isEmpty(info)) {
         PackageStore.save(appContext, OfflinePackageConfig.getInstalledInfoKey(appContext), info, -1L);
      }

   }

   // Moves the downloaded file to the zip path and unpacks it; on failure the queue moves on.
   private synchronized void installPackage(DownloadTask task) {
      File downloadedFile = task.getFile();
      File unzipDir = new File(OfflinePackageConfig.getUnzipDirPath(appContext));
      File zipFile = new File(unzipDir.getAbsolutePath() + ".zip");
      File installDir = new File(OfflinePackageConfig.getInstallDirPath(appContext));
      boolean zipDeleted = this.deleteFile(zipFile);
      boolean unzipDirDeleted = this.deleteFile(unzipDir);
      // The move only happens once both old artifacts are gone, so a stale zip or directory is
      // never unpacked into.
      if(zipDeleted && unzipDirDeleted) {
         boolean moved = FileUtils.move(downloadedFile, FileUtils.getPath(zipFile));
         if(!moved) {
            TaskQueue.getInstance().runNext();
         } else {
            // The start time is handed to UnzipListener along with every path it may need to
            // finish or clean up.
            long unzipStartTime = System.currentTimeMillis();
            ZipUtils.unzip(zipFile, unzipDir.getAbsolutePath(),
                  new UnzipListener(this, unzipStartTime, installDir, unzipDir, task, downloadedFile, zipFile), false);
         }
      } else {
         TaskQueue.getInstance().runNext();
      }
   }

   @Override
   protected void onTaskStart(DownloadTask task) {}

   @Override
   protected void onTaskStop(DownloadTask task) {}

   @Override
   protected void onTaskProgress(DownloadTask task, long total, long current, int percent, long speed) {}

   @Override
   public boolean shouldSkipDownload(DownloadTask task) {
      return false;
   }

   @Override
   public boolean checkDownloadedFile(DownloadTask task) {
      // This flag bypasses verification entirely, even when no expected MD5 was set.
      if(OfflinePackageConfig.skipMd5Check) {
         return true;
      }
      String localMd5 = null;
      // With no expected MD5 the file's hash is never computed and the check fails. For example,
      // expected "abc" against local "abd" also fails, which deletes the caches and the download
      // and logs both values.
      if(!StringUtils.isEmpty(this.expectedMd5)) {
         localMd5 = Md5Utils.getFileMd5(task.getFile());
         if(this.expectedMd5.equals(localMd5)) {
            return true;
         }
      }

      this.deleteCachedFiles(task, true, true);
      Logger.error("ow md5 error!\nonline md5: %s\nlocal md5 : %s\nplease try to re-download.", this.expectedMd5, localMd5);
      return false;
   }

   @Override
   protected void onDownloadSuccess(DownloadTask task) {
      // Both a fresh download and an existing file go through the same install path.
      this.installPackage(task);
   }

   @Override
   protected void onDownloadFailed(DownloadTask task) {
      TaskQueue.getInstance().runNext();
   }

   @Override
   protected void onFileExists(DownloadTask task) {
      this.installPackage(task);
   }

   @Override
   protected void onTaskRemoved(DownloadTask task) {}

   public void setExpectedMd5(String expectedMd5) {
      this.expectedMd5 = expectedMd5;
   }

   public void setVersion(int version) {
      this.version = version;
   }
}
