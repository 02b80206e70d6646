/*
 * Stand-in for the uni-app/Weex host's WXComponent: a native view in a page. The host calls
 * createView() once, then the attribute setters and methods.
 */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private T mHost;

    /**
     * Unlike Weex, this stub drops parent and basicComponentData.
     */
    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        mInstance = instance;
    }

    protected abstract T initComponentHostView(Context context);

    public void createView() {
        mHost = initComponentHostView(getContext());
    }

    public T getHostView() {
        return mHost;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public Context getContext() {
        return mInstance.getContext();
    }

    /** The host calls it when its activity is destroyed. */
    public void onActivityDestroy() {
    }
}
