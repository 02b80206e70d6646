/*
 * Maps a position to minValue + index with no range check; for 1..12, index 11 gives 12 and the
 * count is 12 - 1 + 1 = 12.
 */
package com.hikvision.mylibrary.ui.view.pickerview.adapter;

/**
 * 数字滚轮的数据: minValue..maxValue
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItem(int index) {
        return minValue + index;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
