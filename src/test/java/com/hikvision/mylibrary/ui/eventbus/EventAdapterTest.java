/*
 * Checks the EventAdapter singleton. Registering the same callback twice still gives one delivery.
 * Posts reach callbacks only when the main looper runs, so each post is followed by idle. Data is
 * passed as alternating key and value arguments. A callback may unregister itself during dispatch.
 * Every test unregisters what it registers, because the singleton lives on across tests.
 */
package com.hikvision.mylibrary.ui.eventbus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventAdapterTest {

    @Test
    public void postReachesEachRegisteredCallbackOnceWithItsData() {
        final List<Event> received = new ArrayList<>();
        EventCallBack callBack = new EventCallBack() {
            @Override
            public void onEvent(Event event) {
                received.add(event);
            }
        };
        EventAdapter.get().register(callBack);
        // The second register of the same object is ignored; the single entry in received below
        // depends on that.
        EventAdapter.get().register(callBack);

        // The varargs pair up as "id" -> 5 and "name" -> "x", read back with Event.get.
        EventAdapter.get().post(ActionType.Photo.LOCAL_DELETE, "id", 5, "name", "x");
        // Delivery is posted to the main looper, so nothing arrives before this idle.
        shadowOf(getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(ActionType.Photo.LOCAL_DELETE, received.get(0).getAction());
        assertEquals(5, received.get(0).get("id"));
        assertEquals("x", received.get(0).get("name"));

        EventAdapter.get().unregister(callBack);
        // After unregister, even a post with no data must not reach the callback, so the count
        // stays 1.
        EventAdapter.get().post(ActionType.Photo.LOCAL_DELETE);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    @Test
    public void aCallbackThatUnregistersItselfLeavesTheNextOneItsEvent() {
        final List<String> got = new ArrayList<>();
        EventCallBack once = new EventCallBack() {
            @Override
            public void onEvent(Event event) {
                got.add("once");
                // Removing itself inside onEvent must not skip next or break the dispatch loop;
                // "[once, next]" below checks both.
                EventAdapter.get().unregister(this);
            }
        };
        EventCallBack next = event -> got.add("next");
        EventAdapter.get().register(once);
        EventAdapter.get().register(next);
        EventAdapter.get().post("unregisterInDispatch");
        shadowOf(getMainLooper()).idle();
        EventAdapter.get().unregister(next);
        assertEquals("[once, next]", got.toString());
    }

    @Test
    public void postRejectsAnEmptyTypeAndUnpairedData() {
        try {
            // An empty type is rejected at once, on the calling thread.
            EventAdapter.get().post("");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A key without a value makes an odd argument count, which is rejected.
            EventAdapter.get().post("type", "key");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
