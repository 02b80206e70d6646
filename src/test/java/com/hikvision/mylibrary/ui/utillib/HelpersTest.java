/*
 * Covers small helpers. PhotoUtil creates image files and copies files. ToastUtils replaces one
 * toast with the next. ViewUtils finds the root, moves views and sets margins.
 * OnPreventRepeatedClickListener drops clicks within a quiet period. The tests use Robolectric
 * activities and a TemporaryFolder, and the click test sleeps in real time past
 * MIN_CLICK_DELAY_TIME.
 */
package com.hikvision.mylibrary.ui.utillib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.hikvision.mylibrary.ui.captureutils.PhotoUtil;
import com.hikvision.mylibrary.ui.listener.OnPreventRepeatedClickListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The small helpers that host screens call.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void photoUtilMakesAPictureFileAndCopiesFiles() throws Exception {
        // getPath of the returned value is the file's path on disk; the file exists and is named
        // "JPEG_" plus something plus ".jpg".
        File created = new File(PhotoUtil.createImageFile().getPath());
        assertTrue(created.exists() && created.getName().startsWith("JPEG_") && created.getName().endsWith(".jpg"));
        // Pictures where nothing can be written: no file, so no Uri
        File pictures = created.getParentFile();
        // Both deletes must succeed, so the folder held only this file. Replacing the folder with
        // a link to /proc leaves a location where the next file cannot be created.
        assertTrue(created.delete() && pictures.delete());
        Files.createSymbolicLink(pictures.toPath(), Paths.get("/proc"));
        assertNull(PhotoUtil.createImageFile());

        File source = folder.newFile("a.bin");
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        File dest = new File(folder.getRoot(), "b.bin");
        // dest does not exist beforehand; the copy creates it with the same three bytes.
        PhotoUtil.copyFileUsingFileChannels(source, dest);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(dest.toPath()));
    }

    @Test
    public void toastUtilsReplacesTheShownToast() {
        // Two shows in a row: after the looper runs, only the second toast is the latest, with the
        // long duration passed to the two-argument overload.
        ToastUtils.show("一");
        ToastUtils.show("二", Toast.LENGTH_LONG);
        shadowOf(getMainLooper()).idle();
        assertEquals("二", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void viewUtilsMovesViewsAndSetsMargins() {
        // setContentView places parent under the content root, which getRootView then returns.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View first = new View(activity);
        View second = new View(activity);
        parent.addView(first);
        parent.addView(second, new ViewGroup.LayoutParams(10, 10));
        activity.setContentView(parent);

        assertEquals(parent, ViewUtils.getRootView(activity));
        // second was the last of two children. Moving it to the back makes it index 0 and pushes
        // first to index 1.
        ViewUtils.moveViewToBack(second);
        assertTrue(ViewUtils.isViewAtBack(second));
        assertEquals(1, ViewUtils.indexOfView(first));

        // The argument order is left, right, top, bottom, as the asserts for 1, 2, 3 and 4 show.
        // The view had plain 10x10 LayoutParams, and the returned MarginLayoutParams keeps width
        // 10.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ViewUtils.setViewMargin(second, 1, 2, 3, 4);
        assertEquals(1, params.leftMargin);
        assertEquals(2, params.rightMargin);
        assertEquals(3, params.topMargin);
        assertEquals(4, params.bottomMargin);
        assertEquals(10, params.width);
    }

    @Test
    public void moveViewToBackPutsTheViewBehindAllItsEarlierSiblings() {
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        View a = new View(parent.getContext()), b = new View(parent.getContext()), v = new View(parent.getContext());
        parent.addView(a);
        parent.addView(b);
        parent.addView(v);
        // v moves to index 0, while a and b keep their relative order and shift from 0,1 to 1,2.
        ViewUtils.moveViewToBack(v);
        assertEquals(0, parent.indexOfChild(v));
        assertEquals(1, parent.indexOfChild(a));
        assertEquals(2, parent.indexOfChild(b));
    }

    @Test
    public void preventRepeatedClickDropsClicksWithinTheQuietPeriod() throws Exception {
        final int[] clicks = {0};
        OnPreventRepeatedClickListener listener = new OnPreventRepeatedClickListener() {
            @Override
            public void onPreventRepeatedClick(View v) {
                clicks[0]++;
            }
        };
        // The second click comes within MIN_CLICK_DELAY_TIME of the first and is dropped. null is
        // accepted because this handler only counts clicks.
        listener.onClick(null);
        listener.onClick(null);
        assertEquals(1, clicks[0]);
        // Sleeping 1 ms past the quiet period lets the next click through.
        Thread.sleep(OnPreventRepeatedClickListener.MIN_CLICK_DELAY_TIME + 1);
        listener.onClick(null);
        assertEquals(2, clicks[0]);
    }
}
