package com.hikvision.mylibrary.ui.net.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Both downloaders against a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    private final byte[] body = "0123456789abcdef".getBytes();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Records the listener's calls and opens the latch on success or failure.
     */
    static class Recorder implements DownLoadListener {
        final CountDownLatch done = new CountDownLatch(1);
        File succeeded;
        File failed;
        long lastRead;
        long lastTotal;

        @Override
        public void onSucess(File file) {
            succeeded = file;
            done.countDown();
        }

        @Override
        public void onFail(File file) {
            failed = file;
            done.countDown();
        }

        @Override
        public void onProgress(long readSize, long totalSize, boolean finished) {
            lastRead = readSize;
            lastTotal = totalSize;
        }
    }

    @Test
    public void downloadFileResumesFromTheGivenPointAndReportsProgress() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        File target = folder.newFile("part.bin");
        Recorder recorder = new Recorder();

        DownloadUtils.get().downloadFile(server.url("/f").toString(), target, 4, recorder);

        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertEquals(target, recorder.succeeded);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        assertEquals(4 + body.length, recorder.lastRead);
        RecordedRequest request = server.takeRequest();
        assertEquals("bytes=4-", request.getHeader("RANGE"));
        assertEquals("identity", request.getHeader("Accept-Encoding"));
    }

    @Test
    public void failedAndPausedDownloads() throws Exception {
        server.start();
        String url = server.url("/f").toString();
        server.shutdown();
        Recorder failing = new Recorder();
        DownloadUtils.get().downloadFile(url, folder.newFile("a.bin"), 0, failing);
        assertTrue(failing.done.await(10, TimeUnit.SECONDS));
        assertEquals(null, failing.succeeded);
        assertTrue(failing.failed != null);

        Recorder paused = new Recorder();
        Call call = DownloadUtils.get().downloadFile(url, folder.newFile("b.bin"), 0, paused);
        DownloadUtils.get().pause(call);
        assertTrue(call.isCanceled());
        paused.done.await(2, TimeUnit.SECONDS);
        assertEquals(null, paused.failed);
    }

    @Test
    public void downloadutils2SavesTheFileOnItsThread() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        File target = folder.newFile("two.bin");
        Recorder recorder = new Recorder();

        Downloadutils2.get().downloadFile(server.url("/g").toString(), target, 0, recorder);

        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        assertEquals(body.length, recorder.lastTotal);
        assertEquals("bytes=0-", server.takeRequest().getHeader("Range"));
    }
}
