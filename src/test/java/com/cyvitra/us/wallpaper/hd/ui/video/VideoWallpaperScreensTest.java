/*
 * Robolectric tests drive the video wallpaper picker screen and the video editor through their
 * view bindings. They click buttons, then check which activity each click starts and with which
 * extras, what the shared repository holds afterwards, and which toast or dialog appears. Each
 * test resets the repository before taking the application's store. Video files are empty files
 * made in a temporary folder. Started intents are read through TestSupport.awaitNextStarted rather
 * than taken once from the shadow activity.
 */
package com.cyvitra.us.wallpaper.hd.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.media.MediaPlayer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.TestSupport;
import com.cyvitra.us.wallpaper.hd.d.GuideBinding;
import com.cyvitra.us.wallpaper.hd.d.VideoWallpaperBinding;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;
import com.cyvitra.us.wallpaper.hd.service.VideoWallpaperService;
import com.cyvitra.us.wallpaper.hd.ui.image.list.ImageListActivity;
import com.cyvitra.us.wallpaper.hd.ui.video.create.VideoCreateActivity;
import com.cyvitra.us.wallpaper.hd.ui.video.edit.VideoEditActivity;
import com.cyvitra.us.wallpaper.hd.ui.video.live.LiveWallpaperActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The video wallpaper screen and the video editor it leads to. */
@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperScreensTest {

    /**
     * JUnit gives each test a fresh directory and deletes it afterwards, so video() can create
     * clip.mp4 once per test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private WallpaperRepositoryImpl store;

    @Before
    public void setUp() throws Exception {
        // The reset runs before getInstance, so store is fetched only after the repository has
        // been reset.
        TestSupport.resetRepository();
        app = RuntimeEnvironment.getApplication();
        store = WallpaperRepositoryImpl.getInstance(app);
    }

    private File video() throws Exception {
        // newFile creates a real, empty file, so its path exists, unlike the path in
        // aMissingVideoIsReported. It throws if clip.mp4 already exists, so each test calls
        // video() at most once.
        return folder.newFile("clip.mp4");
    }

    @Test
    public void theVideoScreenLeadsToTheEditorTheGifListAndTheCamera() throws Exception {
        VideoCreateActivity activity = Robolectric.buildActivity(VideoCreateActivity.class).setup().get();
        GuideBinding binding = activity.getBinding();
        binding.pickVideoButton.performClick();
        // The pick button starts a content picker. The test answers it with RESULT_OK and the
        // clip's file URI, as a user's choice would.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File video = video();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent editor = TestSupport.awaitNextStarted(activity);
        assertEquals(VideoEditActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the picked file as an absolute path under ELEMENT_NAME, the same extra
        // that the editor tests pass by hand.
        assertEquals(video.getAbsolutePath(), editor.getStringExtra("ELEMENT_NAME"));

        binding.gifWallpapersButton.performClick();
        Intent gifs = TestSupport.awaitNextStarted(activity);
        assertEquals(ImageListActivity.class.getName(), gifs.getComponent().getClassName());
        // With -1 as the default, a missing EXTRA_TYPE_IMAGE_PAGE fails the check instead of
        // passing by accident. The GIF list is expected to be page type 4.
        assertEquals(4, gifs.getIntExtra("EXTRA_TYPE_IMAGE_PAGE", -1));

        binding.cameraWallpaperButton.performClick();
        assertEquals(LiveWallpaperActivity.class.getName(), TestSupport.awaitNextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void theEditorKeepsItsChoicesAndAsksForTheVideoWallpaper() throws Exception {
        File video = video();
        ActivityController<VideoEditActivity> controller = Robolectric.buildActivity(VideoEditActivity.class,
                new Intent(app, VideoEditActivity.class).putExtra("ELEMENT_NAME", video.getAbsolutePath())).setup();
        VideoEditActivity activity = controller.get();
        VideoWallpaperBinding binding = activity.getBinding();
        // the host's part: the chosen file is prepared for playing
        assertEquals(video.getAbsolutePath(), shadowOf(binding.videoView).getVideoPath());
        // The test makes its own MediaPlayer and hands it to the prepared listener, so it can read
        // that player's volume through its shadow after muting.
        MediaPlayer player = new MediaPlayer();
        shadowOf(binding.videoView).getOnPreparedListener().onPrepared(player);
        assertTrue(binding.videoView.isPlaying());

        binding.fabOptionMute.performClick();
        assertTrue(store.isVideoMuted());
        // Mute both sets the stored flag and turns that same player's left volume down to exactly
        // 0.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        binding.fabOptionSeeFullscreen.performClick();
        assertTrue(store.isVideoScaled());

        // Setting the wallpaper opens the system live wallpaper chooser, naming
        // VideoWallpaperService. It also stores the edited video's path in the repository.
        binding.setVideoWallpaperArea.performClick();
        Intent chooser = TestSupport.awaitNextStarted(activity);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, VideoWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(video.getAbsolutePath(), store.getVideoPath());
        // Pausing and resuming stands for the return from the chooser. No wallpaper is actually
        // set in the test, so the screen reports the failure toast.
        controller.pause().resume();
        assertEquals(activity.getString(R.string.set_video_wallpaper_fail), ShadowToast.getTextOfLatestToast());

        // Back does not finish the editor. Instead it shows a confirm-exit SweetAlertDialog.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.edit_video_confirm_exit), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    @Test
    public void aMissingVideoIsReported() {
        // This path does not exist, so setup() alone is enough for the editor to toast that the
        // file is missing and start finishing. Destroying it afterwards still completes.
        ActivityController<VideoEditActivity> controller = Robolectric.buildActivity(VideoEditActivity.class,
                new Intent(app, VideoEditActivity.class).putExtra("ELEMENT_NAME", "/nowhere/clip.mp4")).setup();
        VideoEditActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.edit_video_file_not_exist), ShadowToast.getTextOfLatestToast());
        controller.destroy();
        assertTrue(activity.isDestroyed());
    }
}
