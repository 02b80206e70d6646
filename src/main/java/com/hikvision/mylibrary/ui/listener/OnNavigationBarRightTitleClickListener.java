/*
 * Callback given the clicked view and an object passed along with the click.
 */
package com.hikvision.mylibrary.ui.listener;

import android.view.View;

public interface OnNavigationBarRightTitleClickListener {
    void onNavigationBarRightTitleClick(View view, Object mRightTitleObject);
}
