/*
 * Stand-in for the crop library's file helper (the library is not served): the one member the
 * app calls.
 */
package com.github.lanrorex.zoomcropimage;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** The File dir/name, with its parent directories made. */
    public static File createFile(String dir, String name) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        return file;
    }
}
