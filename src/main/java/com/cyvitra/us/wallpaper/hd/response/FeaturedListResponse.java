/*
 * Binds ListResponse to FeaturedWallpaper so parsed data items get that concrete type.
 */
package com.cyvitra.us.wallpaper.hd.response;

import com.cyvitra.us.wallpaper.hd.base.ListResponse;
import com.cyvitra.us.wallpaper.hd.entity.FeaturedWallpaper;

public class FeaturedListResponse extends ListResponse<FeaturedWallpaper> {

}
