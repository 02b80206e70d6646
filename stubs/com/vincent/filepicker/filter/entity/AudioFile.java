/*
 * Replacement for MultiTypeFilePicker's AudioFile: a picked audio file. Only its type is used here (the
 * audio picker is not part of this replacement), so it is a NormalFile.
 */
package com.vincent.filepicker.filter.entity;

public class AudioFile extends NormalFile {
    public AudioFile(String path, String name, long size) {
        super(path, name, size);
    }
}
