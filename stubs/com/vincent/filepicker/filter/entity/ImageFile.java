/*
 * Replacement for MultiTypeFilePicker's ImageFile: a picked image file. Only its type is used here (the
 * image picker is not part of this replacement), so it is a NormalFile.
 */
package com.vincent.filepicker.filter.entity;

public class ImageFile extends NormalFile {
    public ImageFile(String path, String name, long size) {
        super(path, name, size);
    }
}
