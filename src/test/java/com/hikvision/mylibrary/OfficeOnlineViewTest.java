/*
 * Runs the office document component inside a real activity under Robolectric and checks what it
 * shows and caches. setUp starts a local MockWebServer, builds the component and installs its host
 * view. The tests then feed it URLs or local paths and poll the main looper until the reader frame
 * changes. Downloads land in a cache file named from the URL's hash, which cacheFile recomputes so
 * tests can inspect or pre-seed it. The last test reads QbSdk's static listener by reflection,
 * fires install and download callbacks, and checks the "initX5" preference.
 */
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

import com.hikvision.mylibrary.ui.net.PrefUtils;
import com.hikvision.mylibrary.ui.view.SuperFileView2;
import com.hikvision.ymlibrary.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Objects;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class OfficeOnlineViewTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and responses
     * queued in one test never reach another.
     */
    private final MockWebServer server = new MockWebServer();
    private OfficeOnlineView view;
    private SuperFileView2 host;

    @Before
    public void setUp() throws Exception {
        server.start();
        Activity activity = Robolectric.setupActivity(Activity.class);
        // createView has to run before getHostView, which the next line reads to install the host
        // in the activity.
        view = new OfficeOnlineView(new WXSDKInstance(activity), null, new BasicComponentData("1", "office"));
        view.createView();
        host = view.getHostView();
        activity.setContentView(host);
        // The type is set before any URL is given, so every cache name ends in ".pdf" as cacheFile
        // expects.
        view.setFileType("pdf");
    }

    /** 缓存文件名：地址的散列加 fileType */
    private static File cacheFile(String url) {
        // String.hashCode can be negative, and toHexString then prints all eight two's-complement
        // digits; a hash of -1 gives "007/ffffffff.pdf".
        return new File(Environment.getExternalStorageDirectory(), "007/" + Integer.toHexString(url.hashCode()) + ".pdf");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** 阅读器显示的文字（替身显示文件名和大小），等它不同于 before；未打开文件时为 null */
    private String shown(String before, int rounds) throws InterruptedException {
        ViewGroup reader = host.findViewById(R.id.fl_file_reader);
        String text = before;
        // The sleep gives the download thread time to work and idle runs what it posted to the
        // main thread. The loop stops at the first text that differs from before, or after rounds
        // passes of about 10 ms each (300 rounds is roughly 3 s).
        for (int i = 0; i < rounds && Objects.equals(text, before); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // The reader's first child holds the label as its first child. An empty reader yields
            // null, which is how a test tells that no file was opened.
            text = reader.getChildCount() == 0 ? null
                    : ((TextView) ((ViewGroup) reader.getChildAt(0)).getChildAt(0)).getText().toString();
        }
        return text;
    }

    @Test
    public void urlDownloadsIntoCacheAndShowsItUnderTheWatermark() throws Exception {
        byte[] pdf = "%PDF-1.4 office".getBytes();
        server.enqueue(new MockResponse().setBody(new okio.Buffer().write(pdf)));
        view.setWaterMark("inner use");
        String url = server.url("/files/plan.pdf").toString();
        view.setUrl(url);

        // A before of null waits until the reader gets any child at all.
        String first = shown(null, 300);
        // The label is the cache name, a newline and the byte count; "%PDF-1.4 office" is 15
        // bytes, so it reads "<hash>.pdf\n15 B".
        assertEquals(cacheFile(url).getName() + "\n" + pdf.length + " B", first);
        assertArrayEquals(pdf, Files.readAllBytes(cacheFile(url).toPath()));
        TextView mark = host.findViewById(R.id.tv_file_watermark);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("inner use", mark.getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.tv_file_status).getVisibility());
        // An empty watermark hides the label rather than showing blank text.
        view.setWaterMark("");
        assertEquals(View.GONE, mark.getVisibility());

        // 同类型的另一个文档有自己的缓存文件，不覆盖前一个
        byte[] other = "%PDF-1.4 other".getBytes();
        server.enqueue(new MockResponse().setBody(new okio.Buffer().write(other)));
        String otherUrl = server.url("/files/other.pdf").toString();
        view.setUrl(otherUrl);
        // Passing the first label makes the poll wait until the reader switches to the new
        // document.
        String second = shown(first, 300);
        assertEquals(cacheFile(otherUrl).getName() + "\n" + other.length + " B", second);
        assertArrayEquals(other, Files.readAllBytes(cacheFile(otherUrl).toPath()));
        assertArrayEquals(pdf, Files.readAllBytes(cacheFile(url).toPath()));

        // loadData：不以 http 开头的值按本地路径直接打开
        File local = new File(Environment.getExternalStorageDirectory(), "note.docx");
        Files.write(local.toPath(), "docx".getBytes());
        view.loadData(local.getPath());
        // "docx" is 4 bytes, which gives "4 B"; the name is the local file's own name and not a
        // hashed cache name.
        assertEquals("note.docx\n4 B", shown(second, 300));
    }

    @Test
    public void emptyCacheFileOrFailedDownloadLeavesNoCacheFile() throws Exception {
        // 缓存里的空文件：删除后本次不下载
        String url = server.url("/plan.pdf").toString();
        File cached = cacheFile(url);
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        // These asserts run right after setUp with no polling, so a zero-length cache file is
        // dropped and the request skipped before setUrl returns.
        view.setUrl(url);
        assertFalse(cached.exists());
        assertEquals(0, server.getRequestCount());

        // 服务器回错误状态：删除缓存文件，显示加载失败
        Files.write(cached.toPath(), "old".getBytes());
        // A 404 response must both show the status text and remove the stale cache file.
        server.enqueue(new MockResponse().setResponseCode(404));
        view.setUrl(url);
        TextView status = host.findViewById(R.id.tv_file_status);
        for (int i = 0; i < 300 && status.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("\u6587\u4ef6\u52a0\u8f7d\u5931\u8d25", status.getText().toString());
        assertFalse(cached.exists());

        // 下载失败：删除旧的缓存文件，不显示
        Files.write(cached.toPath(), "old".getBytes());
        // With the server down the connection fails. The loop below waits for the failure path to
        // delete the file.
        server.shutdown();
        view.setUrl(url);
        for (int i = 0; i < 300 && cached.exists(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(cached.exists());
        // A single round is enough here; a null result means nothing was put into the reader.
        assertEquals(null, shown(null, 1));
    }

    @Test
    public void failedX5CoreIsNeitherTakenAsReadyNorFetchedForever() throws Exception {
        File local = new File(Environment.getExternalStorageDirectory(), "a.pdf");
        Files.write(local.toPath(), "a".getBytes());
        view.loadData(local.getPath());
        // The private static listener is read after loadData so the callbacks below can be fired
        // directly, without a real core install.
        Field field = QbSdk.class.getDeclaredField("sTbsListener");
        field.setAccessible(true);
        TbsListener listener = (TbsListener) field.get(null);

        // 安装失败：不记为已就绪
        PrefUtils.write("sp_user", "initX5", false);
        listener.onInstallFinish(-1);
        assertFalse(PrefUtils.read("sp_user", "initX5", false));

        // 下载一直失败：重试几次后不再重新下载（替身的下载一开始就装好并记为就绪）
        for (int i = 0; i < 10; i++) {
            listener.onDownloadFinish(-1);
        }
        PrefUtils.write("sp_user", "initX5", false);
        listener.onDownloadFinish(-1);
        assertFalse(PrefUtils.read("sp_user", "initX5", false));
    }
}
