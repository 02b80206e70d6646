/*
 * Activity template that ties a layout and a presenter together. onCreate calls
 * beforeSetContentView, sets the layout from getLayoutId, then onViewCreated runs initView,
 * setListener and initInject before attaching the presenter with this activity as its view.
 * initInject is where a subclass assigns mPresenter, because the attach happens right after it,
 * and onDestroy detaches the presenter before the base cleanup. The activity also serves as its
 * own click and navigation bar listener; the return button and the back key both finish the page.
 */
package com.hikvision.mylibrary.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.hikvision.mylibrary.ui.listener.OnNavigationBarReturnClickListener;
import com.hikvision.mylibrary.ui.listener.OnNavigationBarRightTitleClickListener;

public abstract class IBaseActivity<T extends BasePresenter> extends BaseActivity implements BaseView,
        View.OnClickListener, OnNavigationBarReturnClickListener, OnNavigationBarRightTitleClickListener {

    /**
     * Null until initInject assigns it; every use here checks for null, so a page may run without
     * a presenter.
     */
    protected T mPresenter;

    protected OnNavigationBarReturnClickListener mOnNavigationBarReturnClickListener;
    protected OnNavigationBarRightTitleClickListener mOnNavigationBarRightTitleClickListener;

    public void setOnNavigationBarReturnClickListener(OnNavigationBarReturnClickListener onNavigationBarReturnClickListener) {
        this.mOnNavigationBarReturnClickListener = onNavigationBarReturnClickListener;
    }

    public void setOnNavigationBarRightTitleClickListener(OnNavigationBarRightTitleClickListener onNavigationBarRightTitleClickListener) {
        this.mOnNavigationBarRightTitleClickListener = onNavigationBarRightTitleClickListener;
    }

    public void setOnNavigationBarClickListener(OnNavigationBarReturnClickListener onNavigationBarReturnClickListener, OnNavigationBarRightTitleClickListener onNavigationBarRightTitleClickListener) {
        this.mOnNavigationBarReturnClickListener = onNavigationBarReturnClickListener;
        this.mOnNavigationBarRightTitleClickListener = onNavigationBarRightTitleClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, which is where window features that must be requested before
        // content is set belong.
        beforeSetContentView();
        setContentView(getLayoutId());
        onViewCreated();
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, so the presenter's subscriptions are cleared while the
        // activity still exists.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected void onViewCreated() {
        initView();
        setListener();
        // Injection comes after views and listeners are set up, and attachView follows it, so the
        // presenter receives a view whose widgets already exist.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    protected void onViewCreatedRequest() {

    }

    protected void beforeSetContentView() {

    }

    protected abstract int getLayoutId();

    protected abstract void initInject();

    protected void initView() {

    }

    /**
     * onClick事件监听器
     * @param v
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 基本的标题栏设置
     * @param toolbar
     * @param title
     * @param hasReturn
     */
    public void setTitle(Toolbar toolbar, String title, boolean hasReturn) {
        setOnNavigationBarReturnClickListener(this);
    }

    /**
     * 标题栏左侧返回、有标题文字、无右侧按钮设置
     * @param toolbar
     * @param title
     * @param rightNoClickTitle
     * @param hasReturn
     */
    public void setTitle(Toolbar toolbar, String title, String rightNoClickTitle, boolean hasReturn) {
        setOnNavigationBarClickListener(this, this);
        if (TextUtils.isEmpty(rightNoClickTitle)) {
        }
    }

    /**
     * 标题栏左侧返回、有标题文字、无右侧按钮设置
     * @param toolbar
     * @param title
     * @param rightNoClickTitle
     * @param hasReturn
     */
    public void setTitle(Toolbar toolbar, String title, int rightNoClickTitle, boolean hasReturn) {
        setOnNavigationBarClickListener(this, this);
    }

    /**
     * 标题栏左侧返回、有标题文字、无右侧按钮设置
     * @param toolbar
     * @param title
     * @param hasReturn
     */
    public void setTitle(Toolbar toolbar, int title, boolean hasReturn) {
        // A zero id means no title: null is passed instead of resolving resource 0.
        if (title == 0) {
            setTitle(toolbar, null, hasReturn);
        } else {
            setTitle(toolbar, this.getStringById(title), hasReturn);
        }
    }

    /**
     * 标题栏左侧返回、有标题文字、无右侧按钮设置
     * @param toolbar
     * @param title
     * @param rightNoClickTitle
     * @param hasReturn
     */
    public void setTitle(Toolbar toolbar, int title, int rightNoClickTitle, boolean hasReturn) {
        // Unlike title, a zero id is not treated as none here; getString throws
        // Resources.NotFoundException for an id it cannot find.
        setTitle(toolbar, title, this.getStringById(rightNoClickTitle), hasReturn);
    }

    /**
     * 标题栏左侧返回、有标题文字、无右侧按钮设置
     * @param toolbar
     * @param title
     * @param rightNoClickTitle
     * @param hasReturn
     */
    public void setTitle(Toolbar toolbar, int title, String rightNoClickTitle, boolean hasReturn) {
        // Same rule as the two-argument form: a zero title id becomes null, and only non-zero ids
        // are resolved.
        if (title == 0) {
            setTitle(toolbar, null, rightNoClickTitle, hasReturn);
        } else {
            setTitle(toolbar, this.getStringById(title), rightNoClickTitle, hasReturn);
        }
    }

    /**
     * 导航栏返回键事件监听器
     * @param v
     * @param tag
     */
    @Override
    public void onNavigationBarReturnClick(View v, Object tag) {
        // Default return action closes the page; subclasses override this to add a confirmation or
        // other navigation.
        finish();
    }

    /**
     * 导航栏右侧标题事件监听器
     * @param v
     * @param tag
     */
    @Override
    public void onNavigationBarRightTitleClick(View v, Object tag) {

    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same handler as the toolbar return button, with null view
        // and tag, so overriding onNavigationBarReturnClick changes both.
        this.onNavigationBarReturnClick(null, null);
    }

    protected void setListener() {

    }
}
