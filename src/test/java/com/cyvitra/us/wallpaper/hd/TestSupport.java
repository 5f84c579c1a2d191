package com.cyvitra.us.wallpaper.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

    /** What a pull on the spinner does. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Types a query into the action bar's search field and submits it. */
    public static void submitSearch(Activity activity, String query) {
        View root = activity.getWindow().getDecorView();
        root.findViewById(com.cyvitra.us.wallpaper.hd.R.id.action_search).performClick();
        find(root, SearchView.class).setQuery(query, true);
    }

    /** The first view of the type in the tree, depth first. */
    public static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
                // on a thread of its own: a query of the last test still opening it can block the close
                Thread closer = new Thread(((androidx.room.RoomDatabase) database.get(instance))::close);
                closer.setDaemon(true);
                closer.start();
                closer.join(5000);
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
