/*
 * Stand-in for the uni-app/Weex host's JSCallback: what native code calls to answer page script.
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
