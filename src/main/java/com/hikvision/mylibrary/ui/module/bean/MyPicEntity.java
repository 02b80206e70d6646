package com.hikvision.mylibrary.ui.module.bean;

import java.io.Serializable;

/**
 * Public fields for one picture entry: a load URL plus week and time strings.
 */
public class MyPicEntity implements Serializable {
    public String loadUrl;
    public String week;
    public String time;
}
