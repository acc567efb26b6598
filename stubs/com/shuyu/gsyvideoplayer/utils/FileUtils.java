// Stand-in for GSYVideoPlayer (not served by any registry): its file helper; deleteFiles really
// deletes the file, or the directory with everything in it (symbolic links are removed, not followed).
package com.shuyu.gsyvideoplayer.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static void deleteFiles(File file) {
        if (file == null) {
            return;
        }
        if (file.isDirectory() && !isSymlink(file)) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFiles(child);
                }
            }
        }
        file.delete();
    }

    private static boolean isSymlink(File file) {
        try {
            File parent = file.getParentFile();
            File inCanonicalParent = parent == null ? file
                    : new File(parent.getCanonicalFile(), file.getName());
            return !inCanonicalParent.getCanonicalFile().equals(inCanonicalParent.getAbsoluteFile());
        } catch (IOException e) {
            return true;
        }
    }
}
