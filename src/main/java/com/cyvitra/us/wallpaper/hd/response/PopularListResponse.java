/*
 * Binds ListResponse to PopularWallpaper so parsed data items get that concrete type.
 */
package com.cyvitra.us.wallpaper.hd.response;

import com.cyvitra.us.wallpaper.hd.base.ListResponse;
import com.cyvitra.us.wallpaper.hd.entity.PopularWallpaper;

public class PopularListResponse extends ListResponse<PopularWallpaper> {

}
