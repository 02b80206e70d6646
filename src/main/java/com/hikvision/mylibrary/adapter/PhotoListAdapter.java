/*
 * Shows a mixed list of beans in an AdapterView. Each TimeTitleBean becomes a header row with an
 * icon and its title text, and each PhotoVideoListBean becomes a three-column grid that
 * TableAdapter builds. Clicks and long clicks on grid cells are passed on to the single
 * ItemClickListener held here. The listener is read when the event fires, so setting it after rows
 * exist still takes effect.
 */
package com.hikvision.mylibrary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.hikvision.mylibrary.ui.module.bean.BasePhotoBean;
import com.hikvision.mylibrary.ui.module.bean.PhotoVideoListBean;
import com.hikvision.mylibrary.ui.module.bean.TimeTitleBean;
import com.hikvision.mylibrary.ui.utillib.ViewUtils;
import com.hikvision.ymlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends BaseAdapter {


	private final Context context;
	/**
	 * Never null after setData. getData hands out this same reference, so a caller can change it
	 * in place and then call refresh() with no arguments.
	 */
	private List<BasePhotoBean> list;
	private ItemClickListener listener;

	public PhotoListAdapter(Context context, List<BasePhotoBean> list) {
		this.context = context;
		setData(list);
	}

	/**
	 * A null list becomes an empty one, so getCount returns 0 instead of throwing.
	 */
	private void setData(List<BasePhotoBean> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<BasePhotoBean>();
		}
	}

	public void refresh(List<BasePhotoBean> list) {
		setData(list);
		notifyDataSetChanged();
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	public List<BasePhotoBean> getData() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BasePhotoBean basePhotoBean = list.get(position);
		if (basePhotoBean instanceof TimeTitleBean) {
			TextView textView = new TextView(context);
			// The recycled convertView is dropped and a new view is built on every call. A row
			// therefore never shows the other row type's leftover layout.
			convertView = textView;
			Drawable nav_up = context.getResources().getDrawable(R.drawable.userinfo);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// to its intrinsic minimum size here.
			nav_up.setBounds( 0,0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			textView.setCompoundDrawablePadding(15);
			textView.setCompoundDrawables(nav_up,null,null,null);
			textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			textView.setText(((TimeTitleBean) basePhotoBean).getTimeTitle());
			textView.setTextSize(18);
			// Padding is converted to pixels with ViewUtils.getDp, while setTextSize(18) above is
			// taken as sp.
			textView.setPadding(ViewUtils.getDp(15), ViewUtils.getDp(10), 0, ViewUtils.getDp(10));
			textView.setGravity(Gravity.CENTER_VERTICAL);
		} else if (basePhotoBean instanceof PhotoVideoListBean) {
			TableLayout tableLayout = new TableLayout(context);
			convertView = tableLayout;
			// This local list shadows the adapter's field and holds only this group's beans.
			List<BasePhotoBean> list = ((PhotoVideoListBean) basePhotoBean).getList();
			// TableAdapter fills tableLayout inside its constructor, so the grid is complete once
			// this line returns.
			TableAdapter tableAdapter = new TableAdapter(3, tableLayout, list, context);
			tableAdapter.setOnItemClick(new TableAdapter.ItemClickListener() {
				@Override
				public void onClick(Object object, int position, View view) {
					if (listener != null) {
						// position is the index inside this group's inner list, not this row's
						// position in the outer list.
						listener.onClick(object, position, view);
					}
				}

				@Override
				public void onLongClick(Object object, int position, View view) {
					if (listener != null) {
						listener.onLongClick(object, position, view);
					}
				}
			});
		}
		return convertView;
	}

	public void setOnItemClick(ItemClickListener listener) {
		this.listener = listener;
	}

	public interface ItemClickListener {
		void onClick(Object object, int position, View view);
		void onLongClick(Object object, int position, View view);

	}
}
