/*
 * Binds ListResponse to SearchWallpaper; used by the category and GIF fetches.
 */
package com.cyvitra.us.wallpaper.hd.response;

import com.cyvitra.us.wallpaper.hd.base.ListResponse;
import com.cyvitra.us.wallpaper.hd.entity.SearchWallpaper;

public class WallpaperListResponse extends ListResponse<SearchWallpaper> {

}
