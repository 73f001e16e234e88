/*
 * Tests OfflinePackageUpdater on a real zip built in the cache directory. With the right MD5,
 * checkDownloadedFile passes and onDownloadSuccess unpacks the zip into the install directory. It
 * also deletes the zip and stores the version, the MD5 and the install info in PackageStore. The
 * updater comes from getInstance, and the expected MD5 and version set on it are used by the later
 * calls.
 */
package net.evlara.android.os.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.evlara.android.base.common.download.task.DownloadTask;
import net.evlara.android.os.update.storage.PackageStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OfflinePackageUpdaterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a zip with the single entry pages/index.html. Closing the stream in
     * try-with-resources writes the zip's directory before the file is read.
     */
    private File packageZip(String name) throws Exception {
        File zip = new File(context.getCacheDir(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("pages/index.html"));
            out.write("<p>offline</p>".getBytes("UTF-8"));
            out.closeEntry();
        }
        return zip;
    }

    @Test
    public void aPackageWithItsMd5IsInstalledAndRecordedAndAWrongMd5DeletesIt() throws Exception {
        File zip = packageZip("download.zip");
        // BigInteger(1, …) reads the digest as positive, and %032x writes it as 32 lowercase hex
        // digits, keeping leading zeros.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(zip.toPath()))));
        OfflinePackageUpdater updater = OfflinePackageUpdater.getInstance(context);
        updater.setExpectedMd5(md5);
        updater.setVersion(3);
        // The loopback URL is never fetched here: the task only pairs it with the local zip.
        DownloadTask task = new DownloadTask("http://127.0.0.1/package.zip", zip);

        assertTrue(updater.checkDownloadedFile(task));
        updater.onDownloadSuccess(task);

        File installed = new File(OfflinePackageConfig.getInstallDirPath(context), "pages/index.html");
        assertEquals("<p>offline</p>", new String(Files.readAllBytes(installed.toPath()), "UTF-8"));
        assertFalse(zip.exists());
        // The version is stored as the String "3".
        assertEquals("3", PackageStore.get(context, OfflinePackageConfig.getVersionKey(context)));
        assertEquals(md5, PackageStore.get(context, OfflinePackageConfig.getMd5Key(context)));
        assertNotNull(PackageStore.get(context, OfflinePackageConfig.getInstalledInfoKey(context)));

        File broken = packageZip("broken.zip");
        // With this expected MD5 set, the check fails. The new file is deleted and the page
        // installed earlier is removed as well.
        updater.setExpectedMd5("0123456789abcdef0123456789abcdef");
        assertFalse(updater.checkDownloadedFile(new DownloadTask("http://127.0.0.1/package.zip", broken)));
        assertFalse(broken.exists());
        assertFalse(installed.exists());
    }
}
