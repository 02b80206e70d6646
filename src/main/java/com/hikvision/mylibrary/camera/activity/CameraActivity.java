/*
 * A camera screen that takes a photo, turns it upright, stamps a watermark bitmap on it at a
 * chosen gravity, writes it as a JPEG and reports the file path to a script callback. show packs
 * the caller's parameters into an Intent, and onCreate reads them before it configures the surface
 * view and the pinch detector. The shutter click calls takePhoto; pictureCallback builds the
 * watermarked photoBitmap, then confirm saves it, adds the file watermark, invokes the static
 * jsCallback and finishes after time milliseconds. initMediaCodec and the muxer callbacks wire an
 * MP4 encoder to PCM audio from AudioCapture, and onDestroy stops the encoder, the audio and the
 * preview.
 */
package com.hikvision.mylibrary.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.MediaMuxer;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hikvision.mylibrary.camera.codec.MediaEncodeManager;
import com.hikvision.mylibrary.camera.codec.MediaMuxerChangeListener;
import com.hikvision.mylibrary.camera.codec.VideoEncodeRender;
import com.hikvision.mylibrary.camera.provide.MediaCodecConstant;
import com.hikvision.mylibrary.camera.record.AudioCapture;
import com.hikvision.mylibrary.camera.scale.ScaleGesture;
import com.hikvision.mylibrary.camera.utils.AlphaAnimationUtils;
import com.hikvision.mylibrary.camera.utils.ByteUtils;
import com.hikvision.mylibrary.camera.utils.DisplayUtils;
import com.hikvision.mylibrary.camera.utils.GravityUtils;
import com.hikvision.mylibrary.camera.utils.WatermarkUtil;
import com.hikvision.mylibrary.camera.widget.Watermark;
import com.hikvision.mylibrary.ui.utillib.ToastUtils;
import com.hikvision.ymlibrary.R;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraActivity extends CameraViewActivity implements MediaMuxerChangeListener,
        ScaleGesture.ScaleGestureListener{

    /**
     * Static, so one callback is shared by every instance. clickConfirm sends type 5 with the file
     * path and callBackWatermarkTap sends type 0; when it is null neither reports anything.
     */
    public static JSCallback jsCallback;
    /**
     * Delay in milliseconds before the activity finishes after a confirm or a watermark tap; both
     * postDelayed calls read it.
     */
    public int time = 1100;
    /**
     * Set to the newest instance in onCreate, so it points at the last created activity until
     * that one is destroyed.
     */
    public static CameraActivity mCameraActivity;
    /**
     * Compared by exact value in onTouchEvent, so combined flags match only the one combination
     * tested there.
     */
    private int gravity;//标记水印位置
    private boolean isSwitchCamera;//是否切换为前置摄像头
    private boolean isFlashOpen;//是否开启闪光功能
    private boolean isSeekBarOnTouch;//是否在拖动SeekBar
    private int videoTime;//记录视频录制时长
    private int filterType;//滤镜类型
    /**
     * Starts at 0, so the first click always passes the one-second gate in onClick.
     */
    private long lastClickTime;//上次点击时间

    /**
     * Pixel size of the display, filled in onCreate; onTouchEvent splits the screen at half this
     * width and a third of the height.
     */
    public float ScreenWidth;
    public float ScreenHeight;

    private String folderOutPath;//输出文件存储目录
    /**
     * Assigned only by generateOutputFile; clickRemake deletes this file and clickConfirm reports
     * it.
     */
    public String fileOutPath;
    private int resolution;

    /**
     * PCM线程
     */
    private AudioCapture audioCapture;

    /**
     * Bound to the main looper, so the delayed decibel logs posted from the PCM listener run on
     * the UI thread.
     */
    private final Handler calcDecibel = new Handler(Looper.getMainLooper());

    /**
     * MediaCodec 音视频
     */
    private MediaEncodeManager mediaEncodeManager;

    /**
     * Returns a new bitmap rotated by angle degrees with filtering; the input bitmap is left as it
     * is. For example, 90 degrees on a 4000x3000 frame gives 3000x4000.
     */
    public Bitmap rotaingImageView(int angle,Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The watermark bytes, gravity, absolute output folder, resolution and options JSON travel as
     * extras. outPath and jsonObject are dereferenced, so both must be non-null. No "requestCode"
     * extra is added, so the receiving side falls back to operate type 1.
     */
    public static void show(Context context, byte[] bitmap, int gravity,
                            File outPath, int resolution, JSONObject jsonObject) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bitmap", bitmap);
        bundle.putSerializable("gravity", gravity);
        bundle.putSerializable("outPath", outPath.getAbsoluteFile());
        bundle.putSerializable("resolution", resolution);
        bundle.putSerializable("options", jsonObject.toJSONString());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }



    /**
     * 监听Activity生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mCameraActivity is set before the parameters are read, so other code can reach this
        // instance during the rest of setup.
        super.onCreate(savedInstanceState);
        mCameraActivity = this;

        // Must run before initCameraParameter, which reads the gravity, resolution and watermark
        // that this step fills in.
        initIntentCameraParameter();

        initCameraParameter();

        ScreenWidth = getResources().getDisplayMetrics().widthPixels;
        ScreenHeight = getResources().getDisplayMetrics().heightPixels;

        // Built last; onTouchEvent hands it multi-pointer events.
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleGesture(this));
    }

    private ScaleGestureDetector scaleGestureDetector;


    /**
     * 从Intent读取相机参数
     */
    private void initIntentCameraParameter() {
        if (getIntent() == null) {
            ToastUtils.show("无法获取参数！！！");
            finish();
        } else {
            //gravity 水印位置
            setOperateType(getIntent().getIntExtra("requestCode", 1));
            // With no extra, the watermark position defaults to TOP|LEFT.
            gravity = getIntent().getIntExtra("gravity", Gravity.TOP | Gravity.LEFT);
            String optionStr = getIntent().getStringExtra("options");
            Log.e("返回数据", "jsonstring:==" + optionStr);

            JSON.parseObject(optionStr);

            //存储地址是调用方传入的 outPath，没有时根据DCIM生成
            File outPath = (File) getIntent().getSerializableExtra("outPath");
            // A caller-supplied folder wins; otherwise the app's external DCIM files directory is
            // used.
            folderOutPath = (outPath != null ? outPath : getExternalFilesDir(Environment.DIRECTORY_DCIM)).getAbsolutePath();

            // Resolution defaults to 720 and is later passed to the surface view.
            resolution = getIntent().getIntExtra("resolution", 720);
            byte[] bitmap = getIntent().getByteArrayExtra("bitmap");
            // The watermark is decoded only when bytes were sent; otherwise waterBitmap keeps its
            // inherited value.
            if (bitmap != null) {
                waterBitmap = BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length);
            }
            //UI设置
            setViewByOptType();
        }

    }

    /**
     * 初始化CameraSurfaceView
     */
    private void initCameraParameter() {
        getCameraSurfaceView().setWatermark(getWaterBitmap(), gravity);
        getCameraSurfaceView().setResolution(resolution);
        // Created here but not started. setPcmRecordListener attaches to it once recording begins.
        audioCapture = new AudioCapture();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Zoom follows the bar only while the user drags it. Because of this, setProgress calls
        // from zoomLarge and zoomLittle do not feed back into setZoomValue. Dragging to 0 hides
        // the bar.
        if (isSeekBarOnTouch) {
            //根据返回的精度方案，获得准确值
            getCameraSurfaceView().setZoomValue(progress);
            if (progress == 0) {
                if (seekBar != null) {
                    seekBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekBarOnTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Ends the drag state and fades the focus indicator over 2000 ms.
        isSeekBarOnTouch = false;
        AlphaAnimationUtils alphaAnimation = new AlphaAnimationUtils();
        alphaAnimation.setHideAnimation(getIvFocus(), 2000);
    }

    private final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The JPEG bytes are decoded, then rotated by the current camera's sensor orientation,
            // so the frame is upright before the watermark is placed.
            photoBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraSurfaceView.cameraId, cameraInfo);
            photoBitmap = rotaingImageView(cameraInfo.orientation,photoBitmap);
            if (photoBitmap != null) {
                // The rotated photo is copied onto a fresh ARGB_8888 canvas, so the watermark is
                // drawn into a new bitmap that then replaces photoBitmap.
                Bitmap newBm = Bitmap.createBitmap(photoBitmap.getWidth(),
                        photoBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas mCanvas = new Canvas(newBm);
                Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPaint.setStrokeWidth(10);
                mCanvas.drawBitmap(photoBitmap, 0, 0, mPaint);
                //算出比例
                float heightScale = photoBitmap.getWidth() * 1.0f / DisplayUtils.getScreenWidth(CameraActivity.this);
                // The watermark is enlarged with factor 3.0 before GravityUtils computes its
                // top-left corner in photo coordinates.
                Bitmap scaleBitmap = Watermark.bitmapScale(waterBitmap, 3.0F);
                float[] tl = GravityUtils
                        .getPicWaterData(photoBitmap, scaleBitmap, 0, gravity);

                Log.i("返回数据","gravity=="+gravity+
                        " tl[0]=="+tl[0]+ " tl[1]=="+tl[1]+"  scale=="+heightScale);
                mCanvas.drawBitmap(scaleBitmap, tl[0], tl[1], mPaint);
                // The scaled copy is drawn into newBm just above, so it can be recycled
                // immediately.
                scaleBitmap.recycle();
                photoBitmap = newBm;

                // Called again after the photo arrives; clickRecord already switched the view as
                // soon as the shot was requested.
                setView2clickRecord();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Clicks less than 1000 ms after the last accepted click are dropped, and only accepted
        // clicks move lastClickTime. For example, clicks at 5000 and 5600 ms run only the first,
        // while a third at 6100 ms runs.
        if (System.currentTimeMillis() - lastClickTime >= 1000) {//防止重复点击
            lastClickTime = System.currentTimeMillis();
            //拍照
            if (v.getId() == R.id.iv_record) {
                clickRecord();
                //闪光灯
            } else if (v.getId() == R.id.iv_splash) {
                clickSplash();
                //切换摄像头
            } else if (v.getId() == R.id.iv_switch) {
                clickSwitch();
                //颜色调整
            } else if (v.getId() == R.id.iv_filter) {
                clickFilter();
                //重新录制
            } else if (v.getId() == R.id.camera_btn_remake || v.getId() == R.id.camera_cancle) {
                clickRemake();
                //关闭此页面
            } else if (v.getId() == R.id.camera_img_back_arrow) {
                finish();
            } else if (v.getId() == R.id.camera_btn_confirm || v.getId() == R.id.iv_sava) {
                clickConfirm();
            }
        }
    }


    /**
     * 重新录制
     */
    private void clickRemake() {
        // Removes the last file produced, if one exists, before the camera restarts and the views
        // are reset for another shot.
        if (fileOutPath != null && fileOutPath != "") {

            File file = new File(fileOutPath);
            if (file.exists()) {
                file.delete();
            }

        }
        cameraSurfaceView.restartCamera();
        resetView();
    }

    /**
     * 确认保存
     */
    private void clickConfirm() {
        // save must come first: generateOutputFile inside it assigns fileOutPath, which the
        // watermark step and the callback read. If save writes no photo, nothing is called back
        // and the screen stays, keeping the shot.
        if (!save()) {
            ToastUtils.show("保存失败");
            return;
        }

        //添加水印
        WatermarkUtil.addWatermark(fileOutPath, this, waterBitmap, gravity);


        Log.i("返回数据", "我完成了数据" + fileOutPath);
        ToastUtils.show("保存成功");

        if (jsCallback != null) {
            JSONObject obj = new JSONObject();
            // type 5 carries the saved file path; callBackWatermarkTap sends type 0 with an empty image.
            obj.put("type", 5);
            obj.put("image", fileOutPath);
            Log.e("返回数据", "打开原生界面" + obj.toJSONString());
            jsCallback.invoke(obj);
        }
        // The screen closes after time milliseconds whether or not a callback was registered.
        cameraSurfaceView.postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraActivity.this.finish();
            }
        }, time);

    }

    /**
     * 滤镜
     */
    private void clickFilter() {
        // Toggles between type 0 with a zero colour and type 1 with three weights. requestRender
        // makes the surface redraw with the new values.
        if (filterType == 0) {
            filterType = 1;
            setRenderAttr(1, new float[]{0.213F, 0.715F, 0.072F});
        } else {
            filterType = 0;
            setRenderAttr(0, new float[]{0.0f, 0.0f, 0.0f});
        }
    }

    /**
     * 切换摄像头
     */
    private void clickSwitch() {
        // The flash button is hidden while the front camera is selected and shown again when
        // switching back.
        if (!isSwitchCamera) {
            getIvSplash().setVisibility(View.GONE);
            getCameraSurfaceView().switchCamera(true);
            isSwitchCamera = true;
        } else {
            getIvSplash().setVisibility(View.VISIBLE);
            getCameraSurfaceView().switchCamera(false);
            isSwitchCamera = false;
        }
    }

    /**
     * 闪光灯
     */
    private void clickSplash() {
        // Torch mode keeps the light on continuously, and the icon mirrors isFlashOpen.
        if (!isFlashOpen) {//打开闪光灯
            getCameraSurfaceView().setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            isFlashOpen = true;
            getIvSplash().setImageResource(R.drawable.ico_camera_light_on);
        } else {
            getCameraSurfaceView().setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            isFlashOpen = false;
            getIvSplash().setImageResource(R.drawable.ico_camera_light_off);
        }
    }

    /**
     * 拍照
     */
    private void clickRecord() {
        // Asynchronous: the photo arrives later in pictureCallback, and the view switches at once.
        cameraSurfaceView.takePhoto(pictureCallback);
        setView2clickRecord();
    }

    /**
     * @return true once the photo is written; false with no photo or when writing fails
     */
    private boolean save() {
        // Returns false when there is no photo or it was already recycled.
        if (getPhotoBitmap() == null) {
            return false;
        }
        if (getPhotoBitmap() != null && getPhotoBitmap().isRecycled()) {
            return false;
        }

        try {
            // generateOutputFile also sets fileOutPath, even when the write below then fails.
            FileOutputStream newOut = new FileOutputStream(generateOutputFile());
            try {
                boolean written = false;
                if (getPhotoBitmap() != null) {
                    // JPEG at quality 80; false when the stream could not be written.
                    written = getPhotoBitmap().compress(Bitmap.CompressFormat.JPEG, 80, newOut);
                }
                // The stream is flushed and closed before the result is checked. On failure the
                // bitmap is kept so a later confirm can retry.
                newOut.flush();
                newOut.close();
                if (!written) {
                    return false;
                }
                Bitmap bitMap = getPhotoBitmap();
                if (bitMap != null) {
                    bitMap.recycle();
                }
                // Cleared after recycling, so a second save without a new shot returns false at
                // the first check.
                setPhotoBitmap(null);
                return true;
            } catch (Throwable throwable) {
                newOut.close();
                // The stream is closed and the error rethrown, so it reaches the outer catch, is
                // printed and save returns false.
                throw throwable;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置滤镜类型
     *
     * @param filterType 滤镜类型
     */
    private void setRenderAttr(int filterType, float[] color) {
        // The type and colour are pushed to the surface, and requestRender asks it to draw a frame
        // with them.
        this.getCameraSurfaceView().setType(filterType);
        this.getCameraSurfaceView().setColor(color);
        this.getCameraSurfaceView().requestRender();
    }


    /**
     * 根据用途生成文件名：MP4/JPG
     *
     * @return 文件路径
     */
    private String generateOutputFile() {
        //格式化生成文件名
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        // Names take a timestamp at one-second resolution, so two files made in the same second
        // get the same name, and the later write replaces the earlier one.
        String timeStamp = sdf.format(new Date());
        String imageFileName = "";
        // Operate type 1 yields IMG_<timestamp>.jpg; any other type yields VID_<timestamp>.mp4.
        if (getOperateType() == 1) {
            imageFileName = "IMG_" + timeStamp + ".jpg";
        } else {
            imageFileName = "VID_" + timeStamp + ".mp4";
        }
        File image = new File(folderOutPath, imageFileName);
        // Besides returning the path, this stores it in fileOutPath for the watermark step, the
        // callback and remake.
        fileOutPath = image.getAbsolutePath();
        return fileOutPath;
    }

    /**
     * 初始化 MediaCodec 的参数 & 初始化 MediaCodecThread 线程
     */
    private void initMediaCodec() {
        String savePath = generateOutputFile();
        // Width takes the preview height and height the preview width. For example, a 1280x720
        // preview gives a 720x1280 encode.
        int width = getCameraSurfaceView().getCameraPreviewHeight();
        int height = getCameraSurfaceView().getCameraPreviewWidth();
        mediaEncodeManager = new MediaEncodeManager(
                new VideoEncodeRender(this, getCameraSurfaceView().getTextureId(), getCameraSurfaceView().getType(),
                        getCameraSurfaceView().getColor(), getWaterBitmap(), gravity));

        // Audio is stereo 16-bit at 44100 Hz, encoded as AAC beside AVC video in an MPEG-4
        // container.
        int audioChannels = 2;
        int audioSamplerate = 44100; // 采样率
        int bitAudio = 16;
        String AAC = "audio/mp4a-latm";
        String AVC = "video/avc";
        mediaEncodeManager.initMediaCodec(
                savePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4, AAC, audioSamplerate,
                audioChannels, bitAudio,
                AVC, width, height);
        // Runs with this activity as the muxer listener, on the surface's EGL context so it can
        // share the camera texture, rendering continuously.
        mediaEncodeManager.initThread(this, getCameraSurfaceView().getEglContext(), GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    /**
     * 录制开始后设置PCM回调
     */
    @Override
    public void onMediaMuxerChangeListener(int state) {
        // Only state 1 (recording started) attaches the PCM listener; other states are ignored.
        if (state == 1) {
            Log.d("CameraActivity.class", "onMediaMuxerChangeListener --- 视频录制开始了");
            setPcmRecordListener();
        }
    }

    /**
     * 监听录制时长
     *
     * @param time 录制时长
     */
    @Override
    public void onMediaInfoListener(int time) {
        Log.d("CameraActivity.class", "视频录制时长 --- " + time);
        // Holds the latest duration reported by the encoder.
        videoTime = time;
    }

    /**
     * 放大
     */
    @Override
    public void zoomLarge() {
        // Code 1 asks the surface for the next larger zoom. Values up to 100 show the bar if
        // hidden and move it to the value.
        int value = getCameraSurfaceView().getZoomValue(1);
        if (value <= 100) {
            if (getSbScale().getVisibility() == View.GONE) {
                getSbScale().setVisibility(View.VISIBLE);
            }
            getSbScale().setProgress(value);
        }
    }

    /**
     * 缩小
     */
    @Override
    public void zoomLittle() {
        // Code 2 asks for the next smaller zoom. At 1 or below the bar is hidden instead of
        // updated.
        int value = getCameraSurfaceView().getZoomValue(2);
        if (value <= 1) {
            getSbScale().setVisibility(View.GONE);
        } else {
            getSbScale().setProgress(value);
        }
    }

    /**
     * 缩放结束
     */
    @Override
    public void zoomEnd() {
        // The focus indicator fades only while the bar is being dragged.
        if (isSeekBarOnTouch) {
            AlphaAnimationUtils alphaAnimation = new AlphaAnimationUtils();
            alphaAnimation.setHideAnimation(getIvFocus(), 2000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Two or more pointers go to pinch zoom. A single pointer's down is tested against the
        // watermark area, so one tap calls back once.
        if (event.getPointerCount() >= 2) {
            scaleGestureDetector.onTouchEvent(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Log.e("返回数据", "event.getX()==" + event.getX() + "   event.getY()==" + event.getY());
            // The log labels the height as halved, but the tap test below splits the height at one
            // third.
            Log.e("返回数据", "ScreenWidth/2==" + ScreenWidth / 2.f + "   ScreenHeight/2==" + ScreenHeight / 3.f);
            //单指点击水印所在区域时回调
            if (event.getX() <= ScreenWidth / 2.f) {
                if (event.getY() <= ScreenHeight / 3.f) {
                    if (gravity == Gravity.TOP) {
                        callBackWatermarkTap();
                    }
                } else {
                    if (gravity == Gravity.BOTTOM) {
                        callBackWatermarkTap();
                    }
                }
            } else {
                if (event.getY() <= ScreenHeight / 3.f) {
                    if (gravity == Gravity.RIGHT) {
                        callBackWatermarkTap();
                    }
                } else {
                    if (gravity == (Gravity.BOTTOM | Gravity.RIGHT)) {
                        callBackWatermarkTap();
                    }
                }
            }
        }
        // Every event is reported as consumed.
        return true;
    }

    /**
     * Without a registered callback nothing is sent and the activity stays open. With one, it
     * receives type 0 and an empty image, and the screen closes after time milliseconds.
     */
    private void callBackWatermarkTap() {
        if (jsCallback != null) {
            JSONObject obj = new JSONObject();
            //1.打开原生界面
            obj.put("type", 0);
            obj.put("image", "");
            Log.e("返回数据", "打开原生界面");
            jsCallback.invoke(obj);
            cameraSurfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CameraActivity.this.finish();
                }
            }, time);
        }
    }

    /**
     * 设置PCM回调
     */
    private void setPcmRecordListener() {
        // The listener is attached only once, so repeated recording-start events do not replace
        // it.
        if (audioCapture.getCaptureListener() != null) {
            return;
        }
        audioCapture.setCaptureListener((audioSource, audioReadSize) -> {
            // PCM buffers reach the encoder only while neither the audio nor the video stop flag
            // is set.
            if (!MediaCodecConstant.audioStop && !MediaCodecConstant.videoStop) {
                mediaEncodeManager.setPcmSource(audioSource, audioReadSize);

                // The decibel value is logged 200 ms later on the main thread.
                calcDecibel.postDelayed(() -> {
                    Log.d("CameraActivity.class",
                            "calcDecibelLevel: 分贝值 = " + ByteUtils.calcDecibelValue(audioSource, audioReadSize));
                }, 200);
            }
        });
    }

    /**
     * 结束录制
     */
    @Override
    protected void onDestroy() {
        // Teardown stops recording first, then the encoder, the audio capture and the preview.
        setStartRecord(false);

        if (mediaEncodeManager != null) {
            mediaEncodeManager.stopEncode();
        }

        if (audioCapture != null) {
            audioCapture.stop();
        }

        this.getCameraSurfaceView().stopPreview();

        // The static is cleared only if it still points here, so a newer instance created
        // meanwhile stays reachable.
        if (mCameraActivity == this) {
            mCameraActivity = null;
        }
        super.onDestroy();
    }
}
