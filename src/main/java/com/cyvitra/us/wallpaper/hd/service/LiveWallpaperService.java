/*
 * Shows the live feed of the camera listed first by the camera manager as the wallpaper, zoomed by
 * a factor read from the app's settings repository. The engine keeps its Surface from creation and
 * waits for visibility. Each time it becomes visible it starts a background handler thread,
 * rereads the zoom and opens the camera. The open callback builds a preview request aimed at that
 * surface and creates a capture session, whose configured callback sets auto control mode and a
 * centred crop region before starting a repeating request. Hiding the wallpaper or destroying its
 * surface closes the camera and stops the thread, while a static flag records whether a
 * non-preview engine has been created.
 */
package com.cyvitra.us.wallpaper.hd.service;

import android.Manifest;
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
import android.os.Handler;
import android.os.HandlerThread;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;


import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;

import java.util.Arrays;

public class LiveWallpaperService extends WallpaperService {
    /**
     * Cleared when the service is created or destroyed and set when a non-preview engine is
     * created; the static accessors let other code read or overwrite it without an instance.
     */
    private static boolean running = false;

    public static boolean getRunning() {
        return running;
    }

    public static void setRunning(boolean isRunning) {
        running = isRunning;
    }

    @Override
    public void onCreate() {
        running = false;
        Log.i("LiveEngine", "LiveWallpaperService onCreate");
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        Log.i("LiveEngine", "LiveWallpaperService onCreateEngine");
        // The context passed here is not stored by the constructor; the engine reaches the system
        // through the enclosing service instead.
        return new CameraEngine(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        Log.i("LiveEngine", "LiveWallpaperService onDestroy");
        running = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LiveEngine", "LiveWallpaperService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Fields fill in stages and later steps rely on earlier ones: openCamera sets cameraId,
     * characteristics and outputSizes, onOpened sets cameraDevice, createCameraPreviewSession sets
     * requestBuilder, and onConfigured sets captureSession before updatePreview reads them all.
     */
    class CameraEngine extends Engine {
        private final String tag = CameraEngine.class.getSimpleName();
        private CameraDevice cameraDevice;
        private CaptureRequest.Builder requestBuilder;
        private CameraCaptureSession captureSession;
        private String cameraId;
        private Surface surface;
        private HandlerThread backgroundThread;
        private Handler backgroundHandler;
        private Size[] outputSizes;
        private WallpaperRepositoryImpl config;
        private float scale;
        private Rect cropRegion;
        private CameraCharacteristics characteristics;

        CameraEngine(Context context) {
            super();
            // With touch events off, the engine never receives touches and the wallpaper does not
            // react to them.
            setTouchEventsEnabled(false);
        }

        /**
         * Returns the choice whose width/height ratio is nearest to height/width of the given
         * size. For a 1080x2340 screen the target is 2.167, so 1920x1080 (1.778, off by 0.389)
         * beats 4000x3000 (1.333, off by 0.833). Because the comparison is strict, the earlier
         * entry wins a tie, and choices must hold at least one size.
         */
        private Size chooseOptimalSize(Size[] choices, int width, int height) {
            Log.d("jdoe chooseOptimalSize", width+" _ "+height);
            // The ratio is inverted so a portrait screen is compared against sizes listed
            // width-first in landscape.
            double aspectRatio = (double) height / width;
            Size bestResolution = choices[0];
            double bestRatio = (double) bestResolution.getWidth() / bestResolution.getHeight();

            for (Size currentSize : choices) {
                double currentRatio = (double) currentSize.getWidth() / currentSize.getHeight();
                double currentRatioDiff = Math.abs(aspectRatio - currentRatio);
                double bestRatioDiff = Math.abs(aspectRatio - bestRatio);
                if (currentRatioDiff < bestRatioDiff) {
                    bestResolution = currentSize;
                    bestRatio = currentRatio;
                }
            }

            return bestResolution;
        }

        /**
         * onOpened stores the device and goes straight to session creation. Disconnect and error
         * both close the device they are given, but clear the field only when it still holds that
         * same device, so a newer device is not dropped.
         */
        private final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                Log.e(tag, "onOpened");
                cameraDevice = camera;

                createCameraPreviewSession();
            }

            @Override
            public void onDisconnected(CameraDevice device) {
                device.close();
                if (cameraDevice == device) cameraDevice = null;
            }

            @Override
            public void onError(CameraDevice device, int error) {
                device.close();
                if (cameraDevice == device) cameraDevice = null;
            }
        };

        /**
         * Keeps a centred window 1/scale the size of the active array. For a 4000x3000 sensor at
         * scale 2, horzCrop is 4000 - 2000 = 2000 and left is 1000, vertCrop is 3000 - 1500 = 1500
         * and top is 750, giving (1000, 750, 3000, 2250), a 2x zoom. A scale of 1 keeps the whole
         * array.
         */
        private void applyCropRegion(Rect sensorRect) {
            final int horzCrop = sensorRect.width() - Math.round(sensorRect.width() * (1 / scale));
            final int vertCrop = sensorRect.height() - Math.round(sensorRect.height() * (1 / scale));

            final int left = horzCrop / 2;
            final int top = vertCrop / 2;

            cropRegion = new Rect(
                    left, top,
                    sensorRect.width() - left,
                    sensorRect.height() - top);

            // The crop only goes on the shared builder and takes effect when updatePreview builds
            // and submits the request.
            requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
        }

        /**
         * Safe to call repeatedly thanks to the null check. Clearing the field also makes a late
         * onConfigured drop its session instead of starting a preview.
         */
        private void closeCamera() {
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }

        /**
         * Runs from onOpened, so cameraDevice is set. Both the request and the session use only
         * the engine's surface, and the null handler delivers session callbacks on the calling
         * thread's looper.
         */
        private void createCameraPreviewSession() {
            try {
                final DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
                chooseOptimalSize(outputSizes, displayMetrics.widthPixels, displayMetrics.heightPixels);
                requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

                requestBuilder.addTarget(surface);

                // Here, we create a CameraCaptureSession for camera preview.
                cameraDevice.createCaptureSession(Arrays.asList(surface), new CameraCaptureSession.StateCallback() {

                    @Override
                    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                        // The camera is already closed
                        if (null == cameraDevice) {
                            return;
                        }

                        // The session is stored first because updatePreview submits its repeating
                        // request on it.
                        captureSession = cameraCaptureSession;
                        updatePreview();
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {

                    }
                }, null);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

        /**
         * The characteristics and SurfaceTexture output sizes are read before the permission
         * check, so they are filled in even when CAMERA is not granted. Without it the method
         * returns before opening, so no callback and no preview follow. An access failure is only
         * logged.
         */
        private void openCamera() {
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            Log.e(tag, "is camera open");
            try {
                // The first id the manager lists is used, and at least one must exist.
                cameraId = cameraManager.getCameraIdList()[0];
                characteristics = cameraManager.getCameraCharacteristics(cameraId);

                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map != null) {
                    outputSizes = map.getOutputSizes(SurfaceTexture.class);
                }
                if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // With a null handler, the state callbacks run on this thread's looper.
                cameraManager.openCamera(cameraId, cameraStateCallback, null);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            Log.e(tag, "openCamera X");
        }

        /**
         * Runs once the session is configured. It recomputes the crop from the active array with
         * the scale current at that moment, so a zoom change shows after the next open.
         */
        private void updatePreview() {
            if (null == cameraDevice) {
                Log.e(tag, "updatePreview error, return");
            }

            requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);

            Rect sensorRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (sensorRect != null) {
                applyCropRegion(sensorRect);
            }

            try {
                // No capture callback is given; the background handler is passed for the session's
                // use.
                captureSession.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

        /**
         * A fresh thread is made on every show and is paired with stopBackgroundThread on hide or
         * surface loss.
         */
        protected void startBackgroundThread() {
            backgroundThread = new HandlerThread("Camera Background Walie Wallpaper");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }

        /**
         * quitSafely lets messages already queued run before the looper ends, and join waits for
         * the thread. The fields are cleared only after a join that is not interrupted.
         */
        protected void stopBackgroundThread() {
            if (null != backgroundThread) {
                backgroundThread.quitSafely();
                try {
                    backgroundThread.join();
                    backgroundThread = null;
                    backgroundHandler = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            Log.i(tag, "LiveEngine onCreate");
            // Only the engine acting as the installed wallpaper sets the flag; preview engines
            // leave it as is.
            if (!isPreview()) running = true;
            // The surface is cached once and reused as the capture target every time the camera
            // opens.
            surface = surfaceHolder.getSurface();
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onDestroy() {
            Log.i(tag, "LiveEngine onDestroy");
            super.onDestroy();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            Log.i(tag, "LiveEngine onSurfaceCreated");
            // The repository is kept in a field because onVisibilityChanged reads the zoom from it
            // and relies on this having run first.
            config = WallpaperRepositoryImpl.getInstance(getApplicationContext());
            // Zoom is read here and again on each visibility change, so a changed setting applies
            // the next time the wallpaper is shown. The camera opens once it is visible.
            scale = config.getLiveWallpaperZoom();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            Log.i(tag, "LiveEngine onSurfaceDestroyed");
            // The camera is closed before its handler thread stops.
            closeCamera();
            stopBackgroundThread();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // The thread is started before the camera opens so backgroundHandler exists by the
            // time updatePreview submits the repeating request.
            if (visible) {
                startBackgroundThread();
                scale = config.getLiveWallpaperZoom();
                openCamera();
            } else {
                closeCamera();
                stopBackgroundThread();
            }
        }
    }
}
