/*
 * Static file helpers with no shared state: a download folder under external storage, file names
 * with forbidden characters replaced, recursive deletion and an artist and album label.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Download folder, file names and deleting. (The image and cache helpers are in CropFileUtils.)
 */
public class FileUtils {

    /**
     * <external storage>/LiteMusic/Download/, created when missing; ends with a separator.
     */
    public static String getDownloadDir() {
        // The path is returned whether or not mkdirs succeeds.
        File dir = new File(Environment.getExternalStorageDirectory(), "LiteMusic" + File.separator + "Download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The name with the characters that file systems refuse (\ / : * ? " < > | and control
     * characters) replaced by '_'; "" for null.
     */
    public static String getValidFileName(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // One character goes out for each character in: AC/DC: Live? becomes AC_DC_ Live_, and
            // an empty name stays empty.
            if (c < 0x20 || "\\/:*?\"<>|".indexOf(c) >= 0) {
                builder.append('_');
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Deletes the file, or the folder with everything in it. Returns whether it is gone.
     */
    public static boolean deleteRecursively(File file) {
        // A null or absent file counts as already deleted.
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            // listFiles gives null on an I/O error; then only the folder's own delete is tried,
            // which fails if the folder still holds entries.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The children's results are ignored; a child that remains makes the final
                    // delete return false.
                    deleteRecursively(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * "artist - album"; only the one that is set when the other is empty.
     */
    public static String formatArtistAndAlbum(String artist, String album) {
        boolean hasArtist = !TextUtils.isEmpty(artist);
        boolean hasAlbum = !TextUtils.isEmpty(album);
        if (hasArtist && hasAlbum) {
            // For example, artist A and album B give A - B, and both empty give the empty string.
            return artist + " - " + album;
        }
        if (hasArtist) {
            return artist;
        }
        return hasAlbum ? album : "";
    }
}
