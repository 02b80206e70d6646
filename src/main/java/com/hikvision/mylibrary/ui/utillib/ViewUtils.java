package com.hikvision.mylibrary.ui.utillib;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.hikvision.mylibrary.App;

import java.lang.reflect.Field;

public class ViewUtils {


    /**
     * The size is read from the application's resources. Inside a multi-window or resized activity
     * it can differ from the activity's own size.
     */
    public static int getWindowWidth() {
        DisplayMetrics dm = App.INSTANCE.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getWindowHeight() {
        DisplayMetrics dm = App.INSTANCE.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel. For example, 10dp at density 2.75 is
     * 27.5 plus 0.5, which gives 28 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Each earlier sibling is brought to the front in turn (always the one now first, as each move
     * shifts the rest down), which leaves this view at index 0, drawn first and underneath. This
     * throws if the view has no parent.
     */
    public static void moveViewToBack(View view) {

        ViewGroup viewGroup = (ViewGroup) view.getParent();

        int index = viewGroup.indexOfChild(view);
        for (int i = 0; i < index; i++) {
            viewGroup.bringChildToFront(viewGroup.getChildAt(0));
        }

    }


    public static boolean isViewAtBack(View view) {

        ViewGroup viewGroup = (ViewGroup) view.getParent();
        return viewGroup.indexOfChild(view) == 0;
    }


    /**
     * This throws if the view has no parent. When a parent exists, the view is always its child,
     * so the result is true.
     */
    public static boolean containView(View view) {

        ViewGroup viewGroup = (ViewGroup) view.getParent();
        return viewGroup.indexOfChild(view) >= 0;
    }

    public static boolean containView(ViewGroup viewGroup, View view) {

        return viewGroup.indexOfChild(view) >= 0;
    }


    public static int indexOfView(View view) {

        ViewGroup viewGroup = (ViewGroup) (view.getParent());
        return viewGroup.indexOfChild(view);
    }


    /**
     * Returns the first child of the content frame, which is the layout passed to setContentView,
     * or null before it is set.
     */
    public static View getRootView(Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }


    /**
     * dp 转 px
     *
     * @param v dp
     * @return px
     */
    public static int getDp(int v) {
        final float scale = App.INSTANCE.getResources().getDisplayMetrics().density;
        return (int) (v * scale + 0.5f);
    }

    /**
     * @param view   要设置的 view
     * @param left   左边距
     * @param right  右边距
     * @param top    上边距
     * @param bottom 下边距
     * @return 设置后的ViewGroup.LayoutParams，防止没的取的情况下，提供自己组装的params
     */
    public static ViewGroup.LayoutParams setViewMargin(View view, int left, int right, int top, int bottom) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        ViewGroup.MarginLayoutParams params;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) lp;
        } else {
            // Layout params that carry no margins are copied into margin params so the margins can
            // be stored. This throws if lp is null, for example on a view that was never added.
            params = new ViewGroup.MarginLayoutParams(lp);
        }
        // The argument order follows the platform: left, top, right, bottom. The method's own
        // parameter order is different.
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
        return params;

    }


    /**
     * 通过反射获取状态栏高度，失败时返回 75
     *
     * @return 状态栏高度
     */

    public static int getStatusBarHeight(Context context) {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            return context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            return 75;

        }
    }


    public static boolean isParentViewContainTagView(ViewGroup viewGroup, View view) {
        return viewGroup != null && view != null && viewGroup.indexOfChild(view) != -1;
    }

    /**
     * Only an Activity can be destroyed: an application or service Context never is.
     * isDestroyed exists only from API 17. Older releases fall back to the fragment manager, and
     * if it is null the activity is treated as destroyed.
     */
    public static boolean isDestroyed(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        boolean result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            result = activity.isDestroyed();
        } else {
            FragmentManager fragmentManager = activity.getFragmentManager();
            if (fragmentManager != null) {
                result = fragmentManager.isDestroyed();
            } else {
                return true;
            }
        }
        return result;
    }

}
