/*
 * Builds per-user photo and video folders on external storage, opens MyPhotoActivity and checks
 * LocalPhotoFragment's list. Files are sorted newest first and grouped by day: each day gets a
 * title row followed by a three-column grid. The tests cover select mode, deleting, opening the
 * viewer, and reloading after the view is recreated. The userid preference decides which folders
 * are listed, so it is written before the activity is built. tearDown destroys the activity each
 * time because the fragment listens on the global event bus.
 */
package com.hikvision.mylibrary.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.hikvision.mylibrary.ui.MyPhotoActivity;
import com.hikvision.mylibrary.ui.PhotoShowActivity;
import com.hikvision.mylibrary.ui.module.bean.BasePhotoBean;
import com.hikvision.mylibrary.ui.module.bean.LocalPhotoBean;
import com.hikvision.mylibrary.ui.module.bean.LocalVideoBean;
import com.hikvision.mylibrary.ui.module.bean.PhotoVideoListBean;
import com.hikvision.mylibrary.ui.module.bean.TimeTitleBean;
import com.hikvision.mylibrary.ui.net.PrefUtils;
import com.hikvision.mylibrary.ui.utillib.Constants;
import com.hikvision.mylibrary.ui.utillib.FileUtils;
import com.hikvision.ymlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // 屏幕高度足以让列表的各行都布局出来
public class LocalPhotoFragmentTest {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * Day titles other than today's use this pattern, date and then the weekday in the Chinese
     * locale.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);
    private ActivityController<MyPhotoActivity> controller;

    @After
    public void tearDown() {
        // 相册和列表都挂在全局事件总线上，销毁后才不会收到下一个测试的事件
        controller.pause().stop().destroy();
    }

    /** 在用户的照片/视频目录里放一个文件 */
    private static File media(String user, boolean video, String name, long time) throws Exception {
        // Each user has separate photo and video folders, so different user ids keep the tests'
        // files apart.
        File dir = new File(FileUtils.getExternalPath() + (video ? Constants.videoDir : Constants.photoDir) + user + "/");
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        file.setLastModified(time);
        return file;
    }

    private MyPhotoActivity open(String user) {
        // The preference is written before setup because the fragment reads it when it first
        // loads.
        PrefUtils.write("sp_user", "userid", user);
        controller = Robolectric.buildActivity(MyPhotoActivity.class).setup();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 列表第 row 行表格里的第 index 个条目 */
    private static View cell(ListView list, int row, int index) {
        ViewGroup table = (ViewGroup) list.getChildAt(row);
        return ((ViewGroup) table.getChildAt(index / 3)).getChildAt(index % 3);
    }

    @Test
    public void albumShowsDaysSelectsDeletesAndOpensViewer() throws Exception {
        long now = System.currentTimeMillis();
        File photo = media("u1", false, "a.jpg", now);
        media("u1", true, "v.mp4", now - 1000);
        for (int i = 0; i < 4; i++) {
            // Four photos three days back, one second apart, make a day with more than one grid
            // line.
            media("u1", false, "o" + i + ".png", now - 3 * DAY - i * 1000);
        }
        MyPhotoActivity activity = open("u1");
        // <fragment> 的 id 落在碎片的根视图，即列表上
        ListView list = activity.findViewById(R.id.fragment_local_photo);
        // Four list rows: today's title, today's grid, the title for three days ago, and its grid.
        assertEquals(4, list.getChildCount());
        String weekday = new SimpleDateFormat("EEEE", Locale.CHINA).format(now);
        // Today's title is the today word plus the weekday; spaces are removed so the check does
        // not depend on spacing.
        assertEquals("今天" + weekday, ((TextView) list.getChildAt(0)).getText().toString().replace(" ", ""));
        assertEquals(FORMAT.format(now - 3 * DAY), ((TextView) list.getChildAt(2)).getText().toString());
        // 每天一个三列表格，新的在前：今天 照片、视频；三天前 四张分两行
        assertTrue(cell(list, 1, 0).findViewById(R.id.iv_photo) != null);
        assertTrue(cell(list, 1, 1).findViewById(R.id.iv_video) != null);
        // Today has two files, so the third cell of the line is kept as padding but made
        // invisible.
        assertEquals(View.INVISIBLE, cell(list, 1, 2).getVisibility());
        // Four files make two lines of three cells.
        assertEquals(2, ((ViewGroup) list.getChildAt(3)).getChildCount());

        TextView select = activity.findViewById(R.id.tv_select);
        select.performClick();
        idle();
        assertEquals("取消", select.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_delete).getVisibility());
        activity.findViewById(R.id.iv_delete).performClick();
        idle();
        // Deleting with nothing selected shows a toast instead of the confirm dialog.
        assertEquals("请选择您要删除的文件", ShadowToast.getTextOfLatestToast());

        cell(list, 1, 0).performClick();
        assertTrue(((CheckBox) cell(list, 1, 0).findViewById(R.id.cb_select)).isChecked());
        assertEquals("共选择1张图片", ((TextView) activity.findViewById(R.id.tv_text)).getText().toString());
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals("确定删除这1个文件吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idle();
        assertFalse(photo.exists());
        // The selection count drops back to zero after the delete.
        assertEquals("共选择0张图片", ((TextView) activity.findViewById(R.id.tv_text)).getText().toString());
        // 重新加载后今天只剩视频，仍在选择模式
        assertTrue(cell(list, 1, 0).findViewById(R.id.iv_video) != null);
        assertEquals(View.VISIBLE, cell(list, 1, 0).findViewById(R.id.cb_select).getVisibility());

        select.performClick();
        idle();
        assertEquals("选择", select.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_delete).getVisibility());
        // Out of select mode a tap opens the viewer instead of toggling the check box.
        cell(list, 1, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoShowActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(((LocalVideoBean) intent.getSerializableExtra(PhotoShowActivity.PHOTO_BEAN)).getPath().endsWith("v.mp4"));
        // The viewer gets every remaining file, the video and the four photos, not only those from
        // the tapped day.
        assertEquals(5, ((List<?>) intent.getSerializableExtra(PhotoShowActivity.PHOTO_BEANS)).size());
    }

    private LocalPhotoFragment fragment(String user) {
        return (LocalPhotoFragment) open(user).getSupportFragmentManager().findFragmentById(R.id.fragment_local_photo);
    }

    /**
     * Noon yesterday keeps the offsets of an hour or so within one day and never on today, so
     * titles are plain dates.
     */
    private static long yesterdayNoon() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, 12);
        return c.getTimeInMillis();
    }

    @Test
    public void filesAreSortedNewestFirstAndSplitIntoOneTitledGroupPerDay() throws Exception {
        long noon = yesterdayNoon();
        media("u2", false, "p1.jpg", noon - 3600 * 1000);
        // v1 is an hour newer than p1, so the video has to sort first within that day.
        media("u2", true, "v1.mp4", noon); // 视频比同一天的照片新，应排在前面
        media("u2", false, "p2.jpg", noon - 2 * DAY);
        media("u2", true, "v2.3gp", noon - 5 * DAY); // 最后一天只有一个文件
        LocalPhotoFragment fragment = fragment("u2");
        List<BasePhotoBean> rows = fragment.listPhotos;
        // Three days, each with a title row and a group row, make six entries.
        assertEquals(6, rows.size());
        long[] days = {noon, noon - 2 * DAY, noon - 5 * DAY};
        int[] sizes = {2, 1, 1};
        for (int i = 0; i < 3; i++) {
            // 非今天的标题就是日期本身
            assertEquals(FORMAT.format(days[i]), ((TimeTitleBean) rows.get(2 * i)).getTimeTitle());
            PhotoVideoListBean group = (PhotoVideoListBean) rows.get(2 * i + 1);
            assertEquals(FORMAT.format(days[i]), group.getDate());
            assertEquals(sizes[i], group.getList().size());
        }
        List<BasePhotoBean> first = ((PhotoVideoListBean) rows.get(1)).getList();
        assertTrue(first.get(0) instanceof LocalVideoBean);
        assertTrue(first.get(1) instanceof LocalPhotoBean);
        // photoBeans is the flat list of all four files, unlike listPhotos with its titles and
        // groups.
        assertEquals(4, fragment.photoBeans.size());
    }

    @Test
    public void aSingleFileGetsOneTitleAndOneGroup() throws Exception {
        media("u3", false, "only.jpg", yesterdayNoon());
        List<BasePhotoBean> rows = fragment("u3").listPhotos;
        assertEquals(2, rows.size());
        assertTrue(rows.get(0) instanceof TimeTitleBean);
        assertEquals(1, ((PhotoVideoListBean) rows.get(1)).getList().size());
    }

    @Test
    public void aRecreatedViewStillListsTheUsersFiles() throws Exception {
        media("u4", false, "p.jpg", yesterdayNoon());
        FragmentManager fm = open("u4").getSupportFragmentManager();
        LocalPhotoFragment fragment = new LocalPhotoFragment();
        // Adding, detaching and attaching tears down the fragment's view and builds it again. Two
        // rows afterwards show that the reload neither lost nor doubled the entries.
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow();
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        assertEquals(2, fragment.listPhotos.size());
    }
}
