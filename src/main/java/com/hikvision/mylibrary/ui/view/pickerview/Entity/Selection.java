/*
 * Plain holder for one set of ticket filter conditions; it stores whatever the setters are given
 * and checks neither the time format nor the code ranges. Unset string fields stay null, which
 * differs from the empty string the field comments give for no limit, while an unset eventType is
 * 0 and so already means all.
 */
package com.hikvision.mylibrary.ui.view.pickerview.Entity;

/**
 * 筛选条件: 起止时间(yyyy-MM-dd HH:mm:ss)、工单类型、工单状态、事件类型
 */
public class Selection {
    private String starttime;//开始时间
    private String endtime;//结束时间
    private String formtype;//工单类型 "0".."4", "" 为不限
    private String forstate;//工单状态 "0".."2", "" 为不限
    private int eventType;//事件类型, 0 为全部

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getFormtype() {
        return formtype;
    }

    public void setFormtype(String formtype) {
        this.formtype = formtype;
    }

    public String getForstate() {
        return forstate;
    }

    public void setForstate(String forstate) {
        this.forstate = forstate;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
