/*
 * Binds ListResponse to Category so the parser knows the element type of data.
 */
package com.cyvitra.us.wallpaper.hd.response;

import com.cyvitra.us.wallpaper.hd.base.ListResponse;
import com.cyvitra.us.wallpaper.hd.model.Category;

public class CategoryListResponse extends ListResponse<Category> {

}
