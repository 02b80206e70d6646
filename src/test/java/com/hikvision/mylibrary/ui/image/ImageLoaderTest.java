/*
 * Tests the image-loading helpers against a local MockWebServer. The server returns one generated
 * PNG for paths under /ok/ and a 404 for every other path. Each test gives 40x30 ImageViews to
 * ImageUtils or ImageLoader, then polls with await, which sleeps and drains the main looper so
 * that the results Glide posts reach the views. The tests cover foreground and background targets,
 * error and placeholder drawables, an activity destroyed before loading, the application context,
 * and swapping the provider. tearDown resets Glide and stops the server, so every test starts with
 * a fresh engine and a fresh port.
 */
package com.hikvision.mylibrary.ui.image;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hikvision.ymlibrary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /**
     * One server per test instance: its dispatcher is installed and it is started in setUp, and it
     * is shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity to the resumed state, so loads see a live page until a test
        // destroys it through controller.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x6 ARGB bitmap is encoded once as PNG, and every /ok/ response reuses these bytes,
        // so Glide always receives a real image it can decode.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // /ok/* 返回图片，其余 404
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath() includes the leading slash, so "/ok/a.png" matches here while
                // "/missing.png" falls through to the 404.
                return request.getPath().startsWith("/ok/")
                        ? new MockResponse().setBody(new Buffer().write(png.toByteArray()))
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // Glide.tearDown releases the Glide singleton, so the next test does not reuse this test's
        // engine, caches or server port.
        Glide.tearDown();
        server.shutdown();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    /**
     * The fixed 40x30 layout params give Glide a target size to read, because these views are
     * never attached or laid out.
     */
    private ImageView sizedView() {
        ImageView iv = new ImageView(activity);
        iv.setLayoutParams(new ViewGroup.LayoutParams(40, 30));
        return iv;
    }

    /**
     * Polls at most 400 times with a 5 ms sleep, about 2 s in all, and returns early once done
     * holds. It never fails on timeout, so the caller's assertions decide the result. Idling the
     * main looper on every round runs the callbacks Glide posts from its worker threads.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void loadsUrlIntoImageAndBackground() throws Exception {
        ImageView image = sizedView();
        ImageView background = sizedView();
        // loadImageUrl fills the image drawable, while this loadImage overload fills the
        // background, which is why the await checks two different getters.
        ImageUtils.get().loadImageUrl(activity, url("/ok/a.png"), image);
        ImageUtils.get().loadImage(activity, url("/ok/b.png"), background);
        await(() -> image.getDrawable() != null && background.getBackground() != null);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertTrue(background.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void failedLoadShowsErrorImageEmptyUrlPlaceholderClosedPageNothing() throws Exception {
        ImageView failed = sizedView();
        ImageLoader.loadImage(activity, failed, url("/missing.png"));
        await(() -> failed.getDrawable() != null);
        // The shadow records which resource id a drawable was created from, so the error image is
        // identified by its id.
        assertEquals(R.drawable.jpush_notification_icon, shadowOf(failed.getDrawable()).getCreatedFromResId());

        ImageView empty = sizedView();
        // An empty URL puts the given placeholder on the background at once; there is no await
        // before the check.
        ImageUtils.get().loadImage(activity, "", empty, R.drawable.iv_back);
        assertEquals(R.drawable.iv_back, shadowOf(empty.getBackground()).getCreatedFromResId());

        // The count is taken before destroy, so the equality below shows that the load after
        // destroy sent no request to the server.
        int requests = server.getRequestCount();
        controller.destroy();
        ImageView closed = sizedView();
        ImageUtils.get().loadImageUrl(activity, url("/ok/c.png"), closed);
        // Because the drawable stays null, this await runs its full 2 s, which gives any stray
        // load time to arrive before the two assertions.
        await(() -> closed.getDrawable() != null);
        assertNull(closed.getDrawable());
        assertEquals(requests, server.getRequestCount());
    }

    @Test
    public void applicationContextLoadsRoundLoadSkipsOtherProviderFailedBackgroundShowsError() throws Exception {
        Context app = activity.getApplicationContext();
        ImageView viaLoader = sizedView(), viaUtils = sizedView();
        ImageLoader.loadImage(app, viaLoader, url("/ok/d.png"));
        ImageUtils.get().loadImageUrl(app, url("/ok/e.png"), viaUtils);
        await(() -> viaLoader.getDrawable() != null && viaUtils.getDrawable() != null);
        assertTrue(viaLoader.getDrawable() instanceof BitmapDrawable);
        assertNotNull(viaUtils.getDrawable());

        ImageView failed = sizedView();
        // With two ids, the first one is shown as the background immediately and the second one
        // replaces it after the 404.
        ImageUtils.get().loadImage(activity, url("/missing.png"), failed, R.drawable.iv_back, R.drawable.jpush_notification_icon);
        assertEquals(R.drawable.iv_back, shadowOf(failed.getBackground()).getCreatedFromResId());
        // Waits until the background stops being the placeholder id, then checks that it became
        // the error id.
        await(() -> shadowOf(failed.getBackground()).getCreatedFromResId() != R.drawable.iv_back);
        assertEquals(R.drawable.jpush_notification_icon, shadowOf(failed.getBackground()).getCreatedFromResId());

        // A dynamic proxy implements BaseImageLoaderProvider with every method returning null. The
        // round load below passes if it returns without throwing.
        ImageUtils.get().setImageLoaderProvider((BaseImageLoaderProvider) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{BaseImageLoaderProvider.class}, (p, m, a) -> null));
        try {
            ImageUtils.get().loadRoundImageWithOutPlaceHolder(activity, url("/ok/f.png"), sizedView(), R.drawable.iv_back);
        } finally {
            // ImageUtils.get() is shared across tests, so finally puts a GlideImageLoaderProvider
            // back to keep later loads from reaching the proxy.
            ImageUtils.get().setImageLoaderProvider(new GlideImageLoaderProvider());
        }
    }
}
