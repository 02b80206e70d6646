package com.hikvision.mylibrary.ui.module.bean;

import java.io.Serializable;

/**
 * 远程视频数据
 */
public class RemoteVideoBean extends BasePhotoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String content;
    private long length;
    private String thumb;
    private long time;
    private boolean isDownloaded;

    /**
     * The flag takes no part in equals or hashCode.
     */
    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public boolean isDownloaded(){
        return isDownloaded;
    }

    public void setId(int id){
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLength(long length){
        this.length = length;
    }

    public void setThumb(String thumb){
        this.thumb = thumb;
    }

    /**
     * Sets the local field, the base timestamp and the formatted value together. equals compares
     * the base timestamp.
     */
    public void setTime(long time){
        this.time = time;
        super.setTimestamp(time);
        super.formatTimeStamp(time);
    }

    public int getId(){
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getLength(){
        return length;
    }

    public String getThumb(){
        return thumb;
    }

    public long getTime(){
        return time;
    }

    @Override
    public boolean equals(Object obj) {
        if(this==obj){
            return true;
        }
        // Calls getClass on obj, so a null argument raises NullPointerException. Any other class,
        // subclasses included, returns false.
        if(obj.getClass()!= RemoteVideoBean.class){
            return false;
        }

        RemoteVideoBean o=(RemoteVideoBean)obj;

        // Calls equals on the other bean's content and thumb, so both must be non-null there.
        // Length, the downloaded flag and the local time field are not compared.
        if(o.getContent().equals(this.content)&&o.getTimestamp()==this.getTimestamp()&&o.getThumb().equals(this.thumb)&&o.getId()==this.id){


            return true;
        }else{

            return false;
        }

    }

    @Override
    public int hashCode() {

        // Sums the hashes of content and thumb plus id, with int overflow wrapping. Equal beans
        // match on all three, so their hashes match. A null content or thumb raises
        // NullPointerException.
        return content.hashCode()+thumb.hashCode()+id;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
