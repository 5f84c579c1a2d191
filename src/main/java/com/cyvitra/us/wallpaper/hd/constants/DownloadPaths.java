/*
 * Exposes the platform's standard downloads directory name as a shared constant.
 */
package com.cyvitra.us.wallpaper.hd.constants;

import android.os.Environment;

public class DownloadPaths {
    public static final String DIRECTORY_DOWNLOADS =
            Environment.DIRECTORY_DOWNLOADS;
}
