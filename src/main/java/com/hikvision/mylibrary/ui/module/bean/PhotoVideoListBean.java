package com.hikvision.mylibrary.ui.module.bean;

import java.util.List;

/**
 * 照片或视频的集合数据
 */
public class PhotoVideoListBean extends BasePhotoBean {

    /**
     * 照片或视频的日期时间
     */
    private String date;

    /**
     * 照片或视频的集合
     */
    private List<BasePhotoBean> list;

    /**
     * These overrides read and write this class's own date field, not whatever date the base class
     * keeps.
     */
    @Override
    public String getDate() {
        return date;
    }

    @Override
    public void setDate(String date) {
        this.date = date;
    }

    public PhotoVideoListBean(){}

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public PhotoVideoListBean(String date, List<BasePhotoBean> list) {
        super();
        this.date = date;
        this.list = list;
    }

    /**
     * Leaves date null until setDate is called.
     */
    public PhotoVideoListBean(List<BasePhotoBean> list) {
        super();
        this.list = list;
    }

    public List<BasePhotoBean> getList() {
        return list;
    }

    public void setList(List<BasePhotoBean> list) {
        this.list = list;
    }

}
