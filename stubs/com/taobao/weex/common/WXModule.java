/*
 * Stand-in for the uni-app/Weex host's WXModule: the base of native modules. The host sets
 * mWXSDKInstance and forwards its activity's life cycle and results.
 */
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityStart() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
