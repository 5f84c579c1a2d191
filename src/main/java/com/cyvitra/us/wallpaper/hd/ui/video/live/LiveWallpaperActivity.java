/*
 * Shows a full-screen camera preview so the user can set a zoom level by pinching or with a
 * button, then opens the system live wallpaper chooser for LiveWallpaperService and saves the zoom
 * through the view model. The preview starts in a fixed chain: the surface becomes available (or
 * onResume finds it already available), the camera permission is checked, openCamera runs, then
 * cameraStateCallback.onOpened, createCameraPreviewSession, onConfigured and finally
 * updatePreview. Each zoom change rewrites the crop region on the shared previewRequest and sends
 * it again, with callbacks on the background thread. That thread is started in onResume and
 * stopped in onPause after the camera is closed. When the user comes back from the chooser,
 * wallpaperPending makes onResume report whether the service is now running.
 */
package com.cyvitra.us.wallpaper.hd.ui.video.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.d.ActivityLiveWallpaperBinding;
import com.cyvitra.us.wallpaper.hd.service.ChangeWallpaperService;
import com.cyvitra.us.wallpaper.hd.service.LiveWallpaperService;
import com.cyvitra.us.wallpaper.hd.utils.DialogUtils;
import com.cyvitra.us.wallpaper.hd.utils.FontUtils;
import com.cyvitra.us.wallpaper.hd.utils.ServiceUtils;
import com.cyvitra.us.wallpaper.hd.utils.ToastUtils;

import java.io.IOException;
import java.util.Arrays;

public class LiveWallpaperActivity extends BaseActivity<ActivityLiveWallpaperBinding, LiveWallpaperViewModel> {
    /**
     * Assigned in createViewModel; used only to store the chosen zoom before the wallpaper chooser
     * opens.
     */
    private LiveWallpaperViewModel viewModel;
    private ActivityLiveWallpaperBinding binding;
    /**
     * Always the first id returned by getCameraIdList; no other camera is tried.
     */
    private String cameraId;
    private CameraCaptureSession captureSession;
    private CameraDevice cameraDevice;
    private Surface previewSurface;
    private CameraCharacteristics cameraCharacteristics;
    private SweetAlertDialog permissionDialog;
    private TextureView textureView;
    /**
     * Output sizes for a SurfaceTexture target. It stays null when the camera reports no stream
     * configuration map, and then the buffer size is not set.
     */
    private Size[] previewSizes;
    /**
     * Shared by updatePreview and applyZoom. Both set keys on this one builder and build it again,
     * so a crop region set earlier is kept by later requests.
     */
    private CaptureRequest.Builder previewRequest;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private SweetAlertDialog loadingDialog;
    /**
     * Set to true just before the chooser starts; onResume reads it once and then clears it.
     */
    private boolean wallpaperPending;
    /**
     * Becomes true only after the first repeating request is accepted. Until then onTouchEvent
     * ignores pinches.
     */
    private boolean isPreviewing = false;
    /**
     * Kept between 1 and maxZoomLevel by the pinch code.
     */
    private float zoomLevel = 1.0f;
    private Rect cropRegion;
    /**
     * Defaults to 4 and is lowered in openCamera to the device's maximum digital zoom when that is
     * smaller.
     */
    private float maxZoomLevel = 4.0f;
    /**
     * Zero means no earlier two-finger sample exists, so the next one only records a distance.
     */
    private float lastPinchDistance = 0f;
    private String TAG = LiveWallpaperActivity.class.getSimpleName();
    /**
     * Surface availability is what starts the camera chain on first launch, through the permission
     * check.
     */
    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Log.d(TAG, "onSurfaceTextureAvailable");
            checkCameraPermission();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Log.d(TAG, "onSurfaceTextureSizeChanged");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Log.d(TAG, "onSurfaceTextureDestroyed");
            // Returning true lets the TextureView release the SurfaceTexture.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };
    /**
     * onOpened continues the chain into session creation. Both failure paths close the device, and
     * onError also ends the activity.
     */
    private final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            Log.d(TAG, "onOpened");
            // Must be stored before createCameraPreviewSession, which builds the preview request from this field.
            cameraDevice = camera;
            createCameraPreviewSession();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            camera.close();
            // Clears the field only if it still points at this device, so a newer device that has
            // already been stored is not dropped.
            if (cameraDevice == camera) cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            camera.close();
            if (cameraDevice == camera) cameraDevice = null;
            onCameraFailed();
        }
    };

    /**
     * Switches the button between "stop" and "set" according to LiveWallpaperService.getRunning().
     * The stop action clears the wallpaper and marks the service stopped; confirming the success
     * dialog calls this method again, so the button flips to the set action.
     */
    private void updateWallpaperButton() {
        if (LiveWallpaperService.getRunning()) {
            binding.liveWallpaperRunning.setVisibility(View.VISIBLE);
            binding.startSetLiveWallpaperTxt.setText(getString(R.string.stop_live_wallpaper_txt));
            binding.setLiveWallpaperArea.setOnClickListener(v -> {
                SweetAlertDialog dialog = DialogUtils.createProgressDialog(this, getString(R.string.turn_off_live_wallpaper));
                dialog.show();
                // clear() runs off the UI thread, and dialog changes are posted back with
                // runOnUiThread.
                new Thread(() -> {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    try {
                        // WallpaperManager.clear() reverts to the built-in system wallpaper, which
                        // removes the live wallpaper.
                        wallpaperManager.clear();
                        LiveWallpaperService.setRunning(false);
                        runOnUiThread(() -> {
                            dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText(getString(R.string.turn_off_success_text));
                            dialog.setConfirmClickListener(sweetAlertDialog -> {
                                updateWallpaperButton();
                                sweetAlertDialog.dismiss();
                            });
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }).start();
            });
        } else {
            binding.liveWallpaperRunning.setVisibility(View.GONE);
            binding.startSetLiveWallpaperTxt.setText(getString(R.string.set_live_wallpaper_txt));
            binding.setLiveWallpaperArea.setOnClickListener(v -> confirmSetLiveWallpaper());
        }

    }

    /**
     * Covers three cases. Without permission and with no dialog showing, it shows the explanation
     * dialog. With permission, it starts the preview. Without permission while the dialog is
     * already showing, it does nothing, so repeated calls do not stack dialogs. Request code 1 is
     * the one that onRequestPermissionsResult checks.
     */
    private void checkCameraPermission() {
        if ((permissionDialog == null || !permissionDialog.isShowing()) && !hasPermission(Manifest.permission.CAMERA)) {
            permissionDialog = DialogUtils
                    .createTitledDialog(this,
                            getString(R.string.title_need_permission),
                            getString(R.string.need_permission_to_open_camera))
                    .setConfirmClickListener(sweetAlertDialog -> requestAppPermissions(
                            new String[]{Manifest.permission.CAMERA}, 1));
            // Declining turns the same dialog into an error whose confirm button closes the
            // activity.
            permissionDialog.setCancelClickListener(sweetAlertDialog -> {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.title_need_permission_fail));
                sweetAlertDialog.setContentText(getString(R.string.couldnt_open_camera_now));
                sweetAlertDialog.setConfirmClickListener(sDialog -> {
                    sweetAlertDialog.dismiss();
                    finish();
                });
                sweetAlertDialog.showCancelButton(false);
                sweetAlertDialog.setConfirmText(getString(R.string.confirm_text));
            });
            permissionDialog.show();
        } else if (hasPermission(Manifest.permission.CAMERA)) {
            startCameraPreview();
        }
    }

    /**
     * A running wallpaper-changing service must be stopped first, and only after the user agrees.
     * In every other case the flow goes straight to the battery warning.
     */
    private void confirmSetLiveWallpaper() {
        if (ServiceUtils.isServiceRunning(ChangeWallpaperService.class, this)) {
            if (ChangeWallpaperService.isRunning()) {
                SweetAlertDialog dialog = DialogUtils.createConfirmDialog(this, getString(R.string.confirm_shutdown_set_wallpaper_service));
                dialog.setConfirmClickListener(sweetAlertDialog -> {
                    ChangeWallpaperService.stopServiceIfRunning();
                    sweetAlertDialog.dismiss();
                    showWarningAndSetLiveWallpaper();
                });
                dialog.setCancelClickListener(SweetAlertDialog::dismiss);
                dialog.show();
            } else {
                showWarningAndSetLiveWallpaper();
            }
        } else {
            showWarningAndSetLiveWallpaper();
        }
    }

    /**
     * Closing the device also ends its capture session. Nulling both fields makes a second call do
     * nothing.
     */
    private void closeCamera() {
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
    }

    /**
     * The loading dialog shown here stays up until updatePreview dismisses it. The zoom controls
     * stay hidden until startCameraPreview shows them.
     */
    private void setupViews() {
        loadingDialog = DialogUtils.createProgressDialog(this, getString(R.string.preparing_data_text));
        loadingDialog.show();
        wallpaperPending = false;
        textureView = binding.cameraTextureView;
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        FontUtils.applySemiboldFont(binding.startSetLiveWallpaperTxt, getAssets());
        setupFullscreen();
        // Initial UI state
        setZoomControlsVisibility(View.GONE);
    }

    @Override
    protected void initView() {
    }

    /**
     * Reads the camera's characteristics before opening it: it caps maxZoomLevel and collects the
     * preview sizes. The permission is checked again right before openCamera because that call
     * needs CAMERA. With a null handler, the state callbacks run on the calling thread's looper.
     */
    private void openCamera() {
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        Log.d(TAG, "is camera open");
        try {
            cameraId = cameraManager.getCameraIdList()[0];
            cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            // The value is unboxed from a Float into a float.
            float maxZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            if (maxZoom < maxZoomLevel) {
                maxZoomLevel = maxZoom;
            }
            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map != null) {
                previewSizes = map.getOutputSizes(SurfaceTexture.class);
                Log.d(TAG, "mImageDimension: " + previewSizes[0].getWidth() + " _ " + previewSizes[0].getHeight());
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                checkCameraPermission();
                return;
            }
            cameraManager.openCamera(cameraId, cameraStateCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            onCameraFailed();
        }
        Log.d(TAG, "openCamera X");
    }

    /**
     * Straight-line distance between pointers 0 and 1; for example, points (0,0) and (30,40) give
     * 50.
     */
    private float getPinchDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Compares the display's height/width with each size's width/height, so a portrait display is
     * matched against landscape camera sizes. For a 1080x2400 display the target is about 2.22;
     * 1920x1080 (1.78) beats 1280x960 (1.33). Because the test uses strict <, a tie keeps the
     * earlier size.
     */
    private Size chooseOptimalSize(Size[] sizes, int width, int height) {
        double targetRatio = (double) height / width;

        // Pick the size whose aspect ratio is closest to the target
        Size optimalSize = sizes[0];
        double optimalRatio = (double) optimalSize.getWidth() / optimalSize.getHeight();
        for (Size size : sizes) {
            double ratio = (double) size.getWidth() / size.getHeight();
            if (Math.abs(targetRatio - ratio) < Math.abs(targetRatio - optimalRatio)) {
                optimalSize = size;
                optimalRatio = ratio;
            }
        }
        return optimalSize;
    }

    /**
     * Builds a centered crop that is 1/zoomLevel of the active array on each side. For example, a
     * 4000x3000 sensor at 2x gives deltas of 2000 and 1500 and the rect (1000,750,3000,2250). It
     * then sends the repeating request again, so it needs the previewRequest and captureSession
     * set up in createCameraPreviewSession.
     */
    private void applyZoom(Rect sensorRect) {
        Log.d(TAG, "" + zoomLevel);
        updateZoomText();

        float ratio = 1f / zoomLevel;
        int wDelta = sensorRect.width() - Math.round(sensorRect.width() * ratio);
        int hDelta = sensorRect.height() - Math.round(sensorRect.height() * ratio);
        cropRegion = new Rect(wDelta / 2, hDelta / 2, sensorRect.width() - wDelta / 2, sensorRect.height() - hDelta / 2);

        previewRequest.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
        try {
            captureSession.setRepeatingRequest(previewRequest.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateZoomText() {
        // Truncates to one decimal place: 1.57 becomes 15, which becomes 1.5.
        binding.liveWallpaperZoomTxt.setText(getString(R.string.live_wallpaper_zoom_ratio) + ((int) (zoomLevel * 10) / 10.0f) + "x");
    }

    /**
     * Every camera failure path ends here: a short toast, then the activity closes.
     */
    private void onCameraFailed() {
        ToastUtils.showShortToast(this, getString(R.string.can_not_open_camera));
        finish();
    }

    /**
     * The zoom controls are shown right after the open request is made, before the session is
     * configured.
     */
    private void startCameraPreview() {
        openCamera();
        setZoomControlsVisibility(View.VISIBLE);
    }

    /**
     * Sizes the texture buffer to the size that best matches the display, then wraps the texture
     * in a Surface. That Surface is kept so closeCamera can release it, and it is the only target
     * of both the request and the session. onConfigured checks cameraDevice because the device may
     * have been closed while the session was being configured.
     */
    protected void createCameraPreviewSession() {
        try {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            if (previewSizes != null) {
                DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
                Size optimalSize = chooseOptimalSize(previewSizes, displayMetrics.widthPixels, displayMetrics.heightPixels);
                surfaceTexture.setDefaultBufferSize(optimalSize.getWidth(), optimalSize.getHeight());
            }
            previewSurface = new Surface(surfaceTexture);
            previewRequest = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequest.addTarget(previewSurface);
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    if (cameraDevice == null) {
                        return;
                    }
                    captureSession = session;
                    updatePreview();
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    onCameraFailed();
                }
            }, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            onCameraFailed();
        }
    }

    /**
     * Provides the handler used for repeating-request callbacks. It is created in onResume before
     * openCamera, so it exists by the time a session starts.
     */
    protected void startBackgroundThread() {
        backgroundThread = new HandlerThread("Camera Background Lumen Studio");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * quitSafely lets queued messages finish, and join waits for the thread to end. If join is
     * interrupted, both fields keep their old references.
     */
    protected void stopBackgroundThread() {
        //Close Thread runner
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the zoom state and its label before setupViews registers the surface listener that
     * starts the camera chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding();
        viewModel.setView(this);
        isPreviewing = false;
        zoomLevel = 1f;
        updateZoomText();
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The expand icon shows only when zoomLevel is exactly 1.0; any other value shows the minimize
     * icon.
     */
    private void updateZoomButtonIcon() {
        if (zoomLevel == 1.0f) {
            binding.fabOptionZoom.setImageResource(R.drawable.ic_expand);
        } else {
            binding.fabOptionZoom.setImageResource(R.drawable.ic_minimize);
        }
    }

    /**
     * Switches the request to auto control mode and starts the repeating preview. Only when that
     * succeeds does it mark the preview as active and dismiss the loading dialog.
     */
    private void updatePreview() {
        if (cameraDevice == null) {
            Log.d(TAG, "updatePreview error, return");
            onCameraFailed();
        }
        previewRequest.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        try {
            captureSession.setRepeatingRequest(previewRequest.build(), null, backgroundHandler);
            isPreviewing = true;
            loadingDialog.dismiss();
        } catch (CameraAccessException e) {
            e.printStackTrace();
            onCameraFailed();
        }
    }

    /**
     * The camera is closed before the background thread stops, so its handler is no longer needed
     * when the thread quits.
     */
    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        closeCamera();
        stopBackgroundThread();
        super.onPause();
    }

    /**
     * Reuses permissionDialog, which checkCameraPermission created before the request. If
     * permission was granted, confirming the dialog starts the preview. If it was denied,
     * confirming closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                permissionDialog.setTitleText(getString(R.string.thankyou_text));
                permissionDialog.setContentText(getString(R.string.show_camera_now));
                permissionDialog.showCancelButton(false);
                permissionDialog.setConfirmText(getString(R.string.confirm_text));
                permissionDialog.setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();
                    startCameraPreview();
                });
            } else {
                permissionDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                permissionDialog.setTitleText(getString(R.string.title_need_permission_fail));
                permissionDialog.setContentText(getString(R.string.couldnt_open_camera_now));
                permissionDialog.showCancelButton(false);
                permissionDialog.setConfirmText(getString(R.string.confirm_text));
                permissionDialog.setConfirmClickListener(sweetAlertDialog -> {
                    finish();
                    sweetAlertDialog.dismiss();
                });
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Reopen the camera or reinitialize the preview
        zoomLevel = 1f;
        updateZoomText();
        binding.fabOptionZoom.setImageResource(R.drawable.ic_expand);
        // Must run before openCamera, because the session that follows uses backgroundHandler.
        startBackgroundThread();
        // If the surface is not ready yet, onSurfaceTextureAvailable will start the chain later
        // through the permission check.
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
        // A pending flag means the user is coming back from the chooser; the running state of the
        // service shows whether the wallpaper was applied.
        if (wallpaperPending) {
            if (LiveWallpaperService.getRunning()) {
                ToastUtils.showShortToast(this, getString(R.string.set_live_wallpaper_success));
                showRatePrompt();
            } else {
                ToastUtils.showShortToast(this, getString(R.string.set_live_wallpaper_fail));
            }
        }
        updateWallpaperButton();
        wallpaperPending = false;
    }

    /**
     * Touches are consumed but ignored until the preview runs. Each two-finger move changes the
     * zoom by 0.05 in the direction the pinch moved, clamped to the range from 1 to maxZoomLevel.
     * For example, at 3.98 with a max of 4 the step shrinks to 0.02. A one-finger event ends the
     * pinch, and any exception is swallowed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPreviewing) {
            return true; // Ignore touch events until the preview starts
        }
        try {
            Rect sensorRect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (sensorRect == null) return false;
            if (event.getPointerCount() == 2) {
                // Handle pinch-to-zoom
                float currentDistance = getPinchDistance(event);
                float deltaZoom = 0.05f; // Adjust for finer control

                // The first two-finger event of a pinch only stores its distance, because there is
                // nothing to compare it with yet.
                if (lastPinchDistance != 0) {
                    if (currentDistance > lastPinchDistance) { // Pinch out
                        if (maxZoomLevel - zoomLevel <= deltaZoom) deltaZoom = maxZoomLevel - zoomLevel;
                        zoomLevel += deltaZoom; // Increase zoom
                    } else if (currentDistance < lastPinchDistance) { // Pinch in
                        if (zoomLevel - deltaZoom < 1f) deltaZoom = zoomLevel - 1f;
                        zoomLevel -= deltaZoom; // Decrease zoom
                    }
                    updateZoomButtonIcon();
                    applyZoom(sensorRect);
                }
                lastPinchDistance = currentDistance;
            } else {
                // A new pinch starts with no earlier distance.
                lastPinchDistance = 0;
            }
        } catch (Exception ignored) {

        }
        return true;
    }

    /**
     * Listeners are attached only when the controls become visible. The zoom button toggles
     * between 1x and 2x. Showing the controls also refreshes the wallpaper button.
     */
    @SuppressLint("RestrictedApi")
    private void setZoomControlsVisibility(int visibility) {
        binding.zoomLayout.setVisibility(visibility);
        binding.fabOptionBack.setVisibility(visibility);
        binding.fabOptionZoom.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            // Handle zoom button listeners
            binding.fabOptionBack.setOnClickListener(v -> onBackPressed());
            binding.fabOptionZoom.setOnClickListener(v -> {
                Rect sensorRect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                if (sensorRect != null) {
                    if (zoomLevel != 1f) {
                        zoomLevel = 1f;
                    } else {
                        zoomLevel = 2f;
                    }
                    updateZoomButtonIcon();
                    applyZoom(sensorRect);
                } else {
                    ToastUtils.showShortToast(this, getString(R.string.zoom_camera_not_available));
                }
            });
            updateWallpaperButton();
        }
    }

    /**
     * Builds the battery warning dialog. The later setConfirmClickListener call replaces the
     * dismiss-only confirm listener given in the builder chain. Cancelling, or choosing exit,
     * closes the activity.
     */
    private void showWarningAndSetLiveWallpaper() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setCustomImage(R.mipmap.ic_launcher)
                .setTitleText(getString(R.string.warning_text))
                .setContentText(getString(R.string.notice_live_wallpaper_battery_drain))
                .setConfirmText(getString(R.string.agree_text))
                .setCancelText(getString(R.string.exit_text))
                .setConfirmClickListener(SweetAlertDialog::dismiss)
                .setCancelClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();
                    finish();
                });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setConfirmClickListener(sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            // The current zoom is saved before the chooser opens, and wallpaperPending is raised
            // so onResume can report the outcome.
            viewModel.setZoom(zoomLevel);
            wallpaperPending = true;
            // clear() runs on its own thread, and a failure is only printed.
            new Thread(() -> {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    wallpaperManager.clear();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }).start();
            // Opens the system live wallpaper preview for LiveWallpaperService; the result is
            // checked in onResume.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, LiveWallpaperService.class));
            startActivity(intent);
        });
        dialog.setOnShowListener(dialogInterface -> DialogUtils.styleButtons(this, dialog));
        dialog.show();
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_live_wallpaper;
    }

    /**
     * Also stores the model in the field that showWarningAndSetLiveWallpaper uses.
     */
    @Override
    public LiveWallpaperViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this).get(LiveWallpaperViewModel.class);
        return viewModel;
    }
}
