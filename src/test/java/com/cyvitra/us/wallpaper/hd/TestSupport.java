package com.cyvitra.us.wallpaper.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyvitra.us.wallpaper.hd.data.local.db.WallpaperLocalStore;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Per-test set-up: a fresh repository on this test's application, and waiting for background work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the activity that an intent names, as Android would, through create, start and resume. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> ActivityController<A> launch(Intent intent) throws ClassNotFoundException {
        Class<A> activity = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** The activity that this one asked for next, once it has. */
    public static Intent awaitNextStarted(Activity from) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The repository and the local store keep the context of their first call: drop them. */
    public static void resetRepository() throws Exception {
        for (Class<?> c : new Class<?>[]{WallpaperRepositoryImpl.class, WallpaperLocalStore.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            Object instance = f.get(null);
            if (instance instanceof WallpaperLocalStore) {
                Field database = c.getDeclaredField("database");
                database.setAccessible(true);
                ((androidx.room.RoomDatabase) database.get(instance)).close();
            }
            f.set(null, null);
        }
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds; thirty
     * seconds at most.
     */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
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
