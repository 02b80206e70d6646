/*
 * Renders watermark templates from fastjson data through Watermark's static methods and checks the
 * views and bitmaps they produce. For each style the tests call getView*, then getStyle*, then
 * getStyleView*. The getView30 case shows that getStyle30 fills in the same view object getView30
 * returned. Titles, rows, colours and opacity are checked, along with empty or numeric fields and
 * a missing location.
 */
package com.hikvision.mylibrary.camera.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hikvision.mylibrary.App;
import com.hikvision.ymlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatermarkTest {
    /**
     * The application instance serves as context, since no activity is needed to inflate these
     * views.
     */
    private final Context context = App.INSTANCE;

    private static TextView row(View view, int list, int index) {
        // Each row added under the list holds its text in a tv_item_key TextView.
        return ((ViewGroup) view.findViewById(list)).getChildAt(index).findViewById(R.id.tv_item_key);
    }

    private static int background(View view, int id) {
        return ((ColorDrawable) view.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void stylesFillTitleRowsColoursAndOpacity() {
        // fastjson's lenient parser accepts these unquoted keys and single-quoted values.
        JSONObject data = JSON.parseObject("{titleWords:'巡检记录',titleWordsColour:'#FF0000',pellucidity:'50',"
                + "contentWordsColour:'#00FF00',templateType:'100',"
                + "contentList:[{dataKey:'整改通知',dataType:'2'},{dataKey:'地点',dataValue:'A区'}]}");
        Watermark.getView1(context);
        Bitmap bitmap = Watermark.getStyle1(context, data);
        View view = Watermark.getStyleView(context);
        // For this data, style 1 renders to a 240x118 bitmap; changing the layout changes these
        // numbers.
        assertEquals(240, bitmap.getWidth());
        assertEquals(118, bitmap.getHeight());
        TextView title = view.findViewById(R.id.v_bg);
        assertEquals("巡检记录", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals("整改通知", row(view, R.id.ll_addView, 0).getText().toString());
        // A row that has a dataValue shows key, full-width colon and value. The dataType "2" row
        // above shows the key alone.
        assertEquals("地点：A区", row(view, R.id.ll_addView, 1).getText().toString());
        assertEquals(Color.GREEN, row(view, R.id.ll_addView, 1).getCurrentTextColor());
        // For pellucidity "50" the background is white with alpha 0xA1; any change to how
        // pellucidity maps to alpha shows up here.
        assertEquals(0xA1FFFFFF, background(view, R.id.rl_view));

        // 60: the first dataType "2" key is the top description, not a row
        Watermark.getView60(context, data);
        Watermark.getStyle60(context, data);
        view = Watermark.getStyleView60(context, data);
        assertEquals("整改通知", ((TextView) view.findViewById(R.id.tv_top_des)).getText().toString());
        // One child left: the dataType "2" entry moved to the top description, so only the place
        // row remains.
        assertEquals(1, ((ViewGroup) view.findViewById(R.id.ll_addView60)).getChildCount());

        // 50 with template 100 gets the red header; pellucidity "0" hides 70
        Watermark.getView50(context, data);
        Watermark.getStyle50(context, data);
        assertEquals(0xFFD7000F, background(Watermark.getStyleView50(context, data), R.id.rl_top_bg50));
        // data is changed in place, so the style 70 calls below see "0" instead of "50".
        data.put("pellucidity", "0");
        Watermark.getView70(context, data);
        Watermark.getStyle70(context, data);
        assertEquals(View.INVISIBLE, Watermark.getStyleView70(context, data).findViewById(R.id.rl_view70).getVisibility());
    }

    @Test
    public void emptyFieldsNumericDataTypeAndNoAddressStillRender() {
        // dataType is a JSON number here, unlike the string "2" above, and must still be treated
        // as the description type.
        JSONObject data = JSON.parseObject("{contentList:[{dataKey:'整改通知',dataType:2}]}");
        // empty strings as a host hands them over (not the parser's shared "")
        for (String key : new String[]{"titleWordsColour", "titleWordsSize", "pellucidity", "contentWordsColour", "contentWordsSize"}) {
            data.put(key, new String());
        }
        Watermark.getView1(context);
        Watermark.getStyle1(context, data);
        // An empty colour string falls back to black text.
        assertEquals(Color.BLACK, row(Watermark.getStyleView(context), R.id.ll_addView, 0).getCurrentTextColor());
        // no location fix: the address shows "-"
        View view = Watermark.getView30(context, data);
        Watermark.getStyle30(context, data);
        // With no location fix the address label shows "-" rather than staying blank.
        assertEquals("-", ((TextView) view.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("整改通知", row(view, R.id.ll_addView, 0).getText().toString());
        // These calls only have to run without throwing when every style field is empty.
        Watermark.getStyle40(context, data);
        Watermark.getStyle50(context, data);
        Watermark.getStyle60(context, data);
        Watermark.getStyle70(context, data);
    }
}
