package com.hikvision.mylibrary.ui.module.bean;

import java.util.Date;

/**
 * 时间的标题栏
 */
public class TimeTitleBean extends BasePhotoBean {

    /**
     * 时间标题
     */
    private String timeTitle;

    /**
     * 传进来的时间转化为时间标题,若为今天的日期,则日期部分转化为今天
     * 
     * @param timeTitle
     *            需要转化的时间
     */
    public TimeTitleBean(String timeTitle) {
        super();

        // format comes from BasePhotoBean. When the title equals today's formatted date exactly,
        // the prefix before the last four characters is replaced. The result is "今天 " followed by
        // those four characters.
        String today = format.format(new Date(System.currentTimeMillis())).toString();
        if (today.equals(timeTitle)) {
            this.timeTitle = timeTitle.replace(timeTitle.substring(0, timeTitle.length() - 4), "今天 ");
        } else {
            this.timeTitle = timeTitle;
        }

    }

    /**
     * Leaves timeTitle null until setTimeTitle is called.
     */
    public TimeTitleBean() {
        super();
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

}
