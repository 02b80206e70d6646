/*
 * Weex module that offers JavaScript a track setup entry point; onActivityStart only defers to the
 * base module, and initTrack takes a JSON payload and a callback.
 */
package com.hikvision.mylibrary;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 描述：轨迹模块
 */
public class AMapTrackModule extends WXModule {

    @Override
    public void onActivityStart()
    {
        super.onActivityStart();
    }

    /**
     * 轨迹初始化（暂未实现）
     */
    @JSMethod(uiThread = true)
    public void initTrack(JSONObject data, JSCallback jsCallback) {
    }

}
