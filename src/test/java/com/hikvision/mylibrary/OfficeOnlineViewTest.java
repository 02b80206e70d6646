package com.hikvision.mylibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.mylibrary.ui.view.SuperFileView2;
import com.hikvision.ymlibrary.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class OfficeOnlineViewTest {
    private final MockWebServer server = new MockWebServer();
    private OfficeOnlineView view;
    private SuperFileView2 host;
    // 地址前 5 个字符加 fileType 作缓存文件名
    private File cached;

    @Before
    public void setUp() throws Exception {
        server.start();
        Activity activity = Robolectric.setupActivity(Activity.class);
        view = new OfficeOnlineView(new WXSDKInstance(activity), null, new BasicComponentData("1", "office"));
        view.createView();
        host = view.getHostView();
        activity.setContentView(host);
        view.setFileType("pdf");
        cached = new File(Environment.getExternalStorageDirectory(), "007/http:.pdf");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** 阅读器显示的文字（替身显示文件名和大小），未打开文件时为 null */
    private String shown(int rounds) throws InterruptedException {
        ViewGroup reader = host.findViewById(R.id.fl_file_reader);
        for (int i = 0; i < rounds && reader.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reader.getChildCount() == 0 ? null
                : ((TextView) ((ViewGroup) reader.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void urlDownloadsIntoCacheAndShowsItUnderTheWatermark() throws Exception {
        byte[] pdf = "%PDF-1.4 office".getBytes();
        server.enqueue(new MockResponse().setBody(new okio.Buffer().write(pdf)));
        view.setWaterMark("inner use");
        view.setUrl(server.url("/files/plan.pdf").toString());

        assertEquals("http:.pdf\n" + pdf.length + " B", shown(300));
        assertArrayEquals(pdf, Files.readAllBytes(cached.toPath()));
        TextView mark = host.findViewById(R.id.tv_file_watermark);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("inner use", mark.getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.tv_file_status).getVisibility());
        view.setWaterMark("");
        assertEquals(View.GONE, mark.getVisibility());

        // loadData：不含 http 的值按本地路径直接打开
        File local = new File(Environment.getExternalStorageDirectory(), "note.docx");
        Files.write(local.toPath(), "docx".getBytes());
        view.loadData(local.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("note.docx\n4 B", shown(1));
    }

    @Test
    public void emptyCacheFileOrFailedDownloadLeavesNoCacheFile() throws Exception {
        // 缓存里的空文件：删除后本次不下载
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        view.setUrl(server.url("/plan.pdf").toString());
        assertFalse(cached.exists());
        assertEquals(0, server.getRequestCount());

        // 下载失败：删除旧的缓存文件，不显示
        Files.write(cached.toPath(), "old".getBytes());
        String url = server.url("/plan.pdf").toString();
        server.shutdown();
        view.setUrl(url);
        for (int i = 0; i < 300 && cached.exists(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(cached.exists());
        assertEquals(null, shown(1));
    }
}
