// Stand-in for the dm7 barcode scanner (me.dm7.barcodescanner:zxing), which no package registry serves.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.List;

/**
 * Shows the camera preview and decodes its frames with zxing; the first code found goes to the
 * ResultHandler and decoding pauses until resumeCameraPreview. Without a camera it shows nothing.
 */
@SuppressWarnings("deprecation")
public class ZXingScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** Receives each decoded code. */
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final SurfaceView surfaceView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private int cameraId = -1;
    private boolean surfaceReady;
    private boolean previewing;
    private boolean autoFocus = true;
    private ResultHandler resultHandler;

    public ZXingScannerView(Context context) {
        this(context, null);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        // Only the camera preview is added; the dm7 view also lays a viewfinder overlay with a
        // framing border and laser line over it.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /** Opens the camera with the given id, or the first back-facing camera when it is -1. */
    public void startCamera(int cameraId) {
        stopCamera();
        try {
            if (cameraId == -1) {
                cameraId = 0;
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cameraId = i;
                        break;
                    }
                }
            }
            if (Camera.getNumberOfCameras() == 0) return;
            camera = Camera.open(cameraId);
            this.cameraId = cameraId;
        } catch (RuntimeException e) {
            camera = null;
            return;
        }
        applyAutoFocus();
        startPreview();
    }

    public void startCamera() {
        startCamera(-1);
    }

    public void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
        applyAutoFocus();
    }

    /** Sets the handler and starts decoding frames again. */
    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        resumeCameraPreview();
    }

    public void resumeCameraPreview() {
        if (camera == null) return;
        if (!previewing) {
            startPreview();
        } else {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void applyAutoFocus() {
        if (camera == null) return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFocusModes();
            String mode = autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_FIXED;
            if (modes != null && modes.contains(mode)) {
                parameters.setFocusMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException ignored) {
            // the camera keeps its focus mode
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) return;
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setDisplayOrientation(displayOrientation());
            camera.startPreview();
            previewing = true;
            camera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            previewing = false;
        }
    }

    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (this.camera == null || data == null) return;
        Result result = null;
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false);
            // The whole frame is decoded as delivered, while dm7 crops it to the viewfinder's
            // framing rectangle and rotates the data in portrait before decoding.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | RuntimeException ignored) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result != null && resultHandler != null) {
            final Result found = result;
            final ResultHandler handler = resultHandler;
            // Before handing over a result, dm7 clears its handler and stops the camera preview;
            // here both stay, and the only change is that no further frame callback is requested.
            post(() -> handler.handleResult(found));
        } else {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    /**
     * The body is empty, while dm7 stops and restarts the preview when the surface changes.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
        previewing = false;
    }
}
