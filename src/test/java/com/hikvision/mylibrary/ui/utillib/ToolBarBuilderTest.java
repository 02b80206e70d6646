/*
 * Robolectric tests that inflate layout_toolbar into a plain AppCompatActivity, configure its
 * Toolbar with a ToolBarBuilder chain ending in build(activity), and then check the result through
 * views found by id: title text, the right TextView's text, visibility and icon tint, both click
 * listeners, and whether the navigation button finishes the activity. setUp gives every test a
 * fresh activity and fresh view references.
 */
package com.hikvision.mylibrary.ui.utillib;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.hikvision.ymlibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolBarBuilderTest {

    private AppCompatActivity activity;
    private Toolbar toolbar;
    /**
     * The layout's right-hand TextView; hideRight, setRightStr, setRightIcon and setRightFillColor
     * all act on this view.
     */
    private TextView right;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so views can be attached and
        // found and isFinishing() reflects any finish() call.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.layout_toolbar);
        toolbar = activity.findViewById(R.id.toolbar);
        right = activity.findViewById(R.id.tv_toolbar_right);
    }

    /**
     * Toolbar keeps its navigation icon in an ImageButton child, so this clicks every such child;
     * with no navigation icon there is no ImageButton and nothing is clicked.
     */
    private void clickNavigation() {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    @Test
    public void buildsTitleBackAndRightButton() {
        List<String> clicks = new ArrayList<>();
        new ToolBarBuilder().setToolbar(toolbar)
                .setTitle("巡检记录")
                .showBackIcon(true).setBackClickListener(v -> clicks.add("back"))
                .hideRight(false).setRightStr("保存").setRightClickListener(v -> clicks.add("right"))
                .build(activity);

        assertEquals("巡检记录", ((TextView) activity.findViewById(R.id.tvToolBarTitle)).getText().toString());
        assertEquals("保存", right.getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());
        // tv_toolbar_back is a view of the layout, separate from the Toolbar's navigation button;
        // clicking it must reach the listener given to setBackClickListener.
        activity.findViewById(R.id.tv_toolbar_back).performClick();
        right.performClick();
        // Both listeners fired exactly once, in click order, so neither click was swallowed or
        // doubled.
        assertEquals("[back, right]", clicks.toString());
        assertNotNull(toolbar.getNavigationIcon());
        clickNavigation();
        // The navigation button closes the page on its own, without the back listener being
        // involved.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightHiddenByDefaultHiddenBackKeepsPageTintedRightIcon() {
        new ToolBarBuilder().setToolbar(toolbar).hideBackIcon(true).build(activity);
        // Without hideRight(false) the right view is GONE.
        assertEquals(View.GONE, right.getVisibility());
        clickNavigation();
        // With hideBackIcon(true) the navigation click, if any button exists at all, does not
        // finish the activity.
        assertFalse(activity.isFinishing());

        new ToolBarBuilder().setToolbar(toolbar).hideRight(false)
                .setRightIcon(R.drawable.iv_back).setRightFillColor(Color.RED).build(activity);
        assertEquals(View.VISIBLE, right.getVisibility());
        // Index 2 of getCompoundDrawables() is the right drawable (order left, top, right,
        // bottom); a non-null colour filter means a tint was applied.
        assertNotNull(right.getCompoundDrawables()[2].getColorFilter());
    }

    @Test
    public void customBackIconLeavesARightIconWithoutFillUntinted() {
        new ToolBarBuilder().setToolbar(toolbar).setNavigationIconId(R.drawable.iv_back).hideRight(false)
                .setRightIcon(R.drawable.userinfo).build(activity);
        // With no setRightFillColor, the right icon gets no colour filter even though a custom
        // navigation icon is set.
        assertNull(right.getCompoundDrawables()[2].getColorFilter());
    }
}
