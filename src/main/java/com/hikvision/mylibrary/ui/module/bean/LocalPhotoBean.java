/*
 * Holds a local photo's path and, through BasePhotoBean, its timestamp. Two instances are equal
 * when both path and timestamp match, while the hash uses the path alone.
 */
package com.hikvision.mylibrary.ui.module.bean;

import java.io.Serializable;

/**
 * 本地照片数据
 */
public class LocalPhotoBean extends BasePhotoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 照片的path
     */
    private String path;

    public LocalPhotoBean(){}

    /**
     * The timestamp is stored in the base class, then the same time is passed to formatTimeStamp.
     */
    public LocalPhotoBean(long time, String imgPath) {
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
        // Exact class comparison, so a subclass instance never equals a LocalPhotoBean.
        if(obj.getClass()!= LocalPhotoBean.class){
            return false;
        }

        LocalPhotoBean o=(LocalPhotoBean)obj;

        if(o.getPath().equals(this.path)&&o.getTimestamp()==this.getTimestamp()){


            return true;
        }else{

            return false;
        }

    }

    @Override
    public int hashCode() {

        // Equal beans share a path, so hashing on path alone stays consistent with equals.
        return path.hashCode();
    }

}
