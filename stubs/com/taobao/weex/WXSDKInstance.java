/*
 * Stand-in for the uni-app/Weex host's WXSDKInstance: the page instance a module or component belongs to.
 * The real one runs the page script; this one only holds the context (the host's activity).
 */
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context mContext;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
