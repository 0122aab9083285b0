/*
 * Creates MediaStore image entries for crop output, resolves Uris to file paths, and measures or
 * empties the video cache directory. insertImage gives each entry a timestamped name, while
 * insertCustomThemeImage uses one fixed name and first deletes an earlier row with that name. Both
 * build their file path from getSaveDirectory and their extension or MIME type from
 * getFileExtension. The cache helpers recurse: clearDirectory and deleteRecursively call each
 * other, so nested folders are emptied before they are removed.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.simplecropview;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.free.music.lite.common.log.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CropFileUtils {
    public static Uri insertImage(Context context, Bitmap.CompressFormat compressFormat) {
        long ms = System.currentTimeMillis();
        Date date = new Date(ms);
        // The pattern gives a stamp of the form yyyyMMdd_HHmmss, and Locale.ENGLISH keeps its
        // digits ASCII whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
        String timeString = format.format(date);
        // With PNG the file becomes scv<stamp>.png in the LiteMusic folder; with JPEG the
        // extension is jpeg.
        String filePath = getSaveDirectory(context) + "/" + "scv" + timeString + "." + getFileExtension(compressFormat);
        File saveFile = new File(filePath);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, timeString);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "scv" + timeString + "." + getFileExtension(compressFormat));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getFileExtension(compressFormat));
        values.put(MediaStore.Images.Media.DATA, filePath);
        // MediaStore date columns hold seconds, so the milliseconds are divided by 1000; for
        // example, 1500 ms becomes 1.
        values.put(MediaStore.Images.Media.DATE_ADDED, ms / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, ms / 1000);
        // SIZE is set only when a file already exists at that path; otherwise the row is inserted
        // without it.
        if (saveFile.exists()) {
            values.put(MediaStore.Images.Media.SIZE, saveFile.length());
        }
        ContentResolver c = context.getContentResolver();
        // Returns the new row's content Uri, which CropImageActivity passes to saveTo as the write
        // target.
        return c.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static Uri insertCustomThemeImage(Context context, Bitmap.CompressFormat compressFormat) {
        System.currentTimeMillis();
        // Because the name is fixed, every custom theme save targets the same custom_theme.jpg
        // path.
        String filePath = getSaveDirectory(context) + "/" + "custom_theme" + "." + "jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "custom_theme" + System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "custom_theme" + "." + "jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getFileExtension(compressFormat));
        values.put(MediaStore.Images.Media.DATA, filePath);

        ContentResolver resolver = context.getContentResolver();
        // Remove a previously stored custom theme image before inserting the new one
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "_display_name= ?", new String[]{"custom_theme.jpg"}, null);
        // Only the first matching row is deleted, addressed by its _ID appended to the external
        // images content path.
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (columnIndex > -1) {
                int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // An id of 0 is treated as no row to delete.
                if (imageId != 0) {
                    Uri uri = Uri.parse("content://media/external/images/media/" + imageId);
                    resolver.delete(uri, null, null);
                    Logger.log("theme", "resolver.delete");
                }
            }
            cursor.close();
        }
        Logger.log("theme", "resolver.insert");
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    /**
     * Returns the LiteMusic folder on primary external storage, creating it if it is missing, or
     * returns null when that storage is not mounted. The path is returned whether or not mkdirs
     * succeeds.
     */
    public static String getSaveDirectory(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String directoryName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LiteMusic";
            File directory = new File(directoryName);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            return directoryName;
        } else {
            return null;
        }
    }

    public static String getFileExtension(Bitmap.CompressFormat compressFormat) {
        // JPEG maps to "jpeg"; PNG and every other format, such as WEBP, fall to "png".
        switch (compressFormat) {
            case JPEG:
                return "jpeg";

            case PNG:
                return "png";
            default:
                return "png";
        }
    }


    /**
     * Resolves the path by scheme. A Uri with no scheme or with the file scheme gives its path
     * directly, and a content Uri is looked up through its DATA column. A null Uri, any other
     * scheme, an empty cursor or a missing column gives null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        String scheme = uri.getScheme();
        String path = null;
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(
                    uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }

        return path;
    }

    /**
     * Names video-cache under the app's external cache directory; the directory is not created
     * here.
     */
    public static File getVideoCacheDir(Context context) {
        return new File(context.getExternalCacheDir(), "video-cache");
    }

    /**
     * Sums file lengths, recursing into every entry that is not an existing file. A missing
     * directory counts as 0, as does one whose listFiles returns null.
     */
    public static long getDirectorySize(File dir) {
        long size = 0;
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.exists()) {
                        size += file.length();
                    } else {
                        size += getDirectorySize(file);
                    }
                }
            }
        }

        return size;
    }

    /**
     * Empties the cache folder but keeps the folder itself, because clearDirectory deletes only
     * its children.
     */
    public static void clearVideoCache(Context context) throws IOException {
        File dir = getVideoCacheDir(context);
        clearDirectory(dir);
    }

    private static void clearDirectory(File dir) throws IOException {
        if (!dir.exists()) {
            return;
        }

        File[] files = dir.listFiles();

        if (files != null) {
            for (File file : files) {
                deleteRecursively(file);
            }
        }
    }

    /**
     * Directories are emptied through clearDirectory before they are deleted, since File.delete
     * fails on a non-empty directory.
     */
    private static void deleteRecursively(File fileOrDir) throws IOException {
        if (fileOrDir.isFile() && fileOrDir.exists()) {
            deleteFile(fileOrDir);
        } else {
            clearDirectory(fileOrDir);
            deleteFile(fileOrDir);
        }
    }

    private static void deleteFile(File file) throws IOException {
        // A path that is already gone is ignored. A failed delete throws, which stops the rest of
        // the clearing.
        if (file.exists() && !file.delete()) {
            throw new IOException(String.format("File %s can't be deleted", file.getAbsolutePath()));
        }
    }
}
