/*
 * Runtime-retained field annotation carrying a sort key, so reflection can read it when request
 * parameters are assembled.
 */
package com.hikvision.mylibrary.ui.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求参数字段，ReflectUtils 按 sort 排序后拼接
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Param {
    int sort();
}
