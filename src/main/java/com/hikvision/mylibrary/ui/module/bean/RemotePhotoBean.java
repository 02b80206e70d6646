package com.hikvision.mylibrary.ui.module.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 远程照片数据
 */
public class RemotePhotoBean  extends BasePhotoBean implements Serializable {
    /**
     * Fixed id so serialized instances remain readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String content;
    private long length;
    private String thumb;
    private long time;
    /**
     * Not used by equals or hashCode, so toggling it does not change the bean's identity in sets
     * or maps.
     */
    private boolean isDownloaded;

    public RemotePhotoBean(){}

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
     * Writes the value to the local field, to the base timestamp, and through formatTimeStamp.
     * equals reads the base timestamp, so this setter is what makes time count toward equality.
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

    /**
     * Equal when content, timestamp, thumb and id all match; null is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(this==obj){
            return true;
        }
        // Requires the exact class, so a subclass instance never equals a RemotePhotoBean.
        if(obj == null || obj.getClass() != RemotePhotoBean.class){
            return false;
        }

        RemotePhotoBean o=(RemotePhotoBean)obj;

        // Objects.equals treats two null contents or two null thumbs as equal. Length, the local
        // time field and the downloaded flag are not compared.
        if(Objects.equals(o.getContent(),this.content)&&o.getTimestamp()==this.getTimestamp()&&Objects.equals(o.getThumb(),this.thumb)&&o.getId()==this.id){


            return true;
        }else{

            return false;
        }

    }

    @Override
    public int hashCode() {

        // Sums the hashes of content, thumb and id, so it stays consistent with equals; a null
        // content or thumb counts as 0.
        return Objects.hashCode(content)+Objects.hashCode(thumb)+id;
    }

}
