/*
 * Stand-in for the uni-app/Weex host's BasicComponentData: the page's description of a component.
 */
package com.taobao.weex.ui.action;

public class BasicComponentData {
    public final String mRef;
    public final String mComponentType;

    public BasicComponentData(String ref, String componentType) {
        mRef = ref;
        mComponentType = componentType;
    }
}
