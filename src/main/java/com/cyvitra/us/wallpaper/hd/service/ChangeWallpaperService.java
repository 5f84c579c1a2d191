/*
 * Runs a foreground service that rotates the device wallpaper through the user's liked wallpapers
 * on a timer. An ACTION_START_FOREGROUND_SERVICE intent loads the favourites from the repository
 * and restores the saved position, type and interval. It then shows the notification and sets the
 * current image. Each finished set arms an AlarmManager alarm that sends
 * ACTION_START_IN_LOOP_FOREGROUND_SERVICE back, which advances the position and repeats. The
 * notification's Next, Stop and dismiss actions return through onStartCommand as further intents,
 * and the changing flag keeps a second change from starting while one is in progress.
 */
package com.cyvitra.us.wallpaper.hd.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperStore;
import com.cyvitra.us.wallpaper.hd.entity.LikedWallpaper;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.ui.image.favourite.ImageFavouriteActivity;
import com.cyvitra.us.wallpaper.hd.utils.LogUtils;
import com.cyvitra.us.wallpaper.hd.utils.ToastUtils;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageDownloader;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageUtils;
import com.cyvitra.us.wallpaper.hd.utils.imaging.WallpaperSetTask;
import com.cyvitra.us.wallpaper.hd.utils.schedulers.AppSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;

public class ChangeWallpaperService extends Service implements WallpaperSetTask.WallpaperSetListener {
    /**
     * Set only after favourites load and nulled by resetState; isRunning and stopServiceIfRunning
     * read it statically.
     */
    private static ChangeWallpaperService instance;
    /**
     * Copy of the liked wallpapers; null before loading and after resetState, which the loop
     * branch treats like an empty list.
     */
    private static ArrayList<LikedWallpaper> wallpapers;
    /**
     * True from setCurrentWallpaper until scheduleNextChange; while true, Next and loop intents
     * are ignored so two sets never overlap.
     */
    private boolean changing = false;
    private Intent serviceIntent;
    private PendingIntent servicePendingIntent;
    /**
     * Index into wallpapers of the image being set; every update keeps it within 0..size-1 by
     * modulo.
     */
    private static int position;
    private AlarmManager alarmManager;
    private NotificationCompat.Builder notificationBuilder;
    private WallpaperStore repository;
    private AppSchedulerProvider schedulers;
    private CompositeDisposable disposables;
    /**
     * Delay between changes, read from the repository at start and converted to milliseconds in
     * scheduleNextChange.
     */
    private static int intervalMinutes;
    private static String wallpaperType;

    private ImageDownloader imageDownloader;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Holds the favourites query so onDestroy can cancel it before it delivers a result to a
        // destroyed service.
        disposables = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        resetState();
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ChangeWallpaperService", "onStartCommand: ");
        // Dependencies are fetched on every command because onCreate does not set them, and
        // resetState and the handlers below need repository.
        repository = WallpaperRepositoryImpl.getInstance(this);
        schedulers = new AppSchedulerProvider();
        imageDownloader = ImageDownloader.getInstance();
        // Created before any startForeground call, since on API 26+ the notification's channel
        // must already exist.
        createNotificationChannel();
        // A sticky restart delivers a null intent
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                case "com.cyvitra.us.wallpaper.hd.ACTION_START_FOREGROUND_SERVICE":
                    loadFavouritesAndStart();
                    break;
                case "com.cyvitra.us.wallpaper.hd.ACTION_NEXT":
                case "com.cyvitra.us.wallpaper.hd.ACTION_START_IN_LOOP_FOREGROUND_SERVICE":
                    // Returns without doing anything, so a tap or alarm that arrives during a
                    // change is dropped rather than queued.
                    if (changing)
                        return START_STICKY;
                    // With no list there is nothing to rotate, so the service sends itself
                    // ACTION_DESTROY to run the stop path below.
                    if (wallpapers == null || wallpapers.size() == 0) {
                        Intent intentDestroy = new Intent(this, ChangeWallpaperService.class);
                        intentDestroy.setAction("com.cyvitra.us.wallpaper.hd.ACTION_DESTROY");
                        startService(intentDestroy);
                        ToastUtils.showShortToast(this, getString(R.string.auto_set_wallpaper_stop_set_now));
                        break;
                    }
                    // With a single favourite, (0 + 1) % 1 is 0, so advancePosition returns false
                    // and no cycle starts.
                    if (advancePosition())
                        startWallpaperCycle(false);
                    break;
                case "com.cyvitra.us.wallpaper.hd.ACTION_STOP_FOREGROUND_SERVICE":
                case "com.cyvitra.us.wallpaper.hd.ACTION_DESTROY":
                    // The alarm is cancelled and the statics cleared before the service leaves the
                    // foreground and stops.
                    resetState();
                    stopForeground(true);
                    stopSelf();
                    break;
            }
        }

        // START_STICKY asks the system to recreate the service if it is killed; the recreated
        // start arrives with a null intent and does nothing.
        return START_STICKY;
    }

    /**
     * Nulling the statics makes isRunning report false, and the pending loop alarm is cancelled.
     */
    private void resetState() {
        ToastUtils.showShortToast(this, getString(R.string.auto_set_wallpaper_stop_set_now));
        // The cancel below rebuilds a PendingIntent with the same request code, component and
        // action as scheduleNextChange, so it matches and removes the armed alarm.
        repository.markWallpaperStop();
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getService(this, 0,
                new Intent(this, ChangeWallpaperService.class).setAction("com.cyvitra.us.wallpaper.hd.ACTION_START_IN_LOOP_FOREGROUND_SERVICE"),
                PendingIntent.FLAG_UPDATE_CURRENT));
        wallpapers = null;
        alarmManager = null;
        instance = null;
    }

    /**
     * Builds and posts the foreground notification with the position, a preview of the next image,
     * and actions to stop, skip, dismiss or open favourites. setImageFirst is true only for the
     * first cycle after a start.
     */
    private void showForegroundNotification(boolean setImageFirst) {
        Intent intent = new Intent(this, ImageFavouriteActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(ChangeWallpaperService.this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            // Shown 1-based: position 2 of 5 favourites reads as 3 of 5.
            String info = getString(R.string.photo) + " " + getString(R.string.position_total,
                    (position + 1), wallpapers.size());
            serviceIntent = new Intent(this, getClass());
            serviceIntent.setAction("com.cyvitra.us.wallpaper.hd.ACTION_STOP_FOREGROUND_SERVICE");
            // All service PendingIntents here use request code 0; their different actions keep
            // them distinct.
            servicePendingIntent = PendingIntent.getService(this, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent nextIntent = new Intent(this, getClass());
            nextIntent.setAction("com.cyvitra.us.wallpaper.hd.ACTION_NEXT");
            PendingIntent nextPendingIntent = PendingIntent.getService(this, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent destroyIntent = new Intent(this, getClass());
            destroyIntent.setAction("com.cyvitra.us.wallpaper.hd.ACTION_DESTROY");
            PendingIntent destroyPendingIntent = PendingIntent.getService(this, 0, destroyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Preview of the wallpaper that will be set next
            Bitmap bm = BitmapFactory.decodeFile(ImageUtils.getOutputPath(wallpapers.get(nextPosition())));

            // decodeFile yields null when the next image is not downloaded yet, so the
            // notification then shows no picture.
            notificationBuilder = new NotificationCompat.Builder(this, "com.cyvitra.us.wallpaper.hd")
                    .setSmallIcon(R.drawable.ic_launcher_splash)
                    .setContentTitle(getString(R.string.auto_set_wallpaper_title) + " (" + info + ")")
                    .setContentText(getString(R.string.auto_set_wallpaper_next_image_preview))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .addAction(android.R.drawable.ic_media_pause, getString(R.string.auto_set_wallpaper_stop), servicePendingIntent)
                    .addAction(android.R.drawable.ic_media_next, getString(R.string.auto_set_wallpaper_next), nextPendingIntent)
                    .setDeleteIntent(destroyPendingIntent)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setLargeIcon(bm)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setContentIntent(pendingIntent);
            // A null big large icon hides the thumbnail when the notification is expanded, leaving
            // only the big picture.
            NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle()
                    .bigPicture(bm)
                    .bigLargeIcon((Bitmap) null);
            notificationBuilder.setStyle(bigStyle);
            // Later updates turn off vibration, sound and defaults so each change stays silent;
            // only the first notification after a start keeps the channel's alerting.
            if (!setImageFirst) {
                notificationBuilder
                        .setVibrate(new long[]{0L})
                        .setSound(null)
                        .setDefaults(0);
            }

            // Reusing id 8200 makes each call replace the single notification instead of posting
            // another.
            startForeground(8200, notificationBuilder.build());
        } catch (Exception e) {
            // A failure here is only logged, so the caller still goes on to setCurrentWallpaper.
            Log.e("ChangeWallpaperService", "startForegroundService: " + e.toString());
        }
    }

    /**
     * Notification first, then the set; the set's completion schedules the next alarm.
     */
    private void startWallpaperCycle(boolean setImageFirst) {
        showForegroundNotification(setImageFirst);
        setCurrentWallpaper();
    }

    private void createNotificationChannel() {
        // NotificationChannel exists only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String channelName = getString(R.string.prox_notification_channel_name);
            String description = getString(R.string.prox_notification_channel_description);

            // The id must match the one given to NotificationCompat.Builder; re-registering an
            // existing channel does not reset the user's settings for it.
            NotificationChannel channel = new NotificationChannel("com.cyvitra.us.wallpaper.hd", channelName, importance);
            channel.setDescription(description);
            channel.setShowBadge(true);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Lets other code stop a running rotation without sending an intent; stopSelf leads to
     * onDestroy, which runs resetState.
     */
    public static void stopServiceIfRunning() {
        if (isRunning()) {
            instance.stopForeground(true);
            instance.stopSelf();
        }
    }

    private void loadFavouritesAndStart() {
        // The query runs on the io scheduler and the result is handled on the ui scheduler, where
        // the service and notification are touched.
        disposables.add(repository.getLikedWallpapers()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(likedWallpapers -> {
                    // An empty or null result stops the service without marking a start, so
                    // isRunning stays false.
                    if (likedWallpapers != null && likedWallpapers.size() > 0) {
                        // instance is set only once favourites exist, which is what makes
                        // isRunning true; the statics below are filled before startWallpaperCycle
                        // reads them.
                        instance = ChangeWallpaperService.this;
                        LogUtils.logDebug("ChangeWallpaperService", "[IMAGE FAVOURITE] success loading images favourite from db: " + likedWallpapers.size());
                        wallpapers = new ArrayList<>();
                        wallpapers.addAll(likedWallpapers);
                        // setCurrentWallpaper indexes the list with this stored position directly;
                        // one saved before favourites were removed wraps into the list.
                        position = repository.getWallpaperPosition() % wallpapers.size();
                        wallpaperType = repository.getWallpaperType();
                        intervalMinutes = repository.getWallpaperTimeDuration();
                        repository.markWallpaperStart();
                        startWallpaperCycle(true);
                        ToastUtils.showShortToast(this, getString(R.string.auto_set_wallpaper_start_set_now));

                    } else {
                        LogUtils.logErrorWithTag("ChangeWallpaperService", "[IMAGE FAVOURITE] empty image favourite from db", "0 record");
                        ToastUtils.showShortToast(this, getString(R.string.auto_set_wallpaper_fail));
                        stopSelf();
                    }
                }, throwable -> {
                    LogUtils.logErrorWithTag("ChangeWallpaperService", "[IMAGE FAVOURITE] fail loading images favourite from db", throwable.getMessage());
                    ToastUtils.showShortToast(this, getString(R.string.auto_set_wallpaper_fail));
                    stopSelf();
                })
        );
    }

    /**
     * Index of the image after the current one, wrapping: with 5 items, position 4 gives 0.
     */
    private int nextPosition() {
        return (position + 1) % wallpapers.size();
    }

    /**
     * True once favourites have loaded, until resetState nulls instance.
     */
    public static boolean isRunning() {
        boolean running = false;
        try {
            running = instance != null && instance.isServiceActive();
        } catch (NullPointerException e) {
            running = false;
        }
        return running;
    }

    private boolean isServiceActive() {
        return true;
    }

    /**
     * Clears changing and arms a one-shot alarm that re-sends the loop action after
     * intervalMinutes, waking the device if needed; 15 minutes adds 15*60*1000 = 900000 ms to
     * elapsedRealtime.
     */
    private void scheduleNextChange() {
        changing = false;
        serviceIntent = new Intent(this, ChangeWallpaperService.class);
        serviceIntent.setAction("com.cyvitra.us.wallpaper.hd.ACTION_START_IN_LOOP_FOREGROUND_SERVICE");
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        servicePendingIntent = PendingIntent.getService(this,
                0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + intervalMinutes*60*1000,
                servicePendingIntent);
    }

    /**
     * Steps to the next index, wrapping at the end, and reports whether the index changed.
     */
    private boolean advancePosition() {
        int n = wallpapers.size();
        int newPosition = (position + 1) % n;
        if (position != newPosition) {
            position = newPosition;
            return true;
        }
        return false;
    }

    /**
     * Used after a failed download, so the next loop, which advances first, lands on the same
     * wallpaper and tries it again; position 0 of 4 becomes 3.
     */
    private void retreatPosition() {
        if (wallpapers == null || wallpapers.size() == 0)
            return;
        position = (position - 1 + wallpapers.size()) % wallpapers.size();
    }

    /**
     * Sets the image at position, downloading it first when no local copy exists at the output
     * path. WallpaperSetTask reports through onSuccess or onFailure below, and either one
     * schedules the next change.
     */
    private void setCurrentWallpaper() {
        changing = true;
        Wallpaper wallpaper = wallpapers.get(position);
        File file = new File(ImageUtils.getOutputPath(wallpaper));
        if (file.exists()) {
            WallpaperSetTask task = new WallpaperSetTask(getApplication());
            task.setListener(this);
            task.execute(file.getAbsolutePath(), wallpaperType);
        } else {
            // Download the image first, then set it
            imageDownloader.setListener(new ImageDownloader.DownloadListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(ImageDownloader.DownloadError error) {
                    // An error sets nothing but still reschedules, so changing is cleared and the
                    // loop keeps running.
                    retreatPosition();
                    scheduleNextChange();
                }

                @Override
                public void onResult(Object result) {
                    // Writes the fetched result to file; on success the method calls itself, now
                    // finds the file and takes the WallpaperSetTask path, then adds the image to
                    // the gallery.
                    ImageDownloader.downloadTo(file, result, wallpaper, new ImageDownloader.DownloadSuccessListener() {
                        @Override
                        public void onSuccess() {
                            setCurrentWallpaper();
                            ImageUtils.insertImageToGallery(getApplicationContext(), file);
                        }

                        @Override
                        public void onError(ImageDownloader.DownloadError error) {
                            retreatPosition();
                            scheduleNextChange();
                        }
                    }, true);
                }
            });

            // The listener set above is replaced each time this path runs.
            imageDownloader.download(wallpaper, true);
        }
    }

    @Override
    public void onSuccess() {
        // Called by WallpaperSetTask; success and failure alike keep the rotation going.
        scheduleNextChange();
    }

    @Override
    public void onFailure() {
        scheduleNextChange();
    }
}
