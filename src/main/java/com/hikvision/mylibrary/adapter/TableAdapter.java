/*
 * Lays out photo and video beans as a grid in a TableLayout, with one TableRow for every
 * columnCount items. Each bean gets a thumbnail cell, and its checkbox appears only in select
 * mode. The layout is built in the constructor (skipped when items is null) and again on each
 * refresh, and every build clears the table first. A click or long click on a cell reports the
 * bean and its index in the item list to the listener set through setOnItemClick, which is read
 * when the event fires.
 */
package com.hikvision.mylibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.hikvision.mylibrary.ui.image.ImageUtils;
import com.hikvision.mylibrary.ui.module.bean.LocalPhotoBean;
import com.hikvision.mylibrary.ui.module.bean.LocalVideoBean;
import com.hikvision.ymlibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableAdapter {
    private List<View> views = new ArrayList<>();

    private int mColumnCount;
    private List<? extends Object> mItems;
    private LayoutInflater inflater;
    private Context mContext;
    private TableLayout mLayout;
    private ItemClickListener listener;
    private Map viewHolder = new HashMap();

    /**
     * columnCount must not be zero, since initLayout divides and takes a remainder by it.
     */
    public TableAdapter(int columnCount, TableLayout layout, List<? extends Object> items, Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        mItems = items;
        mLayout = layout;
        mColumnCount = columnCount;
        // With null items the table is left exactly as it was.
        if (mItems == null) return;
        initLayout(columnCount, layout, items, context);
    }

    public void refresh(List<? extends Object> items) {
        initLayout(mColumnCount, mLayout, items, mContext);
    }

    public List<View> getViews() {
        return views;
    }

    public void addViews(View view) {
        views.add(view);
    }

    private void initLayout(int columnCount, TableLayout layout, List<? extends Object> items, Context context) {
        // Clearing first keeps repeated refresh calls from stacking rows on top of the old ones.
        layout.removeAllViews();
        int itemCount = items.size();
        // Row count is a ceiling division. For example, 7 items in 3 columns gives 2 rows plus 1,
        // so the loop creates 9 cells, the last two of them placeholders.
        int rows = itemCount / columnCount;
        if (itemCount % columnCount != 0) {
            rows += 1;
        }
        TableRow tr = null;

        // pad the last row with invisible placeholders so every row has columnCount cells
        for (int i = 0; i < rows * columnCount; i++) {
            // Zero width with weight 1 splits each row equally among its columnCount cells.
            TableRow.LayoutParams lp = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            // A new row starts at every multiple of columnCount. Since i starts at 0, tr is always
            // set before the first addView.
            if (i % columnCount == 0) {
                tr = new TableRow(context);
                layout.addView(tr, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View item = null;
            if (i >= itemCount) {
                item = new TextView(context);
                // INVISIBLE keeps the cell's space, unlike GONE, so real cells in a short last row
                // keep the same width as those in full rows.
                item.setVisibility(View.INVISIBLE);
            } else {
                item = getItemView(context, items.get(i), i);
            }
            tr.addView(item, lp);
        }
    }

    public View getItemView(Context context, Object itemObj, int index) {
        View inflate = null;

        if (itemObj instanceof LocalPhotoBean) {
            // Inflating with a null parent drops the layout's root params. The weighted params
            // passed to tr.addView decide the size instead.
            inflate = LayoutInflater.from(context).inflate(R.layout.item_local_photo, null);
            ImageView photo = inflate.findViewById(R.id.iv_photo);
            ImageUtils.get().loadImg(context, ((LocalPhotoBean) itemObj).getPath(), photo, R.drawable.iv_photo_placeholder);
            final CheckBox cb_select = inflate.findViewById(R.id.cb_select);

            // The checkbox is set both ways on every bind, so it reflects only the bean's current
            // select flags.
            if (((LocalPhotoBean) itemObj).isSelectMode()) {
                cb_select.setVisibility(View.VISIBLE);
                if (((LocalPhotoBean) itemObj).isSelect()) {
                    cb_select.setChecked(true);
                } else {
                    cb_select.setChecked(false);
                }
            } else {
                cb_select.setVisibility(View.GONE);
            }
        } else if (itemObj instanceof LocalVideoBean) {
            inflate = LayoutInflater.from(context).inflate(R.layout.item_local_video, null);
            ImageView video = inflate.findViewById(R.id.iv_video);
            ImageUtils.get().loadVideo(context, ((LocalVideoBean) itemObj).getPath(), video, R.drawable.iv_photo_placeholder, R.drawable.iv_photo_placeholder);
            final CheckBox cb_select = inflate.findViewById(R.id.cb_select);
            if (((LocalVideoBean) itemObj).isSelectMode()) {
                cb_select.setVisibility(View.VISIBLE);
                if (((LocalVideoBean) itemObj).isSelect()) {
                    cb_select.setChecked(true);
                } else {
                    cb_select.setChecked(false);
                }
            } else {
                cb_select.setVisibility(View.GONE);
            }
        }
        // Returning true consumes the long press, so the click listener does not also fire when
        // the finger lifts.
        inflate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // index is this bean's position in the list passed to initLayout.
                    listener.onLongClick(itemObj, index, v);
                }
                return true;
            }
        });
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(itemObj, index, v);
                }
            }
        });
        return inflate;
    }


    public void setOnItemClick(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onClick(Object object, int position, View view);
        void onLongClick(Object object, int position, View view);

    }
}
