/*
 * Replacement for MultiTypeFilePicker's VideoFile: a picked video file. Only its type is used here (the
 * video picker is not part of this replacement), so it is a NormalFile.
 */
package com.vincent.filepicker.filter.entity;

public class VideoFile extends NormalFile {
    public VideoFile(String path, String name, long size) {
        super(path, name, size);
    }
}
