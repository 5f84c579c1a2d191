/*
 * Pairs a Wallpaper with a Date and liked and downloaded flags; the wallpaper and the date are
 * fixed at construction, while both flags can change through their setters.
 */
package com.cyvitra.us.wallpaper.hd.data.model.record;

import com.cyvitra.us.wallpaper.hd.model.Wallpaper;

import java.util.Date;

public class WallpaperRecord {
    private Wallpaper wallpaper;
    private Date date;
    private boolean liked;
    private boolean downloaded;

    /**
     * Stores the given references as they are, so getDate returns the same Date object the caller
     * passed in.
     */
    public WallpaperRecord(Wallpaper wallpaper, Date date, boolean liked, boolean downloaded) {
        this.wallpaper = wallpaper;
        this.date = date;
        this.liked = liked;
        this.downloaded = downloaded;
    }

    public Date getDate() {
        return date;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public Wallpaper getWallpaper() {
        return wallpaper;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isLiked() {
        return liked;
    }
}
