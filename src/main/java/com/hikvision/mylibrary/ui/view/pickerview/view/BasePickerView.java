/*
 * Builds a dimming overlay once in the constructor and attaches it to or detaches it from the
 * given root layout; subclasses put their layout into contentContainer, which sits at the bottom,
 * and look views up through findViewById. isShowing reads the overlay's parent, so a repeated show
 * or dismiss does nothing.
 */
package com.hikvision.mylibrary.ui.view.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 挂在界面根布局上的弹出层: 半透明遮罩, 底部是子类放入布局的 contentContainer
 */
public class BasePickerView {
    private final ViewGroup decorView;//挂载到的根布局
    private final ViewGroup rootView;//遮罩
    protected ViewGroup contentContainer;

    public BasePickerView(Context context, View viewroot) {
        // The root passed in must be a ViewGroup, or this cast throws ClassCastException.
        decorView = (ViewGroup) viewroot;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);//挡住下面界面的点击
        contentContainer = new FrameLayout(context);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void show() {
        if (!isShowing()) {
            decorView.addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            decorView.removeView(rootView);
        }
    }
}
