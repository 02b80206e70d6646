/*
 * Checks CustomToastDialog's message, icon and auto-hide timing. Robolectric's paused main looper
 * and idleFor move virtual time forward, so a hide posted with a delay runs only once its moment
 * is reached. It also covers reuse of the last duration and showing after the activity is
 * destroyed.
 */
package com.hikvision.mylibrary.ui.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.ymlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomToastDialogTest {

    private static void idle(long ms) {
        // idleFor advances the virtual clock and runs the tasks that come due; idle(0) runs only
        // those already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_message)).getText().toString();
    }

    private static int icon(Dialog d) {
        // getCreatedFromResId returns the resource id the icon drawable was built from, so the
        // success and warning icons can be told apart.
        return shadowOf(((ImageView) d.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void successMessageWithIconHidesAfterItsTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CustomToastDialog(activity).showSuccess("保存成功");
        idle(0);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("保存成功", text(shown));
        assertEquals(R.drawable.iv_tips_sucess, icon(shown));
        // A success message with no duration given is gone once 1500 ms have passed.
        idle(1500);
        assertFalse(shown.isShowing());
    }

    @Test
    public void warningKeepsGivenTimeAndDestroyedActivityShowsNothing() {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        CustomToastDialog toast = new CustomToastDialog(c.get());
        toast.show("网络异常", false, 500);
        // At 499 ms it is still shown and one more millisecond hides it, so the 500 ms limit is
        // exact.
        idle(499);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(R.drawable.iv_tips_warming, icon(shown));
        idle(1);
        assertFalse(shown.isShowing());

        // shown still refers to the dialog from the first call, so this call reuses the same
        // Dialog and also its 500 ms.
        toast.showWarm("再次提示"); // 沿用上次的 500 ms
        idle(0);
        assertTrue(shown.isShowing());
        idle(500);
        assertFalse(shown.isShowing());

        // After the activity is destroyed, a new message must not bring the dialog back.
        c.destroy();
        toast.showSuccess("页面已关闭");
        idle(0);
        assertFalse(shown.isShowing());
    }
}
