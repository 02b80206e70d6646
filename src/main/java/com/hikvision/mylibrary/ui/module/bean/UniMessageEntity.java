package com.hikvision.mylibrary.ui.module.bean;

import java.io.Serializable;

/**
 * Serializable holder for one data string, which toString wraps in a JSON-like object.
 */
public class UniMessageEntity implements Serializable {
    public String data;

    @Override
    public String toString() {
        // Data is inserted verbatim, so null prints as "null" in quotes.
        return "{\"data\":\"" + data + "\"" + '}';
    }
}
