/*
 * Shows the photo album screen with a toggle between browse and select mode, and a delete control
 * that only appears in select mode. The screen keeps no photo data itself: it posts mode and
 * delete actions to the shared EventAdapter bus, and updates its "selected count" label from
 * LOCAL_SELECT_NUM events that come back.
 */
package com.hikvision.mylibrary.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hikvision.mylibrary.ui.eventbus.ActionType;
import com.hikvision.mylibrary.ui.eventbus.Event;
import com.hikvision.mylibrary.ui.eventbus.EventAdapter;
import com.hikvision.mylibrary.ui.eventbus.EventCallBack;
import com.hikvision.ymlibrary.R;

public class MyPhotoActivity extends FragmentActivity implements EventCallBack, View.OnClickListener {
    private MyPhotoActivity context;
    TextView tvToolBarTitle;
    TextView tv_select;
    RelativeLayout rl_delete;
    TextView tv_text;
    ImageView iv_delete;
    private boolean isSelectMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo);
        tvToolBarTitle = findViewById(R.id.tvToolBarTitle);
        tvToolBarTitle.setText("我的相册");
        tv_select = findViewById(R.id.tv_select);
        tv_select.setOnClickListener(this);
        rl_delete = findViewById(R.id.rl_delete);
        iv_delete = findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        findViewById(R.id.tv_toolbar_back).setOnClickListener(this);
        tv_text = findViewById(R.id.tv_text);
        context = this;
        // Registration lasts from here until onDestroy, so events posted while the screen is
        // paused or hidden still reach onEvent.
        EventAdapter.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventAdapter.get().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_select) {
            // The label text, not isSelectMode, decides which way the toggle goes, so the label
            // strings here and in setText must stay identical.
            if ("选择".equals(tv_select.getText().toString())) {
                tv_select.setText("取消");
                isSelectMode = true;
                // Listeners on the bus switch their lists into selection mode on this action; the
                // cancel action below switches them back.
                EventAdapter.get().post(ActionType.Photo.LOCAL_DELETE_MODE_TO);
                rl_delete.setVisibility(View.VISIBLE);
            } else {
                tv_select.setText("选择");
                isSelectMode = false;
                EventAdapter.get().post(ActionType.Photo.LOCAL_DELETE_MODE_CANCEL);
                rl_delete.setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_delete) {
            // The delete icon posts a request only and removes nothing here; whoever holds the
            // selection performs the delete.
            EventAdapter.get().post(ActionType.Photo.LOCAL_DELETE_SELECT);
        } else if (id == R.id.tv_toolbar_back) {
            finish();
        }
    }

    @Override
    public void onEvent(Event event) {
        String action = event.getAction();
        if (ActionType.Photo.LOCAL_SELECT_NUM.equals(action)) {
            // The event must carry an Integer under "delNum"; a missing key or another type makes
            // this cast or its unboxing throw.
            int delNum = (Integer) event.get("delNum");
            tv_text.setText("共选择" + delNum + "张图片");
        }
    }
}
