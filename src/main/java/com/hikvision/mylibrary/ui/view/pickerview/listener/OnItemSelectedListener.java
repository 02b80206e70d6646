/*
 * Receives the wheel position, not the shown number, after a drag ends on a new item.
 */
package com.hikvision.mylibrary.ui.view.pickerview.listener;

/**
 * 滚轮停止后回调所选位置
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
