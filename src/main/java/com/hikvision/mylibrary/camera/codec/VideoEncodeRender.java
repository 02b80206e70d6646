/*
 * Draws the shared camera texture into whatever EGL surface is current, either unchanged or as
 * grayscale, then draws the watermark bitmap on top. The GL methods run on the thread that owns
 * that surface, in order: onSurfaceCreated, onSurfaceChanged, then onDrawFrame. setFilter and
 * setWatermark take effect on the next frame. The static helpers for programs, textures, quads and
 * buffers are shared with CameraSurfaceView.
 */
package com.hikvision.mylibrary.camera.codec;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.hikvision.mylibrary.camera.utils.GravityUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 把相机画面（已转正的 2D 纹理，与预览共享）加上滤镜和水印画到当前 EGL 表面：
 * 录像时是编码器的输入 Surface，预览时 CameraSurfaceView 用它画到屏幕上
 */
public class VideoEncodeRender implements GLSurfaceView.Renderer {

    /**
     * uMatrix scales and moves the positions; texture coordinates pass through unchanged.
     */
    private static final String VERTEX = "uniform mat4 uMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMatrix * aPosition;\n"
            + "    vTexCoord = aTexCoord;\n"
            + "}\n";
    // type 1：按 color 的权重求灰度；其他：原色
    private static final String FRAGMENT = "precision mediump float;\n"
            + "uniform sampler2D uTexture;\n"
            + "uniform int uType;\n"
            + "uniform vec3 uColor;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    vec4 c = texture2D(uTexture, vTexCoord);\n"
            + "    if (uType == 1) {\n"
            + "        float gray = dot(c.rgb, uColor);\n"
            + "        gl_FragColor = vec4(gray, gray, gray, c.a);\n"
            + "    } else {\n"
            + "        gl_FragColor = c;\n"
            + "    }\n"
            + "}\n";
    // 全屏矩形：左下、右下、左上、右上；纹理 t=0 是图像顶行（位图和转正后的相机纹理都这样存）
    public static final FloatBuffer VERTEX_DATA = buffer(new float[]{-1, -1, 1, -1, -1, 1, 1, 1});
    /**
     * Matches VERTEX_DATA vertex by vertex: the bottom corners sample t=1 and the top corners t=0,
     * so an image stored top row first shows upright.
     */
    private static final FloatBuffer TEXTURE_DATA = buffer(new float[]{0, 1, 1, 1, 0, 0, 1, 0});

    private final int textureId;
    /**
     * Volatile so that a value written on another thread is seen by the next draw.
     */
    private volatile int type;
    private volatile float[] color;
    private Bitmap watermark;
    private int gravity;
    /**
     * Starts true so the first frame uploads the initial watermark; it is guarded by this object's
     * lock together with watermark and gravity.
     */
    private boolean watermarkChanged = true;

    private int program;
    private int markTexture;
    private int markWidth;
    private int markHeight;
    private int width;
    private int height;
    private final float[] matrix = new float[16];

    /**
     * @param textureId 相机画面纹理（CameraSurfaceView.getTextureId）
     * @param type      滤镜类型
     * @param color     滤镜颜色权重
     * @param watermark 水印
     * @param gravity   水印位置
     */
    public VideoEncodeRender(Context context, int textureId, int type, float[] color, Bitmap watermark, int gravity) {
        this.textureId = textureId;
        this.type = type;
        this.color = color;
        this.watermark = watermark;
        this.gravity = gravity;
    }

    public void setFilter(int type, float[] color) {
        this.type = type;
        this.color = color;
    }

    /**
     * 换水印：下一帧重新上传纹理
     */
    public synchronized void setWatermark(Bitmap watermark, int gravity) {
        // The bitmap is compared by reference, so drawing new content into the same Bitmap object,
        // with the same gravity, triggers no re-upload.
        if (watermark != this.watermark || gravity != this.gravity) {
            this.watermark = watermark;
            this.gravity = gravity;
            watermarkChanged = true;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = createProgram(VERTEX, FRAGMENT);
        markTexture = createTexture(GLES20.GL_TEXTURE_2D);
        // A fresh context holds no watermark pixels yet, so the next frame uploads the bitmap
        // again.
        watermarkChanged = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        // Reads the array once so all three components come from the same array, even if setFilter
        // swaps it meanwhile.
        float[] c = color;
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uType"), type);
        // In type 1 the weights are applied as given: with color (0.3, 0.6, 0.1), a pure red pixel
        // becomes gray 0.3.
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "uColor"), c[0], c[1], c[2]);
        Matrix.setIdentityM(matrix, 0);
        draw(program, matrix, GLES20.GL_TEXTURE_2D, textureId, TEXTURE_DATA);

        int markGravity;
        synchronized (this) {
            // A null or recycled bitmap is skipped and the flag stays set. The upload is then
            // retried on a later frame, and the previously uploaded texture keeps being drawn.
            if (watermarkChanged && watermark != null && !watermark.isRecycled()) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, markTexture);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, watermark, 0);
                markWidth = watermark.getWidth();
                markHeight = watermark.getHeight();
                watermarkChanged = false;
            }
            markGravity = gravity;
        }
        // markWidth stays 0 until a watermark has been uploaded, and width is 0 before
        // onSurfaceChanged; in either case only the camera image is drawn.
        if (markWidth == 0 || width == 0) {
            return;
        }
        // 水印按像素原大画在 gravity 处，不加滤镜
        float[] tl = GravityUtils.getWaterData(width, height, markWidth, markHeight, 0, markGravity);
        Matrix.setIdentityM(matrix, 0);
        // The code treats tl as the mark's top-left pixel, with y counted down from the top, and
        // maps the mark's center into clip space. On a 720x1280 surface, a 200x100 mark at (0,0)
        // is centered at x = 100/720*2-1 ≈ -0.722 and y = 1-50/1280*2 ≈ 0.922. It is then scaled
        // by 200/720 and 100/1280, so it keeps its pixel size.
        Matrix.translateM(matrix, 0, (tl[0] + markWidth / 2f) / width * 2 - 1, 1 - (tl[1] + markHeight / 2f) / height * 2, 0);
        Matrix.scaleM(matrix, 0, (float) markWidth / width, (float) markHeight / height, 1);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uType"), 0);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);//位图是预乘 alpha 的
        draw(program, matrix, GLES20.GL_TEXTURE_2D, markTexture, TEXTURE_DATA);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * 用 program 画一个矩形：顶点 VERTEX_DATA 经 uMatrix 变换，纹理 texture 绑在 0 号单元
     */
    public static void draw(int program, float[] matrix, int target, int texture, FloatBuffer texCoords) {
        // Locations are looked up on each call, so any program that declares uMatrix, uTexture,
        // aPosition and aTexCoord can be used.
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMatrix"), 1, false, matrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, VERTEX_DATA);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        // Four vertices drawn as a triangle strip cover the quad with two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    public static int createProgram(String vertex, String fragment) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, vertex));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fragment));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * 新建纹理（线性过滤、边缘截取）
     */
    public static int createTexture(int target) {
        // The new texture stays bound to target on return; CameraRender relies on this when it
        // calls glTexImage2D right after.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    public static FloatBuffer buffer(float[] data) {
        // GL reads vertex data from a direct buffer in native byte order: 8 floats take 32 bytes.
        // Resetting the position to 0 makes reads start at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        return buffer;
    }
}
