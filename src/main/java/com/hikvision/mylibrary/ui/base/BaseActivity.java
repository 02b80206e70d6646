/*
 * Base activity that gives every page shared UI helpers: a reused success or warning dialog, a
 * sliding message popup at the top of the window, keyboard hiding and window alpha control.
 * onCreate sets the context reference, a ProgressDialog and the Handler on which every delayed
 * callback here is posted, and onStart calls the onStartRequest hook. The popup helpers share
 * mMessageView and mMessageRunnable. showToastPopwindow closes any current popup, adds a new one
 * and schedules its slide-out 3000 ms later, while onStop closes it early. onPause dismisses the
 * dialog, and onDestroy drops all pending Handler callbacks.
 */
package com.hikvision.mylibrary.ui.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.hikvision.mylibrary.ui.dialog.CustomToastDialog;
import com.hikvision.mylibrary.ui.utillib.ViewUtils;
import com.hikvision.ymlibrary.R;

/**
 * Activity基类
 */
public class BaseActivity extends Activity {
    public static final String TAG = "BaseActivity";

    /**
     * Set to this in onCreate; hideKeyboard and closeMessageToast read it, so they need onCreate
     * to have run first.
     */
    protected BaseActivity context;

    public int TOKEN_INVALID_CODE_1003 = 1003; // token失效
    public int TOKEN_INVALID_CODE_1002 = 1002;

    // 进度条弹框
    public ProgressDialog mProgressDialog;

    // 公用吐司提示窗
    private CustomToastDialog mToastDialog;
    /**
     * Created in onCreate with no looper argument, so it binds to the main thread and DoNext
     * callbacks and slide-outs run on the UI thread.
     */
    protected Handler mHandler;
    /**
     * Current popup view, or null when none is shown; closeMessageToast acts only when both this
     * and mMessageRunnable are set.
     */
    protected View mMessageView;
    protected Runnable mMessageRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Created once per activity but not shown here; callers reach it through the public field.
        mProgressDialog = new ProgressDialog(this);
        mHandler = new Handler();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the hook fires again each time the page comes back to the
        // foreground, not only once.
        onStartRequest();
    }

    @Override
    protected void onPause() {
        // 页面暂停时，关闭提示dialog
        dismissToastDialog();

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //页面不可见时，销毁提示消息view
        closeMessageToast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending DoNext callbacks and the popup's slide-out do not run once the page is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Empty hook for subclasses, called from onStart after super.onStart.
     */
    protected void onStartRequest() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    protected boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    protected String getStringById(int id) {
        return getResources().getString(id);
    }

    /**
     * These overloads differ only in success versus warning display, text versus string resource
     * id, and whether a DoNext follows; all of them go through showToastDialog.
     */
    public void showSuccessToastDialog(String strRes, final DoNext doNext) {
        showToastDialog(true, strRes, doNext);
    }

    public void showSuccessToastDialog(int strRes, final DoNext doNext) {
        showToastDialog(true, getResources().getString(strRes), doNext);
    }

    public void showWarmingToastDialog(String strRes, final DoNext doNext) {
        showToastDialog(false, strRes, doNext);
    }

    public void showWarmingToastDialog(int strRes, final DoNext doNext) {
        showToastDialog(false, getResources().getString(strRes), doNext);
    }

    protected void showSuccessToastDialog(String content) {
        showToastDialog(true, content, null);
    }

    protected void showSuccessToastDialog(int strRes) {
        showToastDialog(true, getResources().getString(strRes), null);
    }

    public void showWarmingToastDialog(String content) {
        showToastDialog(false, content, null);
    }

    public void showWarmingToastDialog(int strRes) {
        showToastDialog(false, getResources().getString(strRes), null);
    }

    /**
     * Creates one CustomToastDialog lazily and reuses it for every later call instead of building
     * a new dialog each time.
     */
    private void showToastDialog(boolean isSuccess, String content, final DoNext doNext) {
        // 页面不存在了，不再显示DIALOG
        if (ViewUtils.isDestroyed(getActivity())) {
            return;
        }
        if (mToastDialog == null) {
            mToastDialog = new CustomToastDialog(this);
        }
        if (isSuccess) {
            mToastDialog.showSuccess(content);
        } else {
            mToastDialog.showWarm(content);
        }
        // Without a DoNext the dialog is only shown; this method never dismisses it, and onPause
        // does.
        if (doNext == null) {
            return;
        }

        // DoNext runs 2000 ms later on mHandler; nothing here keeps a handle to this Runnable, so
        // onPause and onStop do not cancel it; onDestroy does.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doNext.onNext();
            }
        }, 2000);
    }

    /**
     * Does nothing if no dialog has been created yet.
     */
    public void dismissToastDialog() {
        if (mToastDialog != null) {
            mToastDialog.dismiss();
        }
    }

    public boolean isToastDialogShowing() {
        return false;
    }

    /**
     * Returns this activity; showToastDialog checks whether the page was destroyed through this
     * method.
     */
    protected Activity getActivity() {
        return this;
    }

    protected Context getContext() {
        return this;
    }

    // 关闭软键盘
    public static void closeKeyBoard(TextView keyNumber, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keyNumber.getWindowToken(), 0);
    }

    /**
     * Takes the window token directly and uses the context field, so it depends on onCreate having
     * run.
     */
    public void hideKeyboard(IBinder view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view, 0);
    }

    /**
     * 显示通知效果的信息提示框
     * @param context
     * @param resId
     * @param doNext
     */
    protected void showToastPopwindow(Context context, int resId, final DoNext doNext) {
        showToastPopwindow(context, getStringById(resId), doNext);
    }

    protected void showToastPopwindow(Context context, int resId) {
        showToastPopwindow(context, getStringById(resId), null);
    }

    protected void showToastPopwindow(Context context, String msg) {
        showToastPopwindow(context, msg, null);
    }

    protected void showToastPopwindow(Context context, String msg, final DoNext doNext) {
        //保证同一时刻只有一个提示消息框存在
        closeMessageToast();
        // The popup is a panel over this activity's window, added through its WindowManager, which
        // gives it the window's token; closeMessageToast must remove it.
        final WindowManager wm = getWindowManager();
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Inflated with a null root, so the layout's own root layout attributes are ignored and
        // the params set below decide the size.
        mMessageView = LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.message_toast_xml, null);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 50 dp to pixels, rounded to the nearest value: at density 2.0 this is (int)(100
        // + 0.5) = 100 px; at 1.5 it is (int)(75 + 0.5) = 75 px.
        params.height = (int) (50 * density + 0.5f);
        // The popup spans the full screen width.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT; //背景透明处理
        params.dimAmount = 0.9f;
        params.gravity = Gravity.CENTER | Gravity.TOP;
        // Drops the popup 45 dp from the top, for example (int)(90 + 0.5) = 90 px at density 2.0.
        params.y = (int) (45 * density + 0.5f);
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // Like a toast it takes neither focus nor touches, which stay with the page below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // This assignment replaces the CENTER | TOP set above; because the width is MATCH_PARENT,
        // horizontal placement is unchanged.
        params.gravity = Gravity.TOP;//显示位置

        // The slide-in moves the view from 700 px above its place down to 0 over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mMessageView, "translationY", -700f, 0f);
        animator.setDuration(500);
        animator.start();

        // The message layout must contain a TextView with id text for this lookup to succeed.
        TextView textView = mMessageView.findViewById(R.id.text);
        textView.setText(msg);
        wm.addView(mMessageView, params);
        // The slide-out acts on this popup only: a newer one may replace the fields before it ends.
        final View messageView = mMessageView;
        //3s后, 使提示消息框回到之前的位置
        mMessageRunnable = new Runnable() {
            @Override
            public void run() {
                final ObjectAnimator animator = ObjectAnimator
                        .ofFloat(messageView, "translationY", 0f, -700f);
                animator.setDuration(300);
                animator.start();

                // Adding the listener right after start still catches the end, because the
                // animation finishes on a later frame.
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // The view is removed only after the slide-up finishes; DoNext then
                            // runs after removal, so it never fires when closeMessageToast removed
                            // the popup first (removeView throws for it, and the fields, which then
                            // hold a newer popup, stay).
                            wm.removeView(messageView);
                            mMessageView = null;
                            mMessageRunnable = null;

                            if (doNext != null) {
                                doNext.onNext();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        };
        // The popup stays 3000 ms after it is added, then slides out over 300 ms, so a DoNext runs
        // about 3.3 s after the call.
        mHandler.postDelayed(mMessageRunnable, 3000);
    }

    /**
     * 控制窗口背景颜色
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole window through its attributes; callers restore full
        // opacity by passing 1.0f.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //设置透明度从0.0到1.0,0.0完全透明,1.0完全不透明
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Cancels a pending slide-out and removes the popup at once, without an exit animation.
     */
    private void closeMessageToast() {
        if (mMessageView != null && mMessageRunnable != null) {
            mHandler.removeCallbacks(mMessageRunnable);
            WindowManager wm = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(mMessageView);
            mMessageView = null;
            mMessageRunnable = null;
        }
    }

    /**
     * Callback that runs after a dialog or popup has been shown for its time, always on the UI
     * thread.
     */
    public interface DoNext {
        void onNext();
    }
}
