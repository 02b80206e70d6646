/*
 * Starts OpenActivity with different intents and checks that it always forwards to PandoraEntry.
 * When the notification JSON has a rom_type, the n_extras string is passed on as the "data" extra.
 * opened asserts the forward target and returns the forwarded intent for the checks.
 */
package com.hikvision.mylibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import io.dcloud.PandoraEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenActivityTest {

    private Intent opened(Intent intent) {
        // setup drives the activity through create, start and resume, and the forwarding start is
        // recorded by the shadow.
        OpenActivity activity = Robolectric.buildActivity(OpenActivity.class, intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PandoraEntry.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void notificationPayloadOpensTheHostWithItsExtras() {
        Intent intent = new Intent().putExtra("JMessageExtra",
                "{\"msg_id\":\"1\",\"rom_type\":2,\"n_title\":\"t\",\"n_content\":\"c\",\"n_extras\":\"{\\\"order\\\":7}\"}");
        assertEquals("{\"order\":7}", opened(intent).getStringExtra("data"));
    }

    @Test
    public void dataUriComesBeforeTheExtraAndBadPayloadsStillOpenTheHost() {
        // The data URI holds raw JSON. With both sources present, the URI's "uri" wins over the
        // extra's "extra".
        Intent intent = new Intent().setData(Uri.parse("{\"rom_type\":1,\"n_extras\":\"uri\"}"))
                .putExtra("JMessageExtra", "{\"rom_type\":1,\"n_extras\":\"extra\"}");
        assertEquals("uri", opened(intent).getStringExtra("data"));

        // A payload without rom_type, text that is not JSON, and no payload at all still open the
        // host, only without "data".
        assertFalse(opened(new Intent().putExtra("JMessageExtra", "{\"n_extras\":\"x\"}")).hasExtra("data"));
        assertFalse(opened(new Intent().putExtra("JMessageExtra", "not json")).hasExtra("data"));
        assertFalse(opened(new Intent()).hasExtra("data"));
    }
}
