/*
 * Serializable base for album entries, holding a timestamp, a day label used for grouping and two
 * selection flags. The label is not derived automatically from the stored timestamp; it is set
 * directly or through formatTimeStamp.
 */
package com.hikvision.mylibrary.ui.module.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 相册条目的公共数据：时间戳、所属日期及选择状态
 */
public class BasePhotoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 按天分组用的日期格式
     */
    protected static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);

    private long timestamp;
    private String date;
    private boolean select;
    private boolean selectMode;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 由时间戳得出所属日期
     */
    public void formatTimeStamp(long time) {
        // Formats the argument, not the stored timestamp; because of Locale.CHINA the weekday part
        // of the label comes out in Chinese.
        date = format.format(new Date(time));
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
}
