/*
 * Static file helpers: the external storage root path, directory creation, single-file deletion,
 * and listing of photos or videos in one directory by extension. Listing does not recurse and
 * matches suffixes case-insensitively.
 */
package com.hikvision.mylibrary.ui.utillib;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    public static String getExternalPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean createDirs(String path) {
        File dir = new File(path);
        // Returns true when the path already exists or was created; an existing plain file at that
        // path also counts as existing.
        return dir.exists() || dir.mkdirs();
    }

    public static boolean delFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static List<File> getPhotoList(String dir) {
        return listFiles(dir, ".jpg", ".jpeg", ".png");
    }

    public static List<File> getVideoList(String dir) {
        return listFiles(dir, ".mp4", ".3gp");
    }

    private static List<File> listFiles(String dir, String... suffixes) {
        List<File> result = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        // listFiles returns null when dir does not exist or is not a directory, which yields an
        // empty list.
        if (files == null) {
            return result;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            for (String suffix : suffixes) {
                if (file.isFile() && name.endsWith(suffix)) {
                    result.add(file);
                    break;
                }
            }
        }
        return result;
    }
}
