/*
 * Callbacks a presenter uses to put a screen into success, error, empty, timeout, recover, loading
 * or complete states. The overloads take a message as text, a string resource id or a Throwable,
 * an optional View, and a flag that chooses whether a dialog is shown.
 */
package com.hikvision.mylibrary.ui.base;

import android.view.View;

public interface BaseView {

    void showSuccess(String content);

    void showError(String msg, boolean isShowDialog);

    void showError(Throwable e, boolean isShowDialog);

    void showError(String msg, View view, boolean isShowDialog);

    void showError(Throwable e, View view, boolean isShowDialog);

    void showEmpty();

    void showEmpty(String content);

    void showEmpty(Throwable e, View view);

    void showEmpty(String content, View view);

    void showTimeout();

    void showRecover();

    void showLoading();

    void showComplete();

    void showSuccess(int resId);

    void showError(int msgId, boolean isShowDialog);

    void showError(int msgId, View view, boolean isShowDialog);

    void showEmpty(int msgId, View view);

    void showEmpty(View view);
}
