/*
 * Drives PhotoShowActivity, a pager over local photo and video beans, through paging, deleting,
 * video playback and closing. The starting page is found by matching the PHOTO_BEAN extra against
 * the PHOTO_BEANS list, falling back to the first page. Each deletion goes through a confirm
 * dialog, removes the file, moves to a neighbouring page and posts LOCAL_DELETE on the global
 * event bus. Deleting the last remaining file finishes the activity.
 */
package com.hikvision.mylibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.hikvision.mylibrary.App;
import com.hikvision.mylibrary.ui.eventbus.ActionType;
import com.hikvision.mylibrary.ui.eventbus.Event;
import com.hikvision.mylibrary.ui.eventbus.EventAdapter;
import com.hikvision.mylibrary.ui.eventbus.EventCallBack;
import com.hikvision.mylibrary.ui.module.bean.BasePhotoBean;
import com.hikvision.mylibrary.ui.module.bean.LocalPhotoBean;
import com.hikvision.mylibrary.ui.module.bean.LocalVideoBean;
import com.hikvision.ymlibrary.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoShowActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * TemporaryFolder removes the files after each test; the small modification times only fix
     * their order.
     */
    private File file(String name, long time) throws Exception {
        File file = folder.newFile(name);
        file.setLastModified(time);
        return file;
    }

    /**
     * idle runs the work the positive button posts, so the file is gone and the pager updated
     * before the caller asserts.
     */
    private static void confirmDelete(PhotoShowActivity activity) {
        activity.findViewById(R.id.btn_local_del).performClick();
        assertEquals("确定删除此文件？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void viewerPagesDeletesPlaysVideoAndClosesAfterLast() throws Exception {
        File a = file("a.jpg", 3000), b = file("b.jpg", 2000), c = file("c.mp4", 1000);
        ArrayList<BasePhotoBean> beans = new ArrayList<>();
        beans.add(new LocalPhotoBean(a.lastModified(), a.getAbsolutePath()));
        beans.add(new LocalPhotoBean(b.lastModified(), b.getAbsolutePath()));
        beans.add(new LocalVideoBean(c.lastModified(), c.getAbsolutePath()));
        // PHOTO_BEAN is a new bean, not the list's own object, yet the pager opens at index 1. So
        // the start page is matched by content.
        Intent intent = new Intent(App.INSTANCE, PhotoShowActivity.class)
                .putExtra(PhotoShowActivity.PHOTO_BEAN, new LocalPhotoBean(b.lastModified(), b.getAbsolutePath()))
                .putExtra(PhotoShowActivity.PHOTO_BEANS, beans);
        PhotoShowActivity activity = Robolectric.buildActivity(PhotoShowActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals("b.jpg", title.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_local_buttons).getVisibility());
        // The title follows the page at once, without idling the looper.
        pager.setCurrentItem(0);
        assertEquals("a.jpg", title.getText().toString());

        // 删除当前文件：换到相邻的一张，并通知相册刷新
        final List<String> events = new ArrayList<>();
        EventCallBack album = new EventCallBack() {
            @Override
            public void onEvent(Event event) {
                events.add(event.getAction());
            }
        };
        // The event bus is global, so the callback is removed in finally to keep it from outliving
        // this test even when the delete fails.
        EventAdapter.get().register(album);
        try {
            confirmDelete(activity);
        } finally {
            EventAdapter.get().unregister(album);
        }
        assertFalse(a.exists());
        // Deleting a at index 0 leaves [b, c], and the page shown becomes b.
        assertEquals("b.jpg", title.getText().toString());
        assertTrue(events.contains(ActionType.Photo.LOCAL_DELETE));

        // 视频页：显示第一帧并开始播放
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c.mp4", title.getText().toString());
        View page = null;
        // The pager's children are not in page order, so the video page is found by its visible
        // rl_video container.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.rl_video).getVisibility() == View.VISIBLE) {
                page = pager.getChildAt(i);
            }
        }
        // A video page hides the photo view and shows a first-frame image in iv_image.
        assertEquals(View.GONE, page.findViewById(R.id.photoView).getVisibility());
        assertNotNull(((android.widget.ImageView) page.findViewById(R.id.iv_image)).getDrawable());
        ShadowVideoView video = shadowOf((VideoView) page.findViewById(R.id.videoView));
        assertEquals(c.getAbsolutePath(), video.getVideoPath());
        page.findViewById(R.id.iv_play).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // 删到最后一个后关闭
        confirmDelete(activity);
        assertEquals("b.jpg", title.getText().toString());
        assertFalse(activity.isFinishing());
        confirmDelete(activity);
        assertFalse(b.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unlistedBeanOpensFirstPageWhoseVideoWaitsForPlayAndCanBeDeleted() throws Exception {
        File c = file("c.mp4", 2000), a = file("a.jpg", 1000);
        ArrayList<BasePhotoBean> beans = new ArrayList<>();
        beans.add(new LocalVideoBean(c.lastModified(), c.getAbsolutePath()));
        beans.add(new LocalPhotoBean(a.lastModified(), a.getAbsolutePath()));
        Intent intent = new Intent(App.INSTANCE, PhotoShowActivity.class)
                .putExtra(PhotoShowActivity.PHOTO_BEAN, new LocalPhotoBean(5, "/gone.jpg"))
                .putExtra(PhotoShowActivity.PHOTO_BEANS, beans);
        PhotoShowActivity activity = Robolectric.buildActivity(PhotoShowActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        View page = pager.getChildAt(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_play).getVisibility());
        ShadowVideoView video = shadowOf((VideoView) page.findViewById(R.id.videoView));
        // The initial video page waits for the play tap instead of starting on its own.
        assertNotEquals(ShadowVideoView.START, video.getCurrentVideoState());
        page.findViewById(R.id.iv_play).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        confirmDelete(activity);
        assertFalse(c.exists());
        // Deleting the first page moves forward to a.jpg, the new first item.
        assertEquals("a.jpg", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
