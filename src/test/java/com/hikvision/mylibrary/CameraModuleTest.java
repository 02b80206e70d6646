/*
 * Robolectric tests that open the camera module through openCamera, drive the resulting camera
 * activity with clicks and touches, and check the JSON callbacks and the saved photo. A shadow
 * camera returns a fixed gray frame and a shadow geocoder knows one point, so non-gray pixels in a
 * photo mark where the watermark was drawn and the tests locate it by sampling. The helpers work
 * in order: open starts the activity, click moves the clock before each click, and confirm expects
 * a shot already taken.
 */
package com.hikvision.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hikvision.mylibrary.camera.activity.CameraActivity;
import com.hikvision.mylibrary.camera.activity.CameraTwoActivity;
import com.hikvision.mylibrary.camera.widget.Watermark;
import com.hikvision.ymlibrary.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * CameraActivity drops a click within 1 s of the last one; instrumenting it puts System.currentTimeMillis on
 * Robolectric's clock, so the tests move that clock instead of sleeping.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.hikvision.mylibrary.camera.activity",
        shadows = {CameraModuleTest.DeviceCamera.class, CameraModuleTest.DeviceGeocoder.class})
public class CameraModuleTest {
    // Frame colour of every shot; sampled pixels close to it count as untouched background.
    private static final int GRAY = Color.rgb(128, 128, 128);

    /** The device's camera: a 1600x1200 gray JPEG in sensor orientation. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * Answers synchronously: the JPEG goes straight to the jpeg callback, and shutter and raw
         * are never called.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap frame = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
            frame.eraseColor(GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /** The device's geocoder: knows the one place the test stands at. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Exact double comparison: only the very coordinates set as last known location in the
            // template test get an address.
            if (latitude != 30.25 || longitude != 120.15) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.CHINA);
            address.setLocality("杭州市");
            address.setSubLocality("西湖区");
            return Collections.singletonList(address);
        }
    }

    // Every callback payload in arrival order; confirm reads the newest.
    private final List<JSONObject> results = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // With the back camera at 90 degrees the landscape 1600x1200 frame is expected upright as
        // 1200x1600.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // Calls openCamera as a page would, checks which activity it asked to start, and builds that
    // activity from the same intent so the JSON options reach it; both callback methods land in
    // results.
    private <T extends Activity> T open(String options, Class<T> type) {
        CameraModule module = new CameraModule();
        module.mWXSDKInstance = new WXSDKInstance(host);
        module.openCamera(JSON.parseObject(options), new JSCallback() {
            @Override
            public void invoke(Object data) {
                results.add((JSONObject) data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        // Moving the clock a full second clears the activity's one-second click guard and runs
        // anything queued on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    /** Confirms the shot; returns the saved photo after checking the callback and the folder. */
    private Bitmap confirm(CameraActivity activity) {
        click(activity, R.id.camera_btn_confirm);
        JSONObject result = results.get(results.size() - 1);
        // Type 5 with an image path is what a saved shot calls back.
        assertEquals(5, result.getIntValue("type"));
        File photo = new File(result.getString("image"));
        assertEquals(host.getExternalFilesDir(Environment.DIRECTORY_DCIM), photo.getParentFile());
        // The activity finishes only after its own delay of activity.time ms, so the clock is
        // moved that far before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.time));
        assertTrue(activity.isFinishing());
        try {
            return BitmapFactory.decodeStream(new FileInputStream(photo));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean gray(int pixel) {
        // A tolerance of 12 per channel absorbs JPEG noise; green is not checked.
        return Math.abs(Color.red(pixel) - 128) < 12 && Math.abs(Color.blue(pixel) - 128) < 12;
    }

    @Test
    public void defaultWatermarkAtBottomRight() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A second camera, id 1, gives the switch button something to switch to; two presses
        // return to camera 0.
        ShadowCamera.addCameraInfo(1, front);
        CameraActivity activity = open("{openType:'1',place:'2',titleWords:'巡检',"
                + "contentList:[{dataKey:'地点',dataValue:'A区'}]}", CameraActivity.class);
        click(activity, R.id.iv_switch);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        click(activity, R.id.iv_switch);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        click(activity, R.id.iv_record);
        // Remake discards the shot and brings back the shutter button, hiding confirm until the
        // next shot.
        click(activity, R.id.camera_btn_remake);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_record).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.camera_btn_confirm).getVisibility());
        click(activity, R.id.iv_record);
        Bitmap photo = confirm(activity);
        // the landscape frame comes out upright; the watermark (240x118, drawn 3x) sits at the bottom right
        assertEquals(1200, photo.getWidth());
        assertEquals(1600, photo.getHeight());
        // At 3x the watermark covers 720x354 px, so it spans x 480..1199 and y 1246..1599: (490,
        // 1256) is 10 px inside its top-left corner, while (470, 1590) lies 10 px left of it and
        // (1190, 1236) 10 px above it.
        assertFalse(gray(photo.getPixel(1190, 1590)));
        assertFalse(gray(photo.getPixel(490, 1256)));
        assertTrue(gray(photo.getPixel(470, 1590)));
        assertTrue(gray(photo.getPixel(1190, 1236)));
    }

    @Test
    public void templateWatermarkWithDateAddressAndLogo() throws Exception {
        File logo = new File(host.getCacheDir(), "logo.png");
        // A 16x16 red PNG in the cache folder, found again later in the photo by its colour.
        Bitmap red = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(logo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.15);
        // The last known GPS fix is the geocoder's one known point, so the address lookup
        // succeeds.
        shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        CameraTwoActivity activity = open("{openType:'0',templateType:'30',place:'0',titleLogo:'" + logo
                + "',contentList:[{dataKey:'巡检人',dataValue:'张三'}]}", CameraTwoActivity.class);
        // Builds a template-30 watermark view from the running activity so its logo, address and
        // date can be read.
        View mark = Watermark.getStyleView30(activity, null);
        // the logo loads in the background, after the watermark was first made; wait till it shows
        ImageView logoView = mark.findViewById(R.id.iv_logo);
        // Polls at most 400 times, 5 ms of real time each, idling the main looper so the
        // background load can post its result.
        for (int i = 0; i < 400 && shadowOf(logoView.getDrawable()).getCreatedFromResId() == R.drawable.iv_photo_placeholder; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(R.drawable.iv_photo_placeholder, shadowOf(logoView.getDrawable()).getCreatedFromResId());
        // Locality and sub-locality from the geocoder, joined with a hyphen.
        assertEquals("杭州市-西湖区", ((TextView) mark.findViewById(R.id.tv_address)).getText().toString());
        assertNotEquals("", ((TextView) mark.findViewById(R.id.tv_date)).getText().toString());

        // a tap calls back only on the watermark's part of the screen (left, below the top third)
        tap(activity, 240, 300);
        assertTrue(results.isEmpty());
        tap(activity, 80, 300);
        // A tap on the watermark calls back type 0 with an empty image.
        assertEquals("{\"image\":\"\",\"type\":0}", results.get(0).toJSONString());

        click(activity, R.id.iv_record);
        Bitmap photo = confirm(activity);
        // This template sits at the bottom left: corner (10, 1590) is covered, while the opposite
        // bottom corner and the top left stay gray.
        assertFalse(gray(photo.getPixel(10, 1590)));
        assertTrue(gray(photo.getPixel(1190, 1590)));
        assertTrue(gray(photo.getPixel(10, 10)));
        int logoPixel = photo.getPixel(72, 1344);//图标 40dp 见方, 在水印左上角, 画大 3 倍
        // The PNG's red must survive scaling and JPEG, red above 200 and green under 60; the hex
        // value is the failure message.
        assertTrue(Integer.toHexString(logoPixel), Color.red(logoPixel) > 200 && Color.green(logoPixel) < 60);
    }

    private static void tap(Activity activity, float x, float y) {
        // Sends only ACTION_DOWN, which is enough for the callback checks above.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void flashGoesOffFailedSaveIsNoSuccessAndATapCallsBackOnce() {
        CameraActivity activity = open("{openType:'1',place:'0',contentList:[]}", CameraActivity.class);
        // Reads the surface view's camera field by reflection so the test can set supported flash
        // modes on it.
        Camera camera = ReflectionHelpers.getField(activity.getCameraSurfaceView(), "camera");
        shadowOf(camera.getParameters()).setSupportedFlashModes("off", "on", "torch");
        click(activity, R.id.iv_splash);
        // The flash button is expected to go from off to torch and back, skipping on.
        assertEquals("torch", camera.getParameters().getFlashMode());
        click(activity, R.id.iv_splash);
        assertEquals("off", camera.getParameters().getFlashMode());

        // storage gone: no success is called back, the shot stays to be saved again
        click(activity, R.id.iv_record);
        // File.delete removes only an empty directory, so true here also shows nothing was saved
        // before confirm.
        assertTrue(host.getExternalFilesDir(Environment.DIRECTORY_DCIM).delete());
        click(activity, R.id.camera_btn_confirm);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.time));
        assertEquals("[]", results.toString());
        assertFalse(activity.isFinishing());

        // A whole press, move and lift on the watermark must still call back exactly once.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 80, 300, 0));
        }
        assertEquals(1, results.size());
    }
}
