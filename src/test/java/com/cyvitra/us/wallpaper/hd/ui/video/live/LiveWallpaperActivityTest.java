/*
 * Robolectric tests of the camera live wallpaper screen, run against a fake camera "0" that setUp
 * registers, with ShadowCallingThreadCameraDevice in place of the camera device shadow. Each test
 * grants or withholds the camera permission and then opens the screen through open(), which also
 * hands it a preview texture. The tests then follow the permission request, zoom and set flow, a
 * camera error, and stopping a running wallpaper. The private fields cameraDevice and
 * cameraStateCallback are reached by reflection. LiveWallpaperService's running flag is static, so
 * setUp clears it before every test.
 */
package com.cyvitra.us.wallpaper.hd.ui.video.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.TestSupport;
import com.cyvitra.us.wallpaper.hd.d.ActivityLiveWallpaperBinding;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;
import com.cyvitra.us.wallpaper.hd.service.LiveWallpaperService;
import com.cyvitra.us.wallpaper.hd.service.ShadowCallingThreadCameraDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** The camera live wallpaper screen, as the video wallpaper screen opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCallingThreadCameraDevice.class)
public class LiveWallpaperActivityTest {

    private Application app;
    private ActivityController<LiveWallpaperActivity> controller;
    private LiveWallpaperActivity activity;
    private ActivityLiveWallpaperBinding binding;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetRepository();
        app = RuntimeEnvironment.getApplication();
        // Whether the screen offers set or stop depends on this static flag, which
        // stopClearsTheRunningWallpaper sets to true. Clearing it here keeps one test's state out
        // of the next.
        LiveWallpaperService.setRunning(false);
        // The fake camera has a 4000x3000 active array, a maximum digital zoom of 8 and a single
        // 1920x1080 output size, registered under id "0".
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 8f);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1920, 1080)).build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }

    /** Opens the screen; the host then makes the preview texture available, as a device's window does. */
    private void open() {
        controller = Robolectric.buildActivity(LiveWallpaperActivity.class).setup();
        activity = controller.get();
        binding = activity.getBinding();
        // Without a window, the TextureView never creates a texture of its own. So one is set, and
        // the screen's listener is called by hand with a 1080x1920 surface.
        binding.cameraTextureView.setSurfaceTexture(new SurfaceTexture(0));
        binding.cameraTextureView.getSurfaceTextureListener().onSurfaceTextureAvailable(binding.cameraTextureView.getSurfaceTexture(), 1080, 1920);
    }

    private static SweetAlertDialog sweetDialog() {
        // The cast assumes that the most recently shown dialog is a SweetAlertDialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void withoutTheCameraPermissionItAsksForIt() {
        open();
        assertEquals(activity.getString(R.string.title_need_permission), sweetDialog().getTitleText());
        // With no permission granted, confirming the explanation dialog makes the activity request
        // CAMERA.
        sweetDialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void thePreviewZoomsAndSetKeepsTheZoomForTheWallpaper() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        open();
        // The test waits until the zoom button is visible and no dialog covers the screen, so the
        // click reaches a live preview.
        TestSupport.await(() -> binding.fabOptionZoom.getVisibility() == android.view.View.VISIBLE && !sweetDialog().isShowing());
        binding.fabOptionZoom.performClick();
        // One press on the zoom button from the start gives a ratio of 2.0, shown as the label
        // text followed by "2.0x".
        assertEquals(activity.getString(R.string.live_wallpaper_zoom_ratio) + "2.0x", binding.liveWallpaperZoomTxt.getText().toString());

        binding.setLiveWallpaperArea.performClick();
        // Set first shows a battery drain notice. Only confirming it starts the chooser.
        assertEquals(activity.getString(R.string.notice_live_wallpaper_battery_drain), sweetDialog().getContentText());
        sweetDialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Intent chooser = TestSupport.awaitNextStarted(activity);
        assertEquals(new ComponentName(activity, LiveWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The preview's 2.0 zoom is stored as the wallpaper's zoom. The delta of 0 demands the
        // exact value.
        assertEquals(2f, WallpaperRepositoryImpl.getInstance(app).getLiveWallpaperZoom(), 0f);
        // Returning from the chooser without the wallpaper service set ends in the failure toast.
        controller.pause().resume();
        assertEquals(activity.getString(R.string.set_live_wallpaper_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCameraErrorAfterTheDeviceClosedIsReported() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        open();
        // The camera opens asynchronously, so the test polls until the activity holds a
        // CameraDevice.
        TestSupport.await(() -> field("cameraDevice") != null);
        CameraDevice device = (CameraDevice) field("cameraDevice");
        // The screen is paused before the error is delivered by hand through its own state
        // callback, matching the case the test name covers.
        controller.pause();
        ((CameraDevice.StateCallback) field("cameraStateCallback")).onError(device, CameraDevice.StateCallback.ERROR_CAMERA_IN_USE);
        assertEquals(activity.getString(R.string.can_not_open_camera), ShadowToast.getTextOfLatestToast());
        // An in-use error is reported with the can-not-open-camera toast and finishes the
        // activity.
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads a private field of the open activity by reflection. A missing or unreadable field
     * becomes an AssertionError, so the test fails rather than erroring.
     */
    private Object field(String name) {
        try {
            java.lang.reflect.Field f = LiveWallpaperActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void stopClearsTheRunningWallpaper() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        LiveWallpaperService.setRunning(true);
        open();
        // With the flag already set, the button offers stop instead of set.
        assertEquals(activity.getString(R.string.stop_live_wallpaper_txt), binding.startSetLiveWallpaperTxt.getText().toString());
        binding.setLiveWallpaperArea.performClick();
        // Stopping clears the running flag and ends in a success dialog. Confirming that dialog
        // switches the text back to set.
        TestSupport.await(() -> !LiveWallpaperService.getRunning() && sweetDialog().getAlertType() == SweetAlertDialog.SUCCESS_TYPE);
        sweetDialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(activity.getString(R.string.set_live_wallpaper_txt), binding.startSetLiveWallpaperTxt.getText().toString());
        assertFalse(LiveWallpaperService.getRunning());
    }
}
