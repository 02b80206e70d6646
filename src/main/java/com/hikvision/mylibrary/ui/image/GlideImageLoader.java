/*
 * Declares an empty public class with no fields or methods.
 */
package com.hikvision.mylibrary.ui.image;

public class GlideImageLoader {
}
