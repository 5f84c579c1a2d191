package com.cyvitra.us.wallpaper.hd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvitra.us.wallpaper.hd.data.local.db.WallpaperLocalStore;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Per-test set-up: a fresh repository on this test's application, and waiting for background work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The repository and the local store keep the context of their first call: drop them. */
    public static void resetRepository() throws Exception {
        for (Class<?> c : new Class<?>[]{WallpaperRepositoryImpl.class, WallpaperLocalStore.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }
}
