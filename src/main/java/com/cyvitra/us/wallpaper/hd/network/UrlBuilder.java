/*
 * Builds the request addresses for each list endpoint and for image files by string concatenation.
 * Every list URL includes the pageIndex and pageSize pair from pageParams, and the popular and GIF
 * queries add a sort parameter after it.
 */
package com.cyvitra.us.wallpaper.hd.network;

import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;

public final class UrlBuilder {

    public static String categoryListUrl(int pageIndex, int pageSize) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://wallpapers.example/wallpaper-api/category/all?");
        builder.append(pageParams(pageIndex, pageSize));
        return builder.toString();
    }

    /**
     * Prefixes the image folder to a Category's categoryImage or a Wallpaper's imageUpload; any
     * other object, including null, gives "". A null image name is appended as the text "null".
     */
    public static String imageUrl(Object entity) {
        String imageUrl = "";
        if (entity instanceof Category) {
            imageUrl = "http://wallpapers.example/img-wallpaper/"+ ((Category) entity).getCategoryImage();
        } else if (entity instanceof Wallpaper) {
            imageUrl = "http://wallpapers.example/img-wallpaper/"+ ((Wallpaper) entity).getImageUpload();
        }
        return imageUrl;
    }

    /**
     * Values are appended as given; categoryId "7" with page 0 and size 20 ends in
     * "filter=categoryId==7&pageIndex=0&pageSize=20".
     */
    public static String categoryWallpapersUrl(String categoryId, int pageIndex, int pageSize) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://wallpapers.example/wallpaper-api/wallpaper/search?filter=categoryId==");
        builder.append(categoryId);
        builder.append("&");
        builder.append(pageParams(pageIndex, pageSize));
        return builder.toString();
    }

    public static String featuredUrl(int pageIndex, int pageSize) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://wallpapers.example/wallpaper-api/wallpaper/search?filter=featured=='*yes*'&");
        builder.append(pageParams(pageIndex, pageSize));
        return builder.toString();
    }


    /**
     * The filter is passed to the server as written, and the sort parameter follows the paging
     * pair.
     */
    public static String popularUrl(int pageIndex, int pageSize) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://wallpapers.example/wallpaper-api/wallpaper/search?filter=featured==**&");
        builder.append(pageParams(pageIndex, pageSize));
        builder.append("&sort=-downloadCount");
        return builder.toString();
    }

    public static String gifUrl(int pageIndex, int pageSize) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://wallpapers.example/wallpaper-api/wallpaper/search?filter=categoryName==*gif*&");
        builder.append(pageParams(pageIndex, pageSize));
        builder.append("&sort=-downloadCount");
        return builder.toString();
    }

    /**
     * Yields "pageIndex=N&pageSize=M" with no leading separator, so each caller adds "&" or "?"
     * itself; (2, 30) gives "pageIndex=2&pageSize=30".
     */
    private static String pageParams(int pageIndex, int pageSize) {
        return "pageIndex=" + pageIndex +
                "&pageSize=" + pageSize;
    }
}
