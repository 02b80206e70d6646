/*
 * Tests RootActivity's state pages, toast dialog, slide-in popup and presenter wiring through
 * HostActivity, a minimal subclass that adds a TextView and a WebView to its root. HostPresenter
 * calls showError or showEmpty on the view for a given child. The activity swaps that child out of
 * its parent for an error or empty page and puts it back in its old slot on reload or showRecover.
 * Timed behaviour is driven by idling Robolectric's main looper for set durations. The last test
 * checks that the presenter is attached after setup and detached after destroy.
 */
package com.hikvision.mylibrary.ui.root;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.hikvision.mylibrary.ui.base.BasePresenter;
import com.hikvision.mylibrary.ui.base.BaseView;
import com.hikvision.mylibrary.ui.utillib.ViewUtils;
import com.hikvision.ymlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

@RunWith(RobolectricTestRunner.class)
public class RootActivityTest {

    /** 宿主页面的写法：布局里一个列表和一个网页，presenter 报告加载结果 */
    public static class HostActivity extends RootActivity<HostPresenter> {
        TextView list;
        WebView web;
        /**
         * Set by reload() to the button that was clicked; it stays null when a reload is blocked.
         */
        View reloadedBy;

        @Override protected int getLayoutId() { return R.layout.layout_open; }

        @Override protected void initView() {
            // The tests rely on list being child 0 and web being child 1 of this root.
            ViewGroup root = (ViewGroup) ViewUtils.getRootView(this);
            root.addView(list = new TextView(this));
            root.addView(web = new WebView(this));
        }

        /**
         * Only creates the presenter. Attaching the view is left to RootActivity, which the last
         * test checks through view().
         */
        @Override protected void initInject() { mPresenter = new HostPresenter(); }

        /**
         * Called by a state page's reload button, with that button as the argument.
         */
        @Override protected void reload(View view) { reloadedBy = view; }

        HostPresenter presenter() { return mPresenter; }

        /**
         * Returns mMessageView after showing the popup, so tests can watch that view attach to and
         * detach from its window.
         */
        View popup(String msg, DoNext next) {
            showToastPopwindow(this, msg, next);
            return mMessageView;
        }
    }

    public static class HostPresenter extends BasePresenter<BaseView> {
        void loadFailed(View v) { mView.showError(new RuntimeException("加载失败"), v, true); }
        void loadEmpty(View v) { mView.showEmpty(v); }
        /**
         * Exposes mView so tests can observe when the presenter is attached and detached.
         */
        BaseView view() { return mView; }
    }

    @Test
    public void errorPageReplacesViewAndReloadRestoresIt() {
        HostActivity a = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The parent is taken before the error page detaches list.
        ViewGroup root = (ViewGroup) a.list.getParent();
        a.presenter().loadFailed(a.list);

        // The error page takes list's slot at index 0.
        View page = root.getChildAt(0);
        assertNull(a.list.getParent());
        View reload = page.findViewById(R.id.btn_load_error_reload);
        // Clicking reload puts list back at index 0, removes the page, and passes the button
        // itself to reload().
        reload.performClick();

        assertSame(a.list, root.getChildAt(0));
        assertNull(page.getParent());
        assertSame(reload, a.reloadedBy);
    }

    @Test
    public void recoverAndAnEarlierPagesReloadBringBackTheirOwnViews() {
        HostActivity a = Robolectric.buildActivity(HostActivity.class).setup().get();
        ViewGroup root = (ViewGroup) a.list.getParent();
        a.presenter().loadFailed(a.list);
        View listPage = root.getChildAt(0);
        // showRecover restores the replaced view directly, with no button click.
        a.showRecover();
        assertSame(a.list, root.getChildAt(0));
        assertNull(listPage.getParent());

        // 两个视图先后失败，先点后一个的重新加载，再点前一个的
        a.presenter().loadFailed(a.list);
        listPage = root.getChildAt(0);
        // web fails second, so its page is child 1. Clicking that page first and list's page
        // afterwards checks that each page restores its own view to its own index.
        a.presenter().loadFailed(a.web);
        root.getChildAt(1).findViewById(R.id.btn_load_error_reload).performClick();
        listPage.findViewById(R.id.btn_load_error_reload).performClick();
        assertSame(a.list, root.getChildAt(0));
        assertSame(a.web, root.getChildAt(1));
    }

    @Test
    public void emptyPageFromWorkerThreadOfflineReloadAndWebViewReload() throws Exception {
        HostActivity a = Robolectric.buildActivity(HostActivity.class).setup().get();
        ViewGroup root = (ViewGroup) a.list.getParent();
        Thread worker = new Thread(() -> a.presenter().loadEmpty(a.list));
        worker.start();
        // join makes sure the post has been made before the check that the view is still
        // unchanged.
        worker.join();
        assertSame(a.list, root.getChildAt(0)); // 非主线程：投递到主线程后才替换
        shadowOf(getMainLooper()).idle();
        View emptyPage = root.getChildAt(0);
        assertNotSame(a.list, emptyPage);

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The offline case is made by setting the active NetworkInfo to null; online is kept so it
        // can be restored below.
        shadowOf(cm).setActiveNetworkInfo(null);
        emptyPage.findViewById(R.id.btn_load_empty_reload).performClick();
        assertSame(emptyPage, root.getChildAt(0)); // 无网络时留在异常页
        assertNull(a.reloadedBy);

        shadowOf(cm).setActiveNetworkInfo(online);
        // The WebView's URL is kept in this tag. Reloading the error page over the WebView loads
        // that URL again, as the shadow's last loaded URL shows.
        a.web.setTag(R.id.tag_webview_url, "http://localhost/page");
        a.presenter().loadFailed(a.web);
        root.getChildAt(1).findViewById(R.id.btn_load_error_reload).performClick();
        assertSame(a.web, root.getChildAt(1));
        assertEquals("http://localhost/page", shadowOf(a.web).getLastLoadedUrl());
    }

    @Test
    public void doNextRunsAfterToastAndPopupSlidesAway() {
        ActivityController<HostActivity> c = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity a = c.get();
        List<String> done = new ArrayList<>();
        // The DoNext runs only after the toast dialog closes: not after idle(), but after 2000 ms
        // of looper time.
        a.showSuccessToastDialog("保存成功", () -> done.add("toast"));
        shadowOf(getMainLooper()).idle();
        Dialog toast = ShadowDialog.getLatestDialog();
        assertEquals("保存成功", ((TextView) toast.findViewById(R.id.tv_message)).getText().toString());
        assertTrue(toast.isShowing() && done.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(toast.isShowing());
        assertEquals("[toast]", done.toString());

        // The popup shows its text in R.id.text and attaches once the looper runs. After 3400 ms
        // it has slid away and its DoNext has run.
        View popup = a.popup("新消息", () -> done.add("popup"));
        assertEquals("新消息", ((TextView) popup.findViewById(R.id.text)).getText().toString());
        shadowOf(getMainLooper()).idle();
        assertTrue(popup.isAttachedToWindow());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertFalse(popup.isAttachedToWindow());
        assertEquals("[toast, popup]", done.toString());

        // 页面不可见时提示框被移除，其 DoNext 不再执行
        View second = a.popup("第二条", () -> done.add("second"));
        // Pausing and stopping before the popup's time is up removes it. 4000 ms later done still
        // holds 2 entries, so "second" never ran.
        c.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertFalse(second.isAttachedToWindow());
        assertEquals(2, done.size());
    }

    /** 动画按时钟逐帧走时, 每次推进 50 ms */
    private static void step(int millis) {
        // Every caller passes a multiple of 50, so exactly millis / 50 steps run; for example,
        // 3200 gives 64.
        for (int t = 0; t < millis; t += 50) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void aPopupShownWhileTheLastSlidesOutStaysItsTimeInAWindowWithAToken() {
        HostActivity a = Robolectric.buildActivity(HostActivity.class).setup().get();
        List<String> done = new ArrayList<>();
        // With the Choreographer paused, frame callbacks run only as the looper clock advances, so
        // step() drives the slide animation.
        ShadowChoreographer.setPaused(true);
        a.popup("一", () -> done.add("first"));
        step(3200); // 第一条正在滑出
        // The second popup's window params carry a token. It is still attached 600 ms later and
        // gone 3400 ms after that, and done ends as [second], so the first popup's DoNext does not
        // run.
        View second = a.popup("二", () -> done.add("second"));
        assertNotNull(((WindowManager.LayoutParams) second.getLayoutParams()).token);
        step(600);
        assertTrue(second.isAttachedToWindow());
        step(3400);
        assertFalse(second.isAttachedToWindow());
        assertEquals("[second]", done.toString());
    }

    @Test
    public void cancelUnsubscribesAndDestroyDetachesPresenter() {
        ActivityController<HostActivity> c = Robolectric.buildActivity(HostActivity.class).setup();
        HostPresenter p = c.get().presenter();
        assertSame(c.get(), p.view());
        // Disposables.empty() gives a Disposable that is not yet disposed; onCancel(null) must
        // dispose what the presenter collected through addSubscribe.
        Disposable work = Disposables.empty();
        p.addSubscribe(work);
        c.get().onCancel(null);
        assertTrue(work.isDisposed());
        // destroy detaches the view from the presenter, so view() returns null afterwards.
        c.destroy();
        assertNull(p.view());
    }
}
