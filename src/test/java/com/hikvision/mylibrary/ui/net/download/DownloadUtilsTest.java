/*
 * Runs DownloadUtils and Downloadutils2 against a MockWebServer and records every callback in a
 * Recorder, whose latch opens on success or failure. The tests cover a resumed download with a
 * Range header, separate listeners for concurrent downloads, an error status, pausing a Call, an
 * unreachable server, and stopping a Future partway through the body. The server answers from a
 * queue in the order requests arrive, so each test enqueues its responses before starting its
 * downloads.
 */
package com.hikvision.mylibrary.ui.net.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.util.concurrent.Future;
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
    /**
     * Responses are served in queue order. failedAndPausedDownloads also shuts the server down
     * partway through the test so that a request fails.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * 16 ASCII bytes, so resuming at offset 4 leaves 12 bytes to fetch.
     */
    private final byte[] body = "0123456789abcdef".getBytes();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Records the listener's calls and opens the latch on success or failure.
     */
    static class Recorder implements DownLoadListener {
        /**
         * The latch has a count of one, so whichever of onSucess or onFail comes first opens it; a
         * later call only overwrites its own field.
         */
        final CountDownLatch done = new CountDownLatch(1);
        File succeeded;
        File failed;
        /**
         * Only the latest progress values are kept; assertResumed expects both of them to equal
         * the full file length.
         */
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

    /** 续传：文件里已有前 4 个字节，服务器只回其余部分 */
    private File resumeFrom4() throws Exception {
        // Returns a 206 carrying bytes 4 to 15 of body, that is 16 - 4 = 12 bytes, which are
        // appended to the "0123" already in the file.
        server.enqueue(new MockResponse().setResponseCode(206).setBody(new Buffer().write(body, 4, body.length - 4)));
        // newFile creates an empty file; the four bytes written next are exactly the first four
        // bytes of body.
        File target = folder.newFile();
        Files.write(target.toPath(), "0123".getBytes());
        return target;
    }

    private static void assertResumed(Recorder recorder, File target, byte[] whole) throws Exception {
        // The 10 s bound turns a missing callback into a failed assertion instead of a hang.
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertEquals(target, recorder.succeeded);
        assertArrayEquals(whole, Files.readAllBytes(target.toPath()));
        // Progress counts the whole file, 4 bytes already present plus 12 received = 16, not just
        // the bytes of this response.
        assertEquals(whole.length, recorder.lastRead);
        assertEquals(whole.length, recorder.lastTotal);
    }

    @Test
    public void downloadFileResumesFromTheGivenPointAndReportsProgress() throws Exception {
        File target = resumeFrom4();
        Recorder recorder = new Recorder();

        // Start offset 4 matches the number of bytes already in the file.
        DownloadUtils.get().downloadFile(server.url("/f").toString(), target, 4, recorder);

        assertResumed(recorder, target, body);
        RecordedRequest request = server.takeRequest();
        // Header lookup ignores case, so "RANGE" reads the Range header. Accept-Encoding identity
        // asks for an uncompressed body.
        assertEquals("bytes=4-", request.getHeader("RANGE"));
        assertEquals("identity", request.getHeader("Accept-Encoding"));
    }

    @Test
    public void concurrentDownloadsReportToTheirOwnListeners() throws Exception {
        // Two identical 200 bodies, one for each download, so it does not matter which request
        // receives which response.
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        Recorder first = new Recorder();
        Recorder second = new Recorder();

        DownloadUtils.get().downloadFile(server.url("/1").toString(), folder.newFile("1.bin"), 0, first);
        DownloadUtils.get().downloadFile(server.url("/2").toString(), folder.newFile("2.bin"), 0, second);

        assertTrue(first.done.await(10, TimeUnit.SECONDS));
        assertTrue(second.done.await(10, TimeUnit.SECONDS));
        // Each listener gets back the File of its own download, showing that callbacks are not
        // crossed between concurrent calls.
        assertEquals(new File(folder.getRoot(), "1.bin"), first.succeeded);
        assertEquals(new File(folder.getRoot(), "2.bin"), second.succeeded);
    }

    @Test
    public void failedAndPausedDownloads() throws Exception {
        // 服务器回错误状态：报失败，不把错误页当文件
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        Recorder missing = new Recorder();
        DownloadUtils.get().downloadFile(server.url("/e").toString(), folder.newFile("c.bin"), 0, missing);
        // Here the latch opens through onFail; succeeded staying null and c.bin keeping length 0
        // distinguish this from a success.
        assertTrue(missing.done.await(10, TimeUnit.SECONDS));
        assertEquals(null, missing.succeeded);
        assertEquals(0, new File(folder.getRoot(), "c.bin").length());

        // 暂停：服务器晚回应，取消后不报失败
        server.enqueue(new MockResponse().setBody("late").setHeadersDelay(1, TimeUnit.SECONDS));
        Recorder paused = new Recorder();
        // downloadFile returns the okhttp Call so that it can be paused. The 1 s header delay
        // keeps the call in flight while pause runs.
        Call call = DownloadUtils.get().downloadFile(server.url("/p").toString(), folder.newFile("b.bin"), 0, paused);
        DownloadUtils.get().pause(call);
        assertTrue(call.isCanceled());
        // The result is ignored on purpose: the wait only gives a late onFail up to 2 s to arrive
        // before failed is checked.
        paused.done.await(2, TimeUnit.SECONDS);
        assertEquals(null, paused.failed);

        String url = server.url("/f").toString();
        // With the server shut down before the request, the connection fails and onFail must be
        // called with a non-null file.
        server.shutdown();
        Recorder failing = new Recorder();
        DownloadUtils.get().downloadFile(url, folder.newFile("a.bin"), 0, failing);
        assertTrue(failing.done.await(10, TimeUnit.SECONDS));
        assertEquals(null, failing.succeeded);
        assertTrue(failing.failed != null);
    }

    @Test
    public void downloadutils2ResumesOnItsThreadAndStops() throws Exception {
        File target = resumeFrom4();
        Recorder recorder = new Recorder();

        // Takes the same arguments and listener as DownloadUtils, but returns a Future, which is
        // used below.
        Downloadutils2.get().downloadFile(server.url("/g").toString(), target, 4, recorder);

        assertResumed(recorder, target, body);
        // Downloadutils2 sends the same "bytes=4-" range, read here with the mixed-case header
        // name.
        assertEquals("bytes=4-", server.takeRequest().getHeader("Range"));

        // 下载中取消：不再写入，也不报成功
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)).throttleBody(1, 100, TimeUnit.MILLISECONDS));
        Recorder stopped = new Recorder();
        // The throttled body sends 1 byte per 100 ms, so 16 bytes take about 1.6 s, which leaves
        // time to stop the download partway.
        Future<?> future = Downloadutils2.get().downloadFile(server.url("/h").toString(), folder.newFile("h.bin"), 0, stopped);
        // Waits up to about 5 s for the first progress report, so the stop happens after writing
        // has started.
        for (int i = 0; i < 500 && stopped.lastRead == 0; i++) {
            Thread.sleep(10);
        }
        // After the stop, neither callback opens the latch within 3 s, and the last progress value
        // stays below 16.
        Downloadutils2.get().stopLoadFile(future);
        assertFalse(stopped.done.await(3, TimeUnit.SECONDS));
        assertTrue(stopped.lastRead < body.length);
    }
}
