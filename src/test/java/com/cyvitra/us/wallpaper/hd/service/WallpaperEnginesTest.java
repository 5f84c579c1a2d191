/*
 * Drives the video, GIF and camera wallpaper engines through the calls the system makes on an
 * installed wallpaper: onCreate, onSurfaceCreated, onVisibilityChanged and, for video,
 * onSurfaceDestroyed. Each test first writes the setting its engine reads into the repository
 * (video path and mute, or zoom), then builds the service with Robolectric, creates one engine and
 * checks a running flag, the media player's state or the camera fields the engine holds.
 * ShadowWallpaperEngine reports the engine as not a preview, with visibility taken from a static
 * flag. ShadowCallingThreadCameraDevice gives capture sessions a handler when the engine passes
 * none.
 */
package com.cyvitra.us.wallpaper.hd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.service.wallpaper.WallpaperService;
import android.util.Size;

import com.cyvitra.us.wallpaper.hd.TestSupport;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The three live wallpaper engines, as the system drives the installed wallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowWallpaperEngine.class, ShadowCallingThreadCameraDevice.class})
public class WallpaperEnginesTest {

    // Gives each test a fresh directory for the video and GIF files, removed when the test ends.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private WallpaperRepositoryImpl store;

    @Before
    public void setUp() throws Exception {
        // The reset runs before getInstance, so the store fetched next is the one the engines read
        // after the reset.
        TestSupport.resetRepository();
        app = RuntimeEnvironment.getApplication();
        store = WallpaperRepositoryImpl.getInstance(app);
    }

    @Test
    public void theVideoEnginePlaysTheKeptVideoMutedAndPausesWhileHidden() throws Exception {
        File video = folder.newFile("clip.mp4");
        // The file is empty, so the shadow player is told to treat that path as a 3000 ms clip
        // with no preparation delay; without this entry it could not be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of each MediaPlayer the engine creates; players.get(0) below is the
        // first one made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        store.setVideoPath(video.getAbsolutePath());
        store.setVideoMute(true);

        WallpaperService service = Robolectric.buildService(VideoWallpaperService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        // The running flag is set by onCreate alone, before any surface exists.
        assertTrue(VideoWallpaperService.getRunning());
        // Playback starts only once the surface is created, which is why the player is read after
        // this call.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        ShadowMediaPlayer player = players.get(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // A muted video plays at volume 0 rather than being left silent by pausing.
        assertEquals(0f, player.getLeftVolume(), 0f);

        // Hiding pauses the same player, showing it again restarts it, and destroying the surface
        // leaves it in END.
        engine.onVisibilityChanged(false);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        engine.onVisibilityChanged(true);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void theGifEngineReadsTheKeptGif() throws Exception {
        File gif = folder.newFile("sparkle_w36.gif");
        // The sample GIF is copied under the name sparkle_w36.gif, and that path is stored where
        // the video path is kept; the GIF engine reads it from there.
        Files.copy(Paths.get("stubs/server/data/images/sparkle.gif"), gif.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        store.setVideoPath(gif.getAbsolutePath());
        WallpaperService service = Robolectric.buildService(GifWallpaperService.class).create().get();
        // Creating the service does not activate it: isActive turns true only once an engine's
        // onCreate has run.
        assertFalse(GifWallpaperService.isActive());
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        assertTrue(GifWallpaperService.isActive());
        // the host decodes no GIF frames (android.graphics.Movie): the engine runs without drawing
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // The static flag is set before each call so that isVisible agrees with the argument
        // passed; the test passes if neither call throws.
        ShadowWallpaperEngine.visible = true;
        engine.onVisibilityChanged(true);
        ShadowWallpaperEngine.visible = false;
        engine.onVisibilityChanged(false);
    }

    @Test
    public void theCameraEngineShowsTheZoomedPreviewOnlyWhileVisible() throws Exception {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadowCharacteristics = Shadow.extract(characteristics);
        // The sensor's active array is 4000 by 3000 pixels, and the camera offers a single 1920 by
        // 1080 output size.
        shadowCharacteristics.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadowCharacteristics.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1920, 1080)).build());
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", characteristics);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Camera "0" is registered, the CAMERA permission granted, and a zoom of 2 stored for the
        // engine to read.
        store.setLiveWallpaperZoom(2f);

        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        LiveWallpaperService.CameraEngine engine = (LiveWallpaperService.CameraEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        assertTrue(LiveWallpaperService.getRunning());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // With the surface ready but the wallpaper not yet shown, no camera is open.
        assertNull(field(engine, "cameraDevice"));

        engine.onVisibilityChanged(true);
        // The camera opens asynchronously, so the test waits for cropRegion, which is set after
        // the device is open.
        TestSupport.await(() -> field(engine, "cropRegion") != null);
        assertNotNull(field(engine, "cameraDevice"));
        // Zoom 2 keeps a centred half of each side: 4000 / 2 = 2000 wide and 3000 / 2 = 1500 high,
        // starting at (4000 - 2000) / 2 = 1000 and (3000 - 1500) / 2 = 750, so the region is
        // (1000, 750, 3000, 2250).
        assertEquals(new Rect(1000, 750, 3000, 2250), field(engine, "cropRegion"));
        CameraDevice first = (CameraDevice) field(engine, "cameraDevice");

        engine.onVisibilityChanged(false);
        // Hiding the wallpaper closes the camera and clears the field.
        assertNull(field(engine, "cameraDevice"));

        // a closed device's late error, and an old device's disconnect after a newer one opened
        CameraDevice.StateCallback callback = (CameraDevice.StateCallback) field(engine, "cameraStateCallback");
        // An error reported late for the already closed first device must not stop the next show
        // from opening the camera again.
        callback.onError(first, CameraDevice.StateCallback.ERROR_CAMERA_IN_USE);
        engine.onVisibilityChanged(true);
        TestSupport.await(() -> field(engine, "cameraDevice") != null);
        Object current = field(engine, "cameraDevice");
        // A disconnect for the old device arrives after a new one has opened; the engine must keep
        // the current device.
        callback.onDisconnected(first);
        assertEquals(current, field(engine, "cameraDevice"));
    }

    // Reads a private field by name with getDeclaredField, which only looks in the target's own
    // runtime class, not its superclasses; a missing field fails the test with an AssertionError.
    private static Object field(Object target, String name) {
        try {
            java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
