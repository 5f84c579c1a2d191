/*
 * Scales and filters queued thumbnail items. Callers run reset, then addPendingItem for each item,
 * then processThumbnails. The lists are static and shared by every caller.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.edit;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvitra.us.wallpaper.hd.R;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailManager {
    private static List<ThumbnailItem> pending = new ArrayList<>(10);
    private static List<ThumbnailItem> processed = new ArrayList<>(10);

    public static List<ThumbnailItem> processThumbnails(Context context, float ratio) {
        // XU LY ANH THEO TI LE CHIU RONG CUA HINH ANH DA EDIT
        for (ThumbnailItem item : pending) {
            float width = context.getResources().getDimension(R.dimen.edit_image_item_width);
            // Height keeps the given width-to-height ratio: a 200 px width with ratio 0.5 gives
            // 400 px.
            item.bitmap = Bitmap.createScaledBitmap(
                    item.bitmap,
                    (int) width,
                    (int) (width / ratio),
                    false
            );
            if (item.filter != null) {
                item.bitmap = item.filter.processFilter(item.bitmap);
            }
            processed.add(item);
        }
        // Returns the shared list itself and leaves pending filled, so a second call without reset
        // appends the same items again.
        return processed;
    }

    public static void reset() {
        pending = new ArrayList<>();
        processed = new ArrayList<>();
    }

    public static void addPendingItem(ThumbnailItem item) {
        pending.add(item);
    }
}
