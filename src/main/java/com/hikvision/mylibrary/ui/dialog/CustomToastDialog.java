/*
 * Shows a short toast-like dialog with a success or warning icon and a message, and hides it after
 * a delay. The public show methods set the text and icon, then post SHOW and a delayed DISMISS to
 * a Handler, which calls the overridden show() and dismiss(). Those overrides act on an inner
 * Dialog built in the constructor, not on this Dialog's own window. The context is cast to
 * Activity, so it must be one.
 */
package com.hikvision.mylibrary.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.mylibrary.ui.utillib.PhoneUtils;
import com.hikvision.mylibrary.ui.utillib.ViewUtils;
import com.hikvision.ymlibrary.R;

public class CustomToastDialog extends Dialog {

    /**
     * Message codes for mHandler.
     */
    private static final int DISMISS = 0X21;
    private static final int SHOW = 0X22;

    private Context mContext;
    /**
     * The window that is actually shown; the constructor lays it out and sizes it once.
     */
    private Dialog mDialog;
    private TextView mTipsText;
    private ImageView iv_icon;

    /**
     * Display time in ms. Each show(String, boolean, long) call overwrites it, so showWarm and
     * showSuccess reuse the last duration given.
     */
    private long mShowTime = 1500;

    public CustomToastDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
        mDialog = new Dialog(mContext, R.style.CustomDialog);
        initView();
        initData();
    }

    private void initView() {
        mDialog.setContentView(R.layout.dialog_custom_toast);
        mDialog.setCancelable(false);
        mTipsText = mDialog.findViewById(R.id.tv_message);
        iv_icon = mDialog.findViewById(R.id.iv_icon);
    }

    private void initData() {
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Integer math gives 70% of the width, e.g. 1080 / 10 * 7 = 756.
        layoutParams.width = PhoneUtils.getWidth()/10*7;
        window.setAttributes(layoutParams);
    }

    private void setMessage(CharSequence msg) {
        mTipsText.setText(msg);
    }

    private void setIcon(int resId) {
        iv_icon.setImageResource(resId);
    }

    /**
     * Created without a Looper, so it binds to the thread that builds this dialog, and SHOW and
     * DISMISS run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISMISS:
                    dismiss();
                    break;
                case SHOW:
                    show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void show(String msg, boolean isSucess, long showTime) {
        setMessage(msg);
        this.mShowTime = showTime;
        if (mContext != null && !ViewUtils.isDestroyed((Activity) mContext)) {
            // If the dialog is already up, only the message and mShowTime change; the icon stays
            // and the pending DISMISS keeps its original time.
            if (!mDialog.isShowing()) {
                if (isSucess) {
                    setIcon(R.drawable.iv_tips_sucess);
                } else {
                    setIcon(R.drawable.iv_tips_warming);
                }
                mHandler.sendEmptyMessage(SHOW);
                // Auto-hide after mShowTime ms; a DISMISS still pending from an earlier show is
                // dropped first, so it cannot hide this one early.
                mHandler.removeMessages(DISMISS);
                mHandler.sendEmptyMessageDelayed(DISMISS, mShowTime);
            }
        }
    }

    public void showWarm(String msg) {
        show(msg, false, mShowTime);
    }

    public void showSuccess(String msg) {
        show(msg, true, mShowTime);
    }

    @Override
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            // Skips dismissing when ViewUtils reports the Activity destroyed.
            if (!ViewUtils.isDestroyed((Activity) mContext)) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            // Same guard as dismiss(), so a delayed SHOW does nothing once the Activity is gone.
            if (mContext != null && !ViewUtils.isDestroyed((Activity) mContext)) {
                mDialog.show();
            }
        }
    }
}
