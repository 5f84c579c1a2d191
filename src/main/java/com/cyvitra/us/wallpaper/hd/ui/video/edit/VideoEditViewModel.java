/*
 * Holds the edit screen's video file and passes its settings to the data manager: mute, scale mode
 * and, when applied as wallpaper, the file's absolute path. setVideoPath must run first, because
 * getVideoPath and applyVideoAsWallpaper read the file it sets.
 */
package com.cyvitra.us.wallpaper.hd.ui.video.edit;

import android.app.Application;

import com.cyvitra.us.wallpaper.hd.base2.BaseViewModel;

import java.io.File;

public class VideoEditViewModel extends BaseViewModel<Object> {
    private File videoFile;
    private File tempFile;

    public VideoEditViewModel(Application application) {
        super(application);
    }

    public void setMuted(boolean muted) {
        getDataManager().setVideoMute(muted);
    }

    public void setVideoPath(String path) {
        // Null or empty input clears the file, so hasVideoFile then returns false.
        if (path != null && path.length() > 0) {
            videoFile = new File(path);
        } else {
            videoFile = null;
        }
    }

    public void setMinimized(boolean minimized) {
        getDataManager().setVideoScale(minimized);
    }

    public boolean hasVideoFile() {
        // Only an existing regular file passes; a directory at the path fails.
        return videoFile != null && videoFile.exists() && videoFile.isFile();
    }

    public void deleteTempFile() {
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
    }

    public String getVideoPath() {
        return videoFile.getAbsolutePath();
    }

    public boolean isMuted() {
        return getDataManager().isVideoMuted();
    }

    public void applyVideoAsWallpaper() {
        getDataManager().setVideoPath(videoFile.getAbsolutePath());
    }
}
