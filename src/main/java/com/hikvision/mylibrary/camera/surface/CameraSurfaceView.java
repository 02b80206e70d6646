/*
 * GL preview view that owns the camera. The constructor opens the back camera and sizes it; once
 * the GL thread has created its textures, preview frames flow into an external texture. Each frame
 * is rotated upright into an FBO texture, and a VideoEncodeRender then draws that texture to the
 * screen with the filter and watermark held in this view's volatile fields. The camera methods and
 * the GL thread's SurfaceTexture setup share this view's lock, so preview starts from whichever
 * side finds both camera and texture ready. The FBO texture and the captured EGL context are
 * exposed so a recording encoder can draw the same image.
 */
package com.hikvision.mylibrary.camera.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;

import com.hikvision.mylibrary.camera.codec.VideoEncodeRender;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 相机预览：相机画面进 OES 纹理，先按摄像头安装角度转正画进 FBO（getTextureId，录像时编码器共享它），
 * 再由 VideoEncodeRender 加上滤镜和水印画到屏幕
 */
public class CameraSurfaceView extends GLSurfaceView {

    private static final String VERTEX_OES = "uniform mat4 uMatrix;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMatrix * aPosition;\n"
            + "    vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    private static final String FRAGMENT_OES = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES uTexture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";
    /**
     * Unlike VideoEncodeRender's coordinates, these give the bottom-left vertex (0,0), the layout
     * the SurfaceTexture transform matrix expects.
     */
    private static final FloatBuffer OES_TEXTURE_DATA = VideoEncodeRender.buffer(new float[]{0, 0, 1, 0, 0, 1, 1, 1});
    private static final int ZOOM_STEP = 2;//每次缩放手势回调改变的缩放值

    public int cameraId;
    private Camera camera;
    /**
     * Written by openCamera and read on the GL thread in onDrawFrame.
     */
    private volatile int orientation;//摄像头安装角度
    private int resolution = 720;
    private int previewWidth;
    private int previewHeight;
    private int zoomValue;//0~100

    private volatile int type;
    private volatile float[] color = {0f, 0f, 0f};
    private volatile Bitmap watermark;
    private volatile int gravity;

    private SurfaceTexture surfaceTexture;
    private EGLContext eglContext;
    private int fboTexture;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(new CameraRender());
        // Frames are drawn only on requestRender, which onFrameAvailable and setWatermark call.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        // Opening the camera here sets previewWidth and previewHeight before the first measure and
        // before the GL thread sizes its FBO.
        openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * 打开指定朝向的摄像头并设置参数
     */
    private void openCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // If no camera has the wanted facing, cameraId keeps its previous value, which is 0 at
            // first.
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        camera = Camera.open(cameraId);
        Camera.getCameraInfo(cameraId, info);
        orientation = info.orientation;
        setParameters();
    }

    /**
     * 照片取短边最接近 resolution 的尺寸，预览取与照片同比例中最接近的
     */
    private void setParameters() {
        Camera.Parameters parameters = camera.getParameters();
        // Ratio 0 disables the aspect filter for picture sizes; the preview search then keeps only
        // sizes within 0.05 of the picture's width/height ratio.
        Camera.Size picture = closest(parameters.getSupportedPictureSizes(), 0);
        parameters.setPictureSize(picture.width, picture.height);
        Camera.Size preview = closest(parameters.getSupportedPreviewSizes(), (float) picture.width / picture.height);
        parameters.setPreviewSize(preview.width, preview.height);
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        previewWidth = preview.width;
        previewHeight = preview.height;
    }

    /**
     * Worked case with resolution 720: for 1920x1080, 1280x720 and 640x480, the short sides differ
     * from 720 by 360, 0 and 240, so 1280x720 wins. A later search with ratio 1280/720 ≈ 1.778
     * keeps only sizes whose ratio is within 0.05 of it.
     */
    private Camera.Size closest(List<Camera.Size> sizes, float ratio) {
        List<Camera.Size> candidates = new ArrayList<>();
        for (Camera.Size size : sizes) {
            if (ratio == 0 || Math.abs((float) size.width / size.height - ratio) < 0.05f) {
                candidates.add(size);
            }
        }
        // If no size is near the ratio, every size is considered.
        if (candidates.isEmpty()) {
            candidates = sizes;
        }
        Camera.Size best = candidates.get(0);
        for (Camera.Size size : candidates) {
            // The strict comparison keeps the earliest size on ties.
            if (Math.abs(Math.min(size.width, size.height) - resolution)
                    < Math.abs(Math.min(best.width, best.height) - resolution)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * 纹理已建好时把相机画面接到纹理上并开始预览
     */
    private synchronized void startPreview() {
        // Called from both the GL thread and the camera-changing methods; it does nothing until
        // both the camera and the SurfaceTexture exist.
        if (camera == null || surfaceTexture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    /**
     * 保持预览比例：在给定区域内按转正后的预览宽高比取最大尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (previewWidth == 0 || width == 0 || height == 0) {
            return;
        }
        // The preview is landscape while the view is portrait, so the view is fitted to
        // previewHeight:previewWidth, and long keeps the products from overflowing. With 1080x2400
        // measured and a 1280x720 preview, 1080*1280 is not more than 2400*720, so width stays
        // 1080 and height becomes 1080*1280/720 = 1920.
        if ((long) width * previewWidth > (long) height * previewHeight) {
            width = height * previewHeight / previewWidth;
        } else {
            height = width * previewWidth / previewHeight;
        }
        setMeasuredDimension(width, height);
    }

    public void setWatermark(Bitmap watermark, int gravity) {
        this.watermark = watermark;
        this.gravity = gravity;
        // The new bitmap reaches the renderer on the next drawn frame, which this call requests.
        requestRender();
    }

    public synchronized void setResolution(int resolution) {
        this.resolution = resolution;
        // Preview stops before the new sizes are applied and restarts on the same texture;
        // requestLayout re-measures the view for the new ratio.
        camera.stopPreview();
        setParameters();
        startPreview();
        requestLayout();
    }

    public void takePhoto(Camera.PictureCallback callback) {
        camera.takePicture(null, null, callback);
    }

    /**
     * 拍照后预览会停，重新开始预览
     */
    public void restartCamera() {
        camera.startPreview();
    }

    /**
     * 停止预览并释放摄像头
     */
    public synchronized void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * @param front true 前置摄像头，false 后置
     */
    public synchronized void switchCamera(boolean front) {
        stopPreview();
        // Reopens with the other facing and reuses the existing SurfaceTexture if the GL side has
        // already created it.
        openCamera(front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        startPreview();
        requestLayout();
    }

    public void setFlashMode(String flashMode) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // Flash modes that are unsupported or absent are ignored.
        if (modes != null && modes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        }
    }

    /**
     * @param value 缩放值 0~100，对应相机的 0~最大缩放
     */
    public void setZoomValue(int value) {
        zoomValue = value;
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            // Integer scaling: a value of 50 with a maximum zoom of 30 gives 50*30/100 = 15. The
            // value is stored even when zoom is unsupported.
            parameters.setZoom(value * parameters.getMaxZoom() / 100);
            camera.setParameters(parameters);
        }
    }

    /**
     * 缩放一步并返回新的缩放值
     *
     * @param type 1 放大，2 缩小
     */
    public int getZoomValue(int type) {
        // Any type other than 1 zooms out. The result is clamped, so 99 plus a step of 2 becomes
        // 100.
        int value = zoomValue + (type == 1 ? ZOOM_STEP : -ZOOM_STEP);
        setZoomValue(Math.max(0, Math.min(100, value)));
        return zoomValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float[] getColor() {
        return color;
    }

    public void setColor(float[] color) {
        this.color = color;
    }

    /**
     * 转正后的相机画面纹理（FBO），录像时编码器在共享的 EGL 上下文里画它
     */
    public int getTextureId() {
        // Stays 0 until the GL thread has run onSurfaceCreated.
        return fboTexture;
    }

    public EGLContext getEglContext() {
        return eglContext;
    }

    public int getCameraPreviewWidth() {
        return previewWidth;
    }

    public int getCameraPreviewHeight() {
        return previewHeight;
    }

    private final class CameraRender implements Renderer, SurfaceTexture.OnFrameAvailableListener {
        private final float[] texMatrix = new float[16];
        private final float[] matrix = new float[16];
        private int oesProgram;
        private int oesTexture;
        private int fbo;
        private int fboWidth;
        private int fboHeight;
        private VideoEncodeRender screenRender;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Captures the GL thread's own EGL context so the encoder can share its textures;
            // getEglContext returns null until then.
            eglContext = EGL14.eglGetCurrentContext();
            oesProgram = VideoEncodeRender.createProgram(VERTEX_OES, FRAGMENT_OES);
            oesTexture = VideoEncodeRender.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            // FBO 是竖屏方向：宽高与预览尺寸对调
            fboWidth = previewHeight;
            fboHeight = previewWidth;
            fboTexture = VideoEncodeRender.createTexture(GLES20.GL_TEXTURE_2D);
            // Allocates empty storage for the texture that createTexture left bound, sized from
            // the preview at this moment.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, fboWidth, fboHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            int[] framebuffers = new int[1];
            GLES20.glGenFramebuffers(1, framebuffers, 0);
            fbo = framebuffers[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, fboTexture, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            // The screen renderer draws from the upright FBO texture, not from the camera's
            // external texture.
            screenRender = new VideoEncodeRender(getContext(), fboTexture, type, color, watermark, gravity);
            screenRender.onSurfaceCreated(gl, config);
            // Holding the view lock keeps startPreview on another thread from seeing a half-set
            // SurfaceTexture. Starting preview here covers the case where the camera opened first.
            synchronized (CameraSurfaceView.this) {
                surfaceTexture = new SurfaceTexture(oesTexture);
                surfaceTexture.setOnFrameAvailableListener(this);
                startPreview();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            screenRender.onSurfaceChanged(gl, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Runs on the GL thread whose context owns the texture, latching the newest camera
            // frame and its transform.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(texMatrix);
            // 相机画面顺时针转 orientation 度成竖直，再上下翻转，使纹理 t=0 为图像顶行
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
            GLES20.glViewport(0, 0, fboWidth, fboHeight);
            GLES20.glUseProgram(oesProgram);
            Matrix.setIdentityM(matrix, 0);
            Matrix.scaleM(matrix, 0, 1, -1, 1);
            Matrix.rotateM(matrix, 0, -orientation, 0, 0, 1);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(oesProgram, "uTexMatrix"), 1, false, texMatrix, 0);
            VideoEncodeRender.draw(oesProgram, matrix, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture, OES_TEXTURE_DATA);
            // Switches back to the default framebuffer before the screen pass.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            // Passes the latest view state on every frame; the watermark is uploaded again only
            // when the bitmap reference or the gravity has changed.
            screenRender.setFilter(type, color);
            screenRender.setWatermark(watermark, gravity);
            screenRender.onDrawFrame(gl);
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // Needed because the render mode is when-dirty: each camera frame asks for exactly one
            // draw.
            requestRender();
        }
    }
}
