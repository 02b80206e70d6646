/*
 * Holds the view that a presenter drives and the RxJava subscriptions it owns. The
 * CompositeDisposable is created on the first addSubscribe. detachView clears the view and then
 * clears the pool, which disposes each subscription but leaves the pool usable for later
 * additions.
 */
package com.hikvision.mylibrary.ui.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<T extends BaseView> {
    public static final String TAG = "BasePresenter";

    protected T mView;
    public CompositeDisposable mCompositeDisposable;

    public void attachView(T view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        unSubscribe();
    }

    public void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    public void unSubscribe() {
        if (mCompositeDisposable != null && mCompositeDisposable.size() > 0) {
            mCompositeDisposable.clear();
        }
    }
}
