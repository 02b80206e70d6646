/*
 * Replacement for MultiTypeFilePicker's Constant: the request codes and the extra keys of the
 * pickers (only the file picker, NormalFilePickActivity, is part of this replacement).
 */
package com.vincent.filepicker;

public class Constant {
    public static final String MAX_NUMBER = "MaxNumber";

    public static final int REQUEST_CODE_PICK_IMAGE = 0x100;
    public static final int REQUEST_CODE_PICK_VIDEO = 0x200;
    public static final int REQUEST_CODE_PICK_AUDIO = 0x300;
    public static final int REQUEST_CODE_PICK_FILE = 0x400;

    public static final String RESULT_PICK_IMAGE = "ResultPickImage";
    public static final String RESULT_PICK_VIDEO = "ResultPickVideo";
    public static final String RESULT_PICK_AUDIO = "ResultPickAudio";
    public static final String RESULT_PICK_FILE = "ResultPickFile";
}
