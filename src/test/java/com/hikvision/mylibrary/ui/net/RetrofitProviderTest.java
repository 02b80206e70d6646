/*
 * Builds OpenYs7Service calls through the shared RetrofitProvider and inspects the resulting
 * okhttp Requests for method, URL and form body. It then parses sample JSON answers with Gson into
 * the two response beans. The ten-second service variant is checked in the same way as the default
 * one.
 */
package com.hikvision.mylibrary.ui.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.hikvision.mylibrary.ui.module.bean.openys7.GetAccessToken;
import com.hikvision.mylibrary.ui.module.bean.openys7.GetCloudStorageStatusResponseBean;
import com.hikvision.mylibrary.ui.net.service.OpenYs7Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;
import okio.Buffer;

/**
 * Requests are built, never sent: no test reaches the public host.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitProviderTest {

    /**
     * Writes the request body into an okio Buffer and reads it back as UTF-8, which gives the form
     * as key=value pairs joined by "&". It relies on the request having a body, which these POSTs
     * do.
     */
    private static String body(Request request) throws Exception {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void openYs7ServiceBuildsFormPostsAndParsesItsAnswers() throws Exception {
        // get() returns one instance on every call, so every service created from it shares its
        // configuration.
        assertSame(RetrofitProvider.get(), RetrofitProvider.get());
        OpenYs7Service service = RetrofitProvider.get().create(OpenYs7Service.class);

        // Form fields appear in parameter order, appKey and then appSecret, and the body check
        // depends on that order.
        Request token = service.getAccessToken("key", "secret").request();
        assertEquals("POST", token.method());
        assertEquals("https://open.ys7.com/api/lapp/token/get", token.url().toString());
        assertEquals("appKey=key&appSecret=secret", body(token));

        // The int channel number 2 is encoded as the text "2" in the form body.
        Request storage = RetrofitProvider.get().createTenSecondService(OpenYs7Service.class)
                .getCloudStorageMessage("at", "D123", 2).request();
        assertEquals("https://open.ys7.com/api/lapp/cloud/storage/device/info", storage.url().toString());
        assertEquals("accessToken=at&deviceSerial=D123&channelNo=2", body(storage));

        // code arrives as the JSON string "200" and is compared as a String. expireTime is a
        // 13-digit number that must come back intact as a long.
        GetAccessToken answer = new Gson().fromJson(
                "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"accessToken\":\"at.1\",\"expireTime\":1700000000000}}",
                GetAccessToken.class);
        assertEquals("200", answer.getCode());
        assertEquals("at.1", answer.getData().getAccessToken());
        assertEquals(1700000000000L, answer.getData().getExpireTime());

        // deviceSerial and channelNo are present in the JSON, but only status and validDays are
        // read back.
        GetCloudStorageStatusResponseBean status = new Gson().fromJson(
                "{\"code\":\"200\",\"data\":{\"deviceSerial\":\"D123\",\"channelNo\":2,\"status\":1,\"validDays\":30}}",
                GetCloudStorageStatusResponseBean.class);
        assertEquals(1, status.getData().getStatus());
        assertEquals(30, status.getData().getValidDays());
    }
}
