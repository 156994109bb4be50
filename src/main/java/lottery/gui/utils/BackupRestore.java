/*
 * Copies the app's database file, named lottery, between the app data directory and a folder on
 * external storage. Backup and restore share one copy routine and differ only in its direction
 * flag. The copy returns quietly, without an exception, when storage is not mounted or the package
 * name is not yet known.
 */
package lottery.gui.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import lottery.gui.activity.MainActivity;

public class BackupRestore {

    public static final String DEFAULT_PATH = Environment.getExternalStorageDirectory() + "/LottoMills";

    private static String getCurrentDBPath() {

        // The path is relative to Environment.getDataDirectory(), so the full file is the data
        // directory followed by /data/<package>/databases/lottery.
        return "/data/" + MainActivity.PACKAGE_NAME + "/databases/lottery";
    }

    public static void backup(String path) throws IOException {

        Log.i("Backup", "Backing up to " + path);

        copy(path, true);
    }

    public static void restore(String path) throws IOException {

        Log.i("Restore", "Restoring from " + path);

        copy(path, false);
    }

    private static void copy(String path, boolean save) throws IOException {

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.e("Backup-restore", "SD card not mounted");
            return;
        }

        // Without a package name the database path cannot be built, so nothing is copied.
        if (MainActivity.PACKAGE_NAME == null) {
            return;
        }

        File sd = new File(path);
        File data = Environment.getDataDirectory();

        String currentDBPath = getCurrentDBPath();

        File currentDB = new File(data, currentDBPath);
        File backupDB = new File(sd, "lottery");

        // Only a backup creates the folder; a restore from a missing folder fails when
        // FileInputStream cannot open the file.
        if (save && !sd.isDirectory()) {
            sd.mkdirs();
        }

        FileChannel src = save ? new FileInputStream(currentDB).getChannel()
                : new FileInputStream(backupDB).getChannel();

        try {
            FileChannel dst = save ? new FileOutputStream(backupDB).getChannel()
                    : new FileOutputStream(currentDB).getChannel();

            try {
                // Copies src.size() bytes into the destination starting at position 0. The nested
                // finally blocks close both channels even when the copy throws.
                dst.transferFrom(src, 0, src.size());
            } finally {
                dst.close();
            }
        } finally {
            src.close();
        }
    }
}
