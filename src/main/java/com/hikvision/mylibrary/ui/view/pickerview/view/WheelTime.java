/*
 * Drives five WheelViews taken from a given layout as one date-time picker. The constructor hides
 * wheels by type, setPicker loads each wheel's number range and position, and getTime reads the
 * positions back into a yyyy-MM-dd HH:mm string. Wheel positions are offsets from each range's
 * lowest value, so the year depends on startYear and month and day are shifted by one.
 */
package com.hikvision.mylibrary.ui.view.pickerview.view;

import android.view.View;

import com.hikvision.mylibrary.ui.view.pickerview.TimePickerView;
import com.hikvision.mylibrary.ui.view.pickerview.adapter.NumericWheelAdapter;
import com.hikvision.mylibrary.ui.view.pickerview.lib.WheelView;
import com.hikvision.ymlibrary.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 年月日时分五个滚轮; 月份与 Calendar.MONTH 一样从 0 起
 */
public class WheelTime {
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * All five ids must exist in the view; hidden wheels still hold positions, and getTime reads
     * every one.
     */
    private final WheelView wv_year, wv_month, wv_day, wv_hours, wv_mins;
    private int startYear = 1990;
    private int endYear = 2100;

    public WheelTime(View view, TimePickerView.Type type) {
        wv_year = view.findViewById(R.id.year);
        wv_month = view.findViewById(R.id.month);
        wv_day = view.findViewById(R.id.day);
        wv_hours = view.findViewById(R.id.hour);
        wv_mins = view.findViewById(R.id.min);
        //按类型隐藏用不到的滚轮
        switch (type) {
            case YEAR_MONTH_DAY:
                wv_hours.setVisibility(View.GONE);
                wv_mins.setVisibility(View.GONE);
                break;
            case YEAR_MONTH_DAY_HOUR:
                wv_mins.setVisibility(View.GONE);
                break;
            case HOURS_MINS:
                wv_year.setVisibility(View.GONE);
                wv_month.setVisibility(View.GONE);
                wv_day.setVisibility(View.GONE);
                break;
            case MONTH_DAY_HOUR_MIN:
                wv_year.setVisibility(View.GONE);
                break;
            case YEAR_MONTH:
                wv_day.setVisibility(View.GONE);
                wv_hours.setVisibility(View.GONE);
                wv_mins.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * month is 0-based and day 1-based. Example: 2024, 1, 29 gives year position 34, the month
     * wheel showing 02, a day range of 1..29 and day position 28.
     */
    public void setPicker(int year, int month, int day, int h, int m) {
        wv_year.setAdapter(new NumericWheelAdapter(startYear, endYear));
        wv_year.setCurrentItem(year - startYear);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCurrentItem(month);
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields and day 1 avoids rolling into the next month, so
        // getActualMaximum reports the length of exactly that month.
        calendar.clear();
        calendar.set(year, month, 1);
        wv_day.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        wv_day.setCurrentItem(day - 1);
        wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hours.setCurrentItem(h);
        wv_mins.setAdapter(new NumericWheelAdapter(0, 59));
        wv_mins.setCurrentItem(m);
    }

    /**
     * @return 滚轮时间, dateFormat 的格式
     */
    public String getTime() {
        // Locale.US keeps the digits ASCII. Example: year position 34 with startYear 1990 and
        // month position 1 give 2024-02.
        return String.format(Locale.US, "%d-%02d-%02d %02d:%02d", wv_year.getCurrentItem() + startYear,
                wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1,
                wv_hours.getCurrentItem(), wv_mins.getCurrentItem());
    }

    public void setCyclic(boolean cyclic) {
        wv_year.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_day.setCyclic(cyclic);
        wv_hours.setCyclic(cyclic);
        wv_mins.setCyclic(cyclic);
    }

    public void setTextSize(float textSize) {
        wv_year.setTextSize(textSize);
        wv_month.setTextSize(textSize);
        wv_day.setTextSize(textSize);
        wv_hours.setTextSize(textSize);
        wv_mins.setTextSize(textSize);
    }

    public int getStartYear() {
        return startYear;
    }

    /**
     * Set before setPicker: both setPicker and getTime offset the year wheel by startYear, and
     * endYear only bounds the adapter built there.
     */
    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public WheelView getWv_year() {
        return wv_year;
    }

    public WheelView getWv_month() {
        return wv_month;
    }

    public WheelView getWv_day() {
        return wv_day;
    }

    public WheelView getWv_hours() {
        return wv_hours;
    }

    public WheelView getWv_mins() {
        return wv_mins;
    }
}
