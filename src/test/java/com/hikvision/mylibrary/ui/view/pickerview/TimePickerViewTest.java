/*
 * Robolectric tests that drive a TimePickerView of Type.ALL the way a user would: preset time
 * buttons, a custom range whose start and end fields are edited through the wheels, radio-like
 * check box groups, reset, cancel and submit. setUp shows the picker over the activity's content
 * root and collects every date given to the time-select listener in picked. The tests then click
 * or touch views by id and read the result back from the Selection, the text fields or wheelTime.
 * Wheels are moved only by synthesized drags, so WheelView's own touch scrolling is exercised too.
 */
package com.hikvision.mylibrary.ui.view.pickerview;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.hikvision.mylibrary.ui.view.pickerview.Entity.Selection;
import com.hikvision.mylibrary.ui.view.pickerview.adapter.NumericWheelAdapter;
import com.hikvision.mylibrary.ui.view.pickerview.lib.WheelView;
import com.hikvision.ymlibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimePickerViewTest {
    /**
     * Format of the start and end fields and of wheelTime.getTime().
     */
    private final SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Format of the Selection's start and end strings, which carry seconds.
     */
    private final SimpleDateFormat seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private TimePickerView picker;
    /**
     * Every date passed to the time-select listener, in order; its size counts how many times the
     * listener fired.
     */
    private final List<Date> picked = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup root = activity.findViewById(android.R.id.content);
        picker = new TimePickerView(activity, TimePickerView.Type.ALL, root);
        picker.setOnTimeSelectListener(picked::add);
        picker.show();
        assertTrue(picker.isShowing());
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T v(int id) {
        return (T) picker.findViewById(id);
    }

    private boolean checked(int id) {
        return ((CheckBox) v(id)).isChecked();
    }

    /** Drags the wheel by the finger until it has moved the given number of items. */
    private void drag(int wheelId, int items) {
        WheelView wheel = v(wheelId);
        int target = wheel.getCurrentItem() + items;
        long t = SystemClock.uptimeMillis();
        float y = 500;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        // Each move steps the finger 4 px, upward for a positive item count, until the wheel
        // reaches the target index; the 2000-step cap ends the loop on a wheel that never gets
        // there, so the test's own assertion fails instead of looping forever.
        for (int i = 0; i < 2000 && wheel.getCurrentItem() != target; i++) {
            y -= Math.signum(items) * 4;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        // The UP event ends the gesture at the last finger position.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, y, 0));
    }

    private String text(int id) {
        return ((EditText) v(id)).getText().toString();
    }

    private long span(Selection s) throws Exception {
        // Length of the selected range in seconds; callers compare it with a tolerance of one
        // second.
        return (seconds.parse(s.getEndtime()).getTime() - seconds.parse(s.getStarttime()).getTime()) / 1000;
    }

    @Test
    public void presetsFillTheSelectionRange() throws Exception {
        // s is fetched once and read again after later clicks, so these checks rely on the picker
        // updating the same Selection object in place.
        Selection s = picker.getSelection();
        v(R.id.tv_time3hour).performClick();
        assertEquals(3 * 3600, span(s), 1);
        assertFalse(checked(R.id.tv_time1hour));

        v(R.id.tv_time1hour).performClick();
        assertEquals(3600, span(s), 1);
        // getTime() is 1 after the one-hour preset, and reset brings it back to 1.
        assertEquals(1, picker.getTime());

        v(R.id.tv_time1day).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today + " 00:00:00", s.getStarttime());
        // The one-day preset covers the current calendar day, from 00:00:00 to 23:59:59.
        assertEquals(today + " 23:59:59", s.getEndtime());
        assertTrue(checked(R.id.tv_time1day) && !checked(R.id.tv_time1hour));
    }

    @Test
    public void customRangeFromTheWheelIsStoredWithSeconds() throws Exception {
        v(R.id.tv_time_custom).performClick();
        assertEquals(View.VISIBLE, v(R.id.timepicker).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.lin_time).getVisibility());

        // The start field is the one edited first, so dragging the minute wheel by one item turns
        // 10:30 into a start of 10:31.
        picker.setTime(minutes.parse("2024-05-01 10:30"));
        drag(R.id.min, 1);
        assertEquals("2024-05-01 10:31", text(R.id.tv_starttime));
        long t = SystemClock.uptimeMillis();
        // A touch-down on the end field makes it the one the wheel edits; the next drag of +2
        // hours from 10:31 lands on 12:31.
        v(R.id.tv_endtime).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        drag(R.id.hour, 2);
        assertEquals("2024-05-01 12:31", text(R.id.tv_endtime));

        v(R.id.btnSubmit).performClick();
        assertEquals("2024-05-01 10:31:00", picker.getSelection().getStarttime());
        // On submit the start gets :00 seconds and the end gets :59, so the whole end minute is
        // included.
        assertEquals("2024-05-01 12:31:59", picker.getSelection().getEndtime());
        assertEquals(View.GONE, v(R.id.timepicker).getVisibility());
        // Submitting a custom range hides the wheel but keeps the dialog open.
        assertTrue(picker.isShowing());
    }

    @Test
    public void checkBoxGroupsActAsRadioGroupsAndLandInTheSelection() {
        v(R.id.cb_warning).performClick();
        v(R.id.cb_test).performClick();
        // A second click on the checked cb_test leaves it checked, so clicking a box cannot leave
        // its group empty.
        v(R.id.cb_test).performClick();
        assertTrue(checked(R.id.cb_test));
        assertFalse(checked(R.id.cb_all) || checked(R.id.cb_warning));
        v(R.id.cb_bus).performClick();
        v(R.id.cb_epc).performClick();
        assertFalse(checked(R.id.cb_bus));
        v(R.id.cb_untakeorder).performClick();
        v(R.id.cb_complete).performClick();
        assertFalse(checked(R.id.cb_untakeorder));

        v(R.id.btnSubmit).performClick();
        Selection s = picker.getSelection();
        // These values come from the cb_test, cb_epc and cb_complete choices made above.
        assertEquals(5, s.getEventType());
        assertEquals("2", s.getFormtype());
        assertEquals("2", s.getForstate());
        assertEquals(1, picked.size());
        // With no wheel open, submit calls the listener once and closes the dialog.
        assertFalse(picker.isShowing());
    }

    @Test
    public void resetRestoresTheDefaults() throws Exception {
        v(R.id.tv_time3hour).performClick();
        v(R.id.cb_warning).performClick();
        v(R.id.cb_bus).performClick();
        v(R.id.cb_dealing).performClick();
        v(R.id.tv_time_custom).performClick();

        v(R.id.tv_reset).performClick();
        assertTrue(checked(R.id.tv_time1hour) && checked(R.id.cb_all));
        assertFalse(checked(R.id.tv_time3hour) || checked(R.id.tv_time_custom) || checked(R.id.cb_warning)
                || checked(R.id.cb_bus) || checked(R.id.cb_dealing));
        assertEquals(View.GONE, v(R.id.timepicker).getVisibility());
        Selection s = picker.getSelection();
        assertEquals("", s.getFormtype());
        assertEquals("", s.getForstate());
        assertEquals(0, s.getEventType());
        // Reset returns the range to the one-hour preset.
        assertEquals(3600, span(s), 1);
        assertEquals(1, picker.getTime());
    }

    @Test
    public void withoutTopBarSubmitReportsTheWheelDate() throws Exception {
        // With the top bar hidden and the wheel shown directly, submit reports the wheel's date to
        // the listener instead of filling a range.
        picker.getTopbar().setVisibility(View.GONE);
        picker.getTimepickerview().setVisibility(View.VISIBLE);
        picker.setTime(minutes.parse("2023-12-30 08:15"));
        drag(R.id.day, 1);

        v(R.id.btnSubmit).performClick();
        // 2023-12-30 dragged forward by one day gives 2023-12-31, with the time unchanged.
        assertEquals(minutes.parse("2023-12-31 08:15"), picked.get(0));
        assertFalse(picker.isShowing());
    }

    @Test
    public void monthAndYearWheelsKeepTheDayInTheMonth() throws Exception {
        picker.setTime(minutes.parse("2024-01-31 12:00"));
        drag(R.id.month, 3);
        // January 31 plus 3 months has no day 31, so the day is clamped to April 30; minus 2
        // months gives February 2024, a leap year, so day 29; plus 1 year gives 2025, not a leap
        // year, so day 28.
        assertEquals("2024-04-30 12:00", picker.wheelTime.getTime());
        drag(R.id.month, -2);
        assertEquals("2024-02-29 12:00", picker.wheelTime.getTime());
        drag(R.id.year, 1);
        assertEquals("2025-02-28 12:00", picker.wheelTime.getTime());
    }

    /** The wheel is moved on its own thread, so that a move that never returns ends in the timeout. */
    @Test(timeout = 10000)
    public void aMoveOfExactlyHalfAnItemEndsOnAValidItem() throws Exception {
        // A standalone WheelView that borrows only the context of the day wheel and is not
        // attached to the picker.
        WheelView wheel = new WheelView(v(R.id.day).getContext());
        wheel.setAdapter(new NumericWheelAdapter(1, 31));
        wheel.setCurrentItem(10);
        float half = 18 * wheel.getResources().getDisplayMetrics().scaledDensity;//18sp 的字, 一项高两倍字号
        FutureTask<Integer> move = new FutureTask<>(() -> {
            long t = SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 500, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 500 - half, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 500 - half, 0));
            return wheel.getCurrentItem();
        });
        Thread thread = new Thread(move);
        // As a daemon thread, a move that never returns does not keep the JVM alive after the test
        // times out.
        thread.setDaemon(true);
        thread.start();
        // get() blocks until the drag finishes; only the test's timeout limits how long it waits.
        int item = move.get();
        assertTrue("item " + item, item == 10 || item == 11);
    }

    @Test
    public void limitKeepsStartBeforeEndAndWithinAMonth() throws Exception {
        picker.setIsLimitTime(true);
        v(R.id.tv_time_custom).performClick();
        ((EditText) v(R.id.tv_endtime)).setText("2024-05-20 10:00");

        // The end is 10:00, so moving the start from 09:00 forward by 3 hours would pass it; both
        // the start field and the wheel stop at 10:00.
        picker.setTime(minutes.parse("2024-05-20 09:00"));
        drag(R.id.hour, 3);
        assertEquals("2024-05-20 10:00", text(R.id.tv_starttime));
        assertEquals("2024-05-20 10:00", picker.wheelTime.getTime());

        picker.setTime(minutes.parse("2024-02-10 10:00"));
        drag(R.id.day, 1);
        // Dragging the day to the 11th would give 2024-02-11, more than a month before the
        // 2024-05-20 end; the expected value keeps day 11 and the time but moves the month to
        // April.
        assertEquals("2024-04-11 10:00", text(R.id.tv_starttime));
    }

    @Test
    public void cancelClosesTheOpenWheelFirstThenTheDialog() {
        v(R.id.tv_time_custom).performClick();
        ((EditText) v(R.id.tv_starttime)).setText("2024-05-01 10:00");
        // The first cancel, made while the custom wheel is open, only hides the wheel and clears
        // the start both in its field and in the Selection; the dialog stays open.
        v(R.id.btnCancel).performClick();
        assertEquals(View.GONE, v(R.id.timepicker).getVisibility());
        assertEquals("", text(R.id.tv_starttime));
        assertEquals("", picker.getSelection().getStarttime());
        assertTrue(picker.isShowing());

        // With the wheel already closed, the second cancel closes the dialog.
        v(R.id.btnCancel).performClick();
        assertFalse(picker.isShowing());
    }
}
