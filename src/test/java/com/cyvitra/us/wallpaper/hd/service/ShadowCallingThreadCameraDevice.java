package com.cyvitra.us.wallpaper.hd.service;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.impl.CameraDeviceImpl;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraDeviceImpl;

import java.util.List;

/**
 * Host part: Android delivers a capture session's callbacks on the calling thread when no handler
 * is given, as the app's camera code asks; Robolectric's camera device needs a handler, so this
 * supplies the calling thread's.
 */
@Implements(value = CameraDeviceImpl.class, isInAndroidSdk = false)
public class ShadowCallingThreadCameraDevice extends ShadowCameraDeviceImpl {

    @Implementation
    @Override
    protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler)
            throws CameraAccessException {
        super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
    }
}
