/*
 * Holds a local video's path and, through BasePhotoBean, its timestamp. Equality needs both path
 * and timestamp to match, while the hash uses the path only.
 */
package com.hikvision.mylibrary.ui.module.bean;

import java.io.Serializable;

/**
 * 本地视频数据
 */
public class LocalVideoBean extends BasePhotoBean implements Serializable {
    /**
     * 视频的path
     */
    private String path;

    /**
     * 视频拍摄的时间
     */
    private String date;

    public LocalVideoBean(){}

    /**
     * Stores the time in the base class first, then passes it to formatTimeStamp.
     */
    public LocalVideoBean(long time, String imgPath) {
        super();
        super.setTimestamp(time);
        this.path=imgPath;
        super.formatTimeStamp(time);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object obj) {
        if(this==obj){
            return true;
        }
        // Requires the exact class, so subclasses never compare equal.
        if(obj.getClass()!= LocalVideoBean.class){
            return false;
        }

        LocalVideoBean o=(LocalVideoBean)obj;

        if(o.getPath().equals(this.path)&&o.getTimestamp()==this.getTimestamp()){

            return true;
        }else{

            return false;
        }

    }

    @Override
    public int hashCode() {

        // Equal beans always share a path, so this hash agrees with equals.
        return path.hashCode();
    }

}
