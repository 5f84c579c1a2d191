/*
 * Drives the auto-change service through its start, loop, next, stop and delete intents. It checks
 * which favourite the lock screen shows, the foreground notification's photo counter and the alarm
 * for the next change. Set-up likes the first three wallpapers of category 1 from StandInServer,
 * oldest first, and stores the lock screen, a five-minute interval and position 0. Whether a
 * wallpaper is shown is read from the description that Robolectric's WallpaperManager shadow keeps
 * for the lock bitmap.
 */
package com.cyvitra.us.wallpaper.hd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cyvitra.us.wallpaper.hd.StandInServer;
import com.cyvitra.us.wallpaper.hd.TestSupport;
import com.cyvitra.us.wallpaper.hd.entity.LikedWallpaper;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageUtils;

import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.List;

/** The auto-change service, driven by the intents that the favourites screen and its alarm send. */
@RunWith(RobolectricTestRunner.class)
public class ChangeWallpaperServiceTest {

    /**
     * Prefix of the service's action strings; each test appends the action name.
     */
    private static final String PACKAGE = "com.cyvitra.us.wallpaper.hd.";
    private Application app;
    private ServiceController<ChangeWallpaperService> controller;
    /**
     * Kept in like order, so index 2 is the newest favourite.
     */
    private List<Wallpaper> favourites;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        TestSupport.resetRepository();
        app = RuntimeEnvironment.getApplication();
        WallpaperRepositoryImpl store = WallpaperRepositoryImpl.getInstance(app);
        // three favourites of different colours, liked oldest first
        favourites = new java.util.ArrayList<>(store.getImagesByCategory("1", 0, 3).subscribeOn(Schedulers.io()).blockingGet());
        for (Wallpaper wallpaper : favourites) {
            store.saveLikedWallpaper(LikedWallpaper.fromWallpaper(wallpaper)).subscribeOn(Schedulers.io()).blockingFirst();
            // A few milliseconds between likes keep their order distinct.
            Thread.sleep(5);
        }
        // Lock screen only: the test later checks that the home screen gets no bitmap.
        store.setWallpaperType("Lock screen");
        store.setWallpaperTimeDuration(5);
        store.setWallpaperPosition(0);
    }

    private void send(String action) {
        // Every call runs onStartCommand with start id 1.
        controller.withIntent(new Intent(app, ChangeWallpaperService.class).setAction(PACKAGE + action)).startCommand(0, 1);
    }

    private String title() {
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    /** Whether the lock screen shows the favourite's downloaded file (the host records what was drawn). */
    private boolean lockShows(Wallpaper wallpaper) {
        Bitmap lock = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_LOCK);
        // Matched by the name of the downloaded file, taken from the path ImageUtils gives for
        // that wallpaper.
        return lock != null && shadowOf(lock).getDescription().contains(new File(ImageUtils.getOutputPath(wallpaper)).getName());
    }

    @Test
    public void setsTheFavouritesInTurnOnTheChosenScreen() {
        controller = Robolectric.buildService(ChangeWallpaperService.class).create();
        send("ACTION_START_FOREGROUND_SERVICE");
        // newest favourite first
        TestSupport.await(() -> lockShows(favourites.get(2)));
        // Position 0 maps to the newest favourite, shown as photo 1 of 3.
        assertTrue(title().endsWith("(Photo 1/3)"));
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(ChangeWallpaperService.isRunning());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        TestSupport.await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Five minutes from now, with one second of slack.
        assertEquals(5 * 60 * 1000, alarm.triggerAtTime - android.os.SystemClock.elapsedRealtime(), 1000);
        Intent tick = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PACKAGE + "ACTION_START_IN_LOOP_FOREGROUND_SERVICE", tick.getAction());
        // Running the alarm's saved intent by hand moves on to the next favourite, photo 2.
        controller.withIntent(tick).startCommand(0, 2);
        TestSupport.await(() -> lockShows(favourites.get(1)));
        assertTrue(title().endsWith("(Photo 2/3)"));

        // Each Next is sent only after the alarm for the previous change has been scheduled again.
        TestSupport.await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        send("ACTION_NEXT");
        TestSupport.await(() -> lockShows(favourites.get(0)));
        TestSupport.await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        send("ACTION_NEXT");
        // Next past the oldest favourite wraps back to the newest, photo 1.
        TestSupport.await(() -> title().endsWith("(Photo 1/3)") && lockShows(favourites.get(2)));

        TestSupport.await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        send("ACTION_STOP_FOREGROUND_SERVICE");
        assertFalse(ChangeWallpaperService.isRunning());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // Stopping cancels the pending alarm as well as the service.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        // a Next with no list loaded asks the service to end
        send("ACTION_NEXT");
        // The request arrives as a new service start with ACTION_DESTROY, which the application's
        // shadow records.
        assertEquals(PACKAGE + "ACTION_DESTROY", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void theNotificationsDeleteIntentStopsTheService() {
        // a position kept from before two favourites were removed
        WallpaperRepositoryImpl.getInstance(app).setWallpaperPosition(4);
        controller = Robolectric.buildService(ChangeWallpaperService.class).create();
        send("ACTION_START_FOREGROUND_SERVICE");
        TestSupport.await(() -> lockShows(favourites.get(1)));
        // Position 4 with three favourites wraps to 1 and lands on photo 2, the list's index 1.
        assertTrue(title().endsWith("(Photo 2/3)"));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        TestSupport.await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        // The intent that dismissing the notification would send, taken from its deleteIntent.
        Intent delete = shadowOf(shadowOf(controller.get()).getLastForegroundNotification().deleteIntent).getSavedIntent();
        controller.withIntent(delete).startCommand(0, 2);
        assertFalse(ChangeWallpaperService.isRunning());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
