/*
 * Collects toolbar settings through chained setters and applies them only in build, which makes
 * the Toolbar the AppCompatActivity's support action bar. The title, the back text and the
 * right-hand item are not Toolbar properties but TextViews found by id in the activity's layout
 * (tvToolBarTitle, tv_toolbar_back, tv_toolbar_right), so the layout must contain them. The
 * setters only store values, and build does nothing when no toolbar was set. The setTitle and
 * changeTitleText methods write the title TextView directly, whenever they are called.
 */
package com.hikvision.mylibrary.ui.utillib;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.hikvision.ymlibrary.R;

public class ToolBarBuilder {
    private Toolbar toolbar;
    private Toolbar.OnMenuItemClickListener menuItemClickListener;
    private View.OnClickListener backClickListener;
    private String rightStr;
    private View.OnClickListener rightClickListener;
    private View.OnClickListener navigationClickListener;
    private String title;
    /**
     * The right item starts hidden and is shown only after hideRight(false).
     */
    private boolean hideRight = true;
    private boolean mIsSetRightColor;
    /**
     * Passed to setColorFilter as a color value, not resolved as a resource, and used only when
     * setRightFillColor has set mIsSetRightColor.
     */
    private int mRightFillColorId = -1;
    /**
     * -1 means the right item gets no drawable.
     */
    private int rightIcon = -1;
    private boolean hideBackIcon = false;
    /**
     * Controls only the separate tv_toolbar_back TextView; hideBackIcon controls the navigation
     * icon and the default back action.
     */
    private boolean showBackIcon = false;
    private int navigationIconId = R.drawable.iv_back;


    public ToolBarBuilder() {
    }

    public ToolBarBuilder setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public ToolBarBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getRightStr() {
        return rightStr;
    }

    public String getTitle() {
        return title;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ToolBarBuilder setNavigationIconId(int navigationIconId) {
        this.navigationIconId = navigationIconId;
        return this;
    }

    public ToolBarBuilder setNavigationClickListener(View.OnClickListener navigationClickListener) {
        this.navigationClickListener = navigationClickListener;
        return this;
    }

    public ToolBarBuilder setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    public ToolBarBuilder setBackClickListener(View.OnClickListener backClickListener){
        this.backClickListener=backClickListener;
        return this;
    }

    public ToolBarBuilder setRightStr(String rightStr) {
        this.rightStr = rightStr;
        return this;
    }

    public ToolBarBuilder setRightIcon(int icon) {
        rightIcon = icon;
        return this;
    }

    public ToolBarBuilder hideRight(boolean hideRight) {
        this.hideRight = hideRight;
        return this;
    }

    public ToolBarBuilder setRightFillColor(int mRightFillColorId) {
        mIsSetRightColor = true;
        this.mRightFillColorId = mRightFillColorId;
        return this;
    }

    public ToolBarBuilder setMenuItemClickListener(Toolbar.OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
        return this;
    }

    public ToolBarBuilder hideBackIcon(boolean hide) {
        this.hideBackIcon = hide;
        return this;
    }

    public ToolBarBuilder showBackIcon(boolean show) {
        this.showBackIcon = show;
        return this;
    }

    public Toolbar build(final AppCompatActivity activity) {
        if (toolbar != null) {
            // When hidden, the navigation icon is given the colorPrimary color resource id in
            // place of the back drawable.
            if (!hideBackIcon) {
                toolbar.setNavigationIcon(navigationIconId);
            } else {
                toolbar.setNavigationIcon(R.color.colorPrimary);
            }
            // Clears the Toolbar's own title so only the tvToolBarTitle TextView shows text; a
            // null title leaves that TextView's text unchanged.
            toolbar.setTitle("");
            if (title != null) {
                TextView tvToolBarTitle = activity.findViewById(R.id.tvToolBarTitle);
                tvToolBarTitle.setText(title);
            }
            // The default listener finishes the activity, but it reads hideBackIcon at click time,
            // so with a hidden back icon a tap does nothing.
            if (navigationClickListener == null) {
                navigationClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!hideBackIcon) {
                            activity.finish();
                        }
                    }
                };
            }
            TextView tvBack = activity.findViewById(R.id.tv_toolbar_back);
            // This code only ever makes tv_toolbar_back visible, so when showBackIcon is false its
            // layout visibility stays as it is.
            if (showBackIcon) {
                tvBack.setVisibility(View.VISIBLE);
                if (backClickListener != null)
                    tvBack.setOnClickListener(backClickListener);
            }
            TextView tvToolBarRight = activity.findViewById(R.id.tv_toolbar_right);
            if (!hideRight) {
                // A null or empty rightStr keeps the TextView's current text.
                if (!TextUtils.isEmpty(rightStr)) {
                    tvToolBarRight.setText(rightStr);
                }
                if (rightIcon != -1) {
                    // setCompoundDrawables draws nothing without bounds, so the intrinsic size is
                    // set first; SRC_ATOP tints the drawable's opaque pixels with the fill color.
                    Drawable right = activity.getResources().getDrawable(rightIcon);
                    right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
                    if (mIsSetRightColor) {
                        right.setColorFilter(mRightFillColorId, PorterDuff.Mode.SRC_ATOP);
                    }
                    tvToolBarRight.setCompoundDrawables(null, null, right, null);
                }
                if (rightClickListener != null)
                    tvToolBarRight.setOnClickListener(rightClickListener);
                tvToolBarRight.setVisibility(View.VISIBLE);
            } else {
                tvToolBarRight.setVisibility(View.GONE);
            }
            // Registers the toolbar as the action bar, then attaches either the caller's
            // navigation listener or the default one built above.
            activity.setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(navigationClickListener);
            // Without a listener, the toolbar keeps any menu-item handler it already had.
            if (menuItemClickListener != null) {
                toolbar.setOnMenuItemClickListener(menuItemClickListener);
            }
        }
        // Returns null when no toolbar was set.
        return toolbar;
    }

    /**
     * A null or empty title becomes an empty string, which clears the title TextView.
     */
    public static void setTitle(String title, Activity activity) {
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        TextView tvToolBarTitle = activity.findViewById(R.id.tvToolBarTitle);
        tvToolBarTitle.setText(title);
    }
    public static void setTitle(@StringRes int titleId, Activity activity) {
        setTitle(activity.getString(titleId),activity);
    }

    /**
     * Unlike the static setTitle, a null title is passed through as is. The stored title field is
     * not updated, so a later build with a non-null field overwrites this text.
     */
    public ToolBarBuilder changeTitleText(Activity activity, String title) {
        TextView tvToolBarTitle = activity.findViewById(R.id.tvToolBarTitle);
        tvToolBarTitle.setText(title);
        return this;
    }

    public ToolBarBuilder changeTitleText(Activity activity, @StringRes int titleId) {
       return changeTitleText(activity,activity.getString(titleId));
    }
}
