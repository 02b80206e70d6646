/*
 * Abstract base activity that implements the view's feedback callbacks for a presenter: success,
 * error, empty and timeout prompts are shown as toast dialogs, and each is posted to the main
 * thread through mRootMainHandler when called from another thread. The variants that take a View
 * also swap that view in its parent for an inflated empty or error page at the same child index.
 * That page's reload button puts the view back, or reloads a WebView, once a network is available,
 * and showRecover undoes the swap after a later success. The four private view fields record the
 * most recent swap and are shared by loadExceptionHandle and showRecover. Cancelling a dialog
 * unsubscribes the presenter, and subclasses fill in reload, showLoading and showComplete.
 */
package com.hikvision.mylibrary.ui.root;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.hikvision.mylibrary.ui.base.BasePresenter;
import com.hikvision.mylibrary.ui.base.IBaseActivity;
import com.hikvision.mylibrary.ui.listener.OnPreventRepeatedClickListener;
import com.hikvision.mylibrary.ui.utillib.NetUtils;
import com.hikvision.mylibrary.ui.utillib.ThreadUtil;
import com.hikvision.mylibrary.ui.utillib.ViewUtils;
import com.hikvision.ymlibrary.R;

public abstract class RootActivity<T extends BasePresenter> extends IBaseActivity<T> implements DialogInterface.OnCancelListener {

    /**
     * 数据为空的页面类型
     */
    private static final int TYPE_LOAD_EMPTY = 16;
    /**
     * 加载失败的页面类型
     */
    private static final int TYPE_LOAD_ERROR = 17;

    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread, where dialogs
     * and view changes must happen.
     */
    public Handler mRootMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 添加 dataErrorPage 过后的父视图
     */
    private ViewGroup mParentView;
    /**
     * dataErrorPage 在父视图中的下标值
     */
    private int mIndexOfChild;
    /**
     * 显示数据为空或者加载失败页面
     */
    private View mLoadExceptionPage;
    /**
     * 需要被显示的页面
     */
    private View mShowView;

    /**
     * 成功提示
     */
    @Override
    public void showSuccess(final String msg) {
        // On the main thread the dialog is shown at once; from any other thread it is posted so it
        // runs on the UI thread later.
        if (ThreadUtil.isMainThread()) {
            showSuccessToastDialog(msg);
        } else {
            mRootMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showSuccessToastDialog(msg);
                }
            });
        }
    }

    @Override
    public void showSuccess(int resId) {
        showSuccess(getStringById(resId));
    }

    @Override
    public void showError(String msg, boolean isShowLoadErrorTitle) {
        // An empty message falls back to the generic failure text, so the user never sees a blank
        // prompt.
        String prompt = msg;
        if (isEmpty(prompt)) {
            prompt = getStringById(R.string.operate_fail_please_again);
        }
        // showComplete runs first so a subclass can end its loading indicator before the prompt
        // appears.
        showComplete();
        if (ThreadUtil.isMainThread()) {
            showWarmingToastDialog(prompt);
        } else {
            final String finalPrompt = prompt;
            mRootMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showWarmingToastDialog(finalPrompt);
                }
            });
        }
    }

    @Override
    public void showError(Throwable e, boolean isShowLoadErrorTitle) {
        String message = null;
        // The throwable's text is used only when it is present and non-empty; for example, a new
        // IOException() has no message, so null is passed on and the default failure text is
        // shown.
        if (e != null && (!isEmpty(e.getMessage()))) {
            message = e.getMessage();
        }
        showError(message, isShowLoadErrorTitle);
    }

    @Override
    public void showError(int resId, boolean isShowLoadErrorTitle) {
        showError(getStringById(resId), isShowLoadErrorTitle);
    }

    /**
     * Unlike the two-argument form, this also replaces showView with the error page; both steps go
     * into one Runnable so the toast and the swap happen together and in order on the UI thread.
     */
    @Override
    public void showError(String msg, final View showView, final boolean isShowLoadErrorTitle) {
        String prompt = msg;
        if (isEmpty(prompt)) {
            prompt = getStringById(R.string.operate_fail_please_again);
        }
        showComplete();
        if (ThreadUtil.isMainThread()) {
            showWarmingToastDialog(prompt);
            loadExceptionHandle(showView, TYPE_LOAD_ERROR, isShowLoadErrorTitle);
        } else {
            final String finalPrompt = prompt;
            mRootMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showWarmingToastDialog(finalPrompt);
                    loadExceptionHandle(showView, TYPE_LOAD_ERROR, isShowLoadErrorTitle);
                }
            });
        }
    }

    @Override
    public void showError(Throwable e, View view, boolean isShowLoadErrorTitle) {
        String message = null;
        if (e != null && (!isEmpty(e.getMessage()))) {
            message = e.getMessage();
        }
        showError(message, view, isShowLoadErrorTitle);
    }

    @Override
    public void showError(int resId, View view, boolean isShowLoadErrorTitle) {
        showError(getStringById(resId), view, isShowLoadErrorTitle);
    }

    @Override
    public void showEmpty() {
        // The empty string makes the next overload substitute the data_empty text.
        showEmpty("");
    }

    @Override
    public void showEmpty(String msg) {
        showComplete();
        String prompt = msg;
        if (isEmpty(prompt)) {
            prompt = getStringById(R.string.data_empty);
        }
        if (ThreadUtil.isMainThread()) {
            showWarmingToastDialog(prompt);
        } else {
            final String finalPrompt = prompt;
            mRootMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showWarmingToastDialog(finalPrompt);
                }
            });
        }
    }

    @Override
    public void showEmpty(final View showView) {
        showComplete();
        if (ThreadUtil.isMainThread()) {
            // This overload takes no message, so the fixed data_empty text is always shown before
            // the empty page replaces the view.
            showWarmingToastDialog(R.string.data_empty);
            loadExceptionHandle(showView, TYPE_LOAD_EMPTY, false);
        } else {
            mRootMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showWarmingToastDialog(R.string.data_empty);
                    loadExceptionHandle(showView, TYPE_LOAD_EMPTY, false);
                }
            });
        }
    }

    @Override
    public void showEmpty(String msg, final View showView) {
        showComplete();
        String prompt = msg;
        if (isEmpty(prompt)) {
            prompt = getStringById(R.string.data_empty);
        }
        if (ThreadUtil.isMainThread()) {
            showWarmingToastDialog(prompt);
            loadExceptionHandle(showView, TYPE_LOAD_EMPTY, false);
        } else {
            final String finalPrompt = prompt;
            mRootMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showWarmingToastDialog(finalPrompt);
                    loadExceptionHandle(showView, TYPE_LOAD_EMPTY, false);
                }
            });
        }
    }

    @Override
    public void showEmpty(int resId, View view) {
        showEmpty(getStringById(resId), view);
    }

    @Override
    public void showEmpty(Throwable e, View view) {
        // A null or message-less throwable leads to the default data_empty text in
        // showEmpty(String, View).
        String message = null;
        if (e != null && (!isEmpty(e.getMessage()))) {
            message = e.getMessage();
        }
        showEmpty(message, view);
    }

    /**
     * 显示加载异常的页面
     *
     * @param showView               需要替换的视图
     * @param type                   数据类型，为空或者加载失败
     */
    public void loadExceptionHandle(final View showView, int type, final boolean isShowLoadErrorTitle) {
        // With no view, nothing is swapped and the fields keep the previous swap.
        if (showView == null) {
            return;
        }
        // mShowView is recorded even when the view has no parent, and showRecover later checks it.
        mShowView = showView;
        mParentView = (ViewGroup) showView.getParent();
        if (mParentView != null) {
            Button reloadBt;
            if (type == TYPE_LOAD_EMPTY) {
                // A new page is inflated on every call, and only its own button is wired below.
                mLoadExceptionPage = LayoutInflater.from(this).inflate(R.layout.load_empty_page, null, false);
                reloadBt = mLoadExceptionPage.findViewById(R.id.btn_load_empty_reload);
            } else {
                mLoadExceptionPage = LayoutInflater.from(this).inflate(R.layout.load_error_page, null, false);
                reloadBt = mLoadExceptionPage.findViewById(R.id.btn_load_error_reload);
            }
            // The swap and the click wiring happen only when the helper reports that the parent
            // does not already hold this page.
            if (!ViewUtils.isParentViewContainTagView(mParentView, mLoadExceptionPage)) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mLoadExceptionPage.setLayoutParams(layoutParams);

                // The index is read before removal so the page takes the same slot; for example, a
                // view at index 2 of 4 children is replaced at index 2, and its siblings keep
                // their order.
                mIndexOfChild = mParentView.indexOfChild(showView);

                //移除需要显示的视图
                mParentView.removeView(showView);
                //拿到移除视图的下标，再把加载失败的布局添上去
                mParentView.addView(mLoadExceptionPage, mIndexOfChild);
                // A later call replaces the fields, so the button keeps its own page and slot.
                final View loadExceptionPage = mLoadExceptionPage;
                final int indexOfChild = mIndexOfChild;
                reloadBt.setOnClickListener(new OnPreventRepeatedClickListener() {
                    @Override
                    public void onPreventRepeatedClick(View view) {
                        // With no network the error page stays in place and a network-off prompt
                        // is shown instead.
                        if (NetUtils.getNetWorkState(getContext()) != NetUtils.NETWORK_NONE) {
                            // The parent is read again from this error page at click time, because
                            // mParentView may have been reassigned by a later call.
                            mParentView = (ViewGroup) loadExceptionPage.getParent();
                            mParentView.removeView(loadExceptionPage);
                            // A String tag under tag_webview_url on a WebView selects the WebView
                            // reload path; any other view goes back unchanged and the reload hook
                            // is called.
                            Object tag = showView.getTag(R.id.tag_webview_url);
                            if (showView instanceof WebView && tag != null && tag instanceof String) {
                                WebView webView = (WebView) showView;
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                                String link = (String) tag;
                                if (link.contains("/api")) {
                                    // 接口地址时先回退一次，再重新加载
                                    webView.goBack();
                                    webView.reload();
                                } else {
                                    // A stored address without "/api" is simply loaded again.
                                    webView.loadUrl(link);
                                }
                                // The layout params are reset to fill the parent before the
                                // WebView is put back.
                                webView.setLayoutParams(layoutParams);
                                // The captured index is the slot this error page held until it was
                                // removed just above.
                                mParentView.addView(webView, indexOfChild);
                            } else {
                                mParentView.addView(showView, indexOfChild);
                                // The subclass hook receives the clicked reload button, not the
                                // restored view.
                                reload(view);
                            }
                        } else {
                            // This two-argument showError only shows the network-off prompt; it
                            // does not replace any view, so the error page stays.
                            showError(R.string.network_off, isShowLoadErrorTitle);
                        }
                    }
                });
            }
        }
    }

    /**
     * 加载失败，再次加载成功时需要恢复视图
     */
    @Override
    public void showRecover() {
        // If no parent was recorded, it is looked up from the error page; with no page at all
        // there is nothing to undo.
        if (mParentView == null) {
            if (mLoadExceptionPage == null) {
                return;
            }
            mParentView = (ViewGroup) mLoadExceptionPage.getParent();
        }
        //mShowView != null 说明之前显示过异常视图， mLoadExceptionPage 是异常视图
        if (mParentView != null && mLoadExceptionPage != null) {
            // Without a recorded original view, the error page is left in place.
            if (mShowView != null) {
                // The original view is re-added only when the parent no longer holds it, into the
                // error page's slot, which is read while the page is still there.
                if (!ViewUtils.isParentViewContainTagView(mParentView, mShowView)) {
                    if (ViewUtils.isParentViewContainTagView(mParentView, mLoadExceptionPage)) {
                        // The slot is read before the page is removed; if it is -1, the view is
                        // appended at the end instead.
                        int indexOfChild = mParentView.indexOfChild(mLoadExceptionPage);
                        if (indexOfChild != -1) {
                            mParentView.addView(mShowView, indexOfChild);
                        } else {
                            mParentView.addView(mShowView);
                        }
                    }
                }
                //移除加载失败的页面
                mParentView.removeView(mLoadExceptionPage);
            }
        }
    }

    /**
     * 加载过程提示
     */
    @Override
    public void showLoading() {

    }

    /**
     * 加载完成
     */
    @Override
    public void showComplete() {

    }

    /**
     * Ends loading through showComplete, then shows the timeout text on the UI thread with the
     * same thread check as the other prompts.
     */
    @Override
    public void showTimeout() {
        showComplete();
        if (ThreadUtil.isMainThread()) {
            showWarmingToastDialog(R.string.operate_timeout);
        } else {
            mRootMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showWarmingToastDialog(R.string.operate_timeout);
                }
            });
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The presenter may not exist yet; when it does, cancelling a dialog this activity listens
        // to calls its unSubscribe.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Default no-op, called only from the reload button when the replaced view is not a WebView
     * carrying a String url tag.
     */
    protected void reload(View view) {

    }

}
