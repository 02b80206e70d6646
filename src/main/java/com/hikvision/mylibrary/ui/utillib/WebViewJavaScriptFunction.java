/*
 * Single-method callback that hands Java one String tag per call.
 */
package com.hikvision.mylibrary.ui.utillib;

/**
 * Js 回调java
 */
public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);
}
