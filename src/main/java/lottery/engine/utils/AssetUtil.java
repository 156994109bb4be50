/*
 * Android helpers that copy bundled assets into the app's private files directory, read an asset
 * as text, and open a PDF through a FileProvider. Read and copy failures are caught and printed
 * rather than thrown. Callers therefore get a URI, a path, an empty string or null whether or not
 * the data arrived.
 */
package lottery.engine.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetUtil {
    /**
     * Overwrites any existing copy on every call. The URI is built and returned even when the copy
     * failed, so it can point at a missing or partial file.
     */
    public static Uri getAsset(Context context, String assetPath) {
        AssetManager am = context.getAssets();
        File file = new File(context.getFilesDir(),
                assetPath);
        // Read data from assets.
        try (InputStream inputStream = am.open(assetPath)) {
            // Create copy file in storage.
            file.getParentFile().mkdirs();
            // The parent directories were created just before this, so a nested asset path such as
            // a/b.pdf can be written.
            try (OutputStream outputStream = new FileOutputStream(file)) {
                // Write data from assets to the file in storage.
                copyFile(inputStream, outputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built by string concatenation with a file scheme instead of from the File object, so the
        // path is not percent-encoded.
        Uri path = Uri.parse("file://" + context.getFilesDir() + "/" + assetPath);
        return path;
    }

    /**
     * Copies in 1024-byte chunks until end of stream. It neither closes nor flushes either stream,
     * leaving that to the caller.
     */
    private static void copyFile(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
    }

    /**
     * Reads one byte at a time and casts each byte to char, so only single-byte text such as ASCII
     * comes through intact. A multi-byte UTF-8 character turns into several chars. On failure it
     * returns whatever was read, which may be empty.
     */
    public static String getContent(Context context, String assetPath) {
        AssetManager am = context.getAssets();
        int next;
        StringBuffer sb = new StringBuffer();
        // Read data from assets.
        try (InputStream inputStream = am.open(assetPath)) {
            while ((next = inputStream.read()) != -1)
                sb.append((char) next);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static void viewPdfFile(Context context, String path, String dialogMsg) {
        Uri uri = null;
        File file = new File(path);
        if (file.exists()) {
            // The authority is the package name plus ".file.provider", and it must match a
            // FileProvider declared in the manifest.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".file.provider", file);
        }

        // A missing file leaves uri null, and the method then returns silently without showing the
        // dialog.
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // This grant lets the receiving viewer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // Reached when no app can handle the view intent or starting the activity fails.
                DialogUtility.showDialog(context, dialogMsg);
            }
        }
    }

    /**
     * Copies the asset only once: an existing file is returned as it is, even if the asset has
     * changed since.
     */
    public static String copyFileFromAssetsFolder(Context context, String destination) {
        AssetManager am = context.getAssets();
        File file = new File(context.getFilesDir() + "/" + destination);
        try {
            if (file.exists()) {
                return file.getAbsolutePath();
            }
            // Read data from assets.
            InputStream inputStream = am.open(destination);
            // Create copy file in storage.
            OutputStream outputStream = new FileOutputStream(file);
            // Write data from assets to the file in storage.
            copyFile(inputStream, outputStream);
            inputStream.close();
            outputStream.flush();
            outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when no file exists after the attempt.
        return file.exists() ? file.getAbsolutePath() : null;
    }

}
