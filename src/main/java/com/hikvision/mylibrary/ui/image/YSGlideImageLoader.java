/*
 * Declares a class with no fields, constructors or methods.
 */
package com.hikvision.mylibrary.ui.image;

public class YSGlideImageLoader {
}
