package net.evlara.android.os.update;

import android.content.Context;

import java.io.File;

/**
 * Where the offline package is unzipped and installed under the app's files, and the keys its
 * version, MD5 and info are stored under.
 */
public final class OfflinePackageConfig {
   /** When true, checkDownloadedFile accepts any file. */
   public static boolean skipMd5Check = false;

   private OfflinePackageConfig() {
   }

   public static String getUnzipDirPath(Context context) {
      return new File(context.getFilesDir(), "offline_package_unzip").getAbsolutePath();
   }

   public static String getInstallDirPath(Context context) {
      return new File(context.getFilesDir(), "offline_package").getAbsolutePath();
   }

   public static String getVersionKey(Context context) {
      return context.getPackageName() + ".offline_package.version";
   }

   public static String getMd5Key(Context context) {
      return context.getPackageName() + ".offline_package.md5";
   }

   public static String getInstalledInfoKey(Context context) {
      return context.getPackageName() + ".offline_package.info";
   }
}
