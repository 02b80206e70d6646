/*
 * Shows a list of photo and video beans, handed over in the launching intent, as swipeable pages,
 * with the current local file's name as the title. The page listener keeps currentIndex equal to
 * the page on screen. For local items, the delete button asks for confirmation and then removes
 * the file, the list entry and the page. After each delete it clamps currentIndex, refreshes the
 * title, posts LOCAL_DELETE on the event bus and closes the screen once no pages remain. Both
 * intent extras are required; without them the pager gets no adapter.
 */
package com.hikvision.mylibrary.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hikvision.mylibrary.adapter.PhotoShowPagerAdapter2;
import com.hikvision.mylibrary.ui.base.BaseActivity;
import com.hikvision.mylibrary.ui.eventbus.ActionType;
import com.hikvision.mylibrary.ui.eventbus.Event;
import com.hikvision.mylibrary.ui.eventbus.EventAdapter;
import com.hikvision.mylibrary.ui.eventbus.EventCallBack;
import com.hikvision.mylibrary.ui.module.bean.BasePhotoBean;
import com.hikvision.mylibrary.ui.module.bean.LocalPhotoBean;
import com.hikvision.mylibrary.ui.module.bean.LocalVideoBean;
import com.hikvision.mylibrary.ui.module.bean.RemotePhotoBean;
import com.hikvision.mylibrary.ui.module.bean.RemoteVideoBean;
import com.hikvision.mylibrary.ui.utillib.FileUtils;
import com.hikvision.mylibrary.ui.utillib.ToastUtils;
import com.hikvision.mylibrary.ui.view.CustomDialog;
import com.hikvision.mylibrary.ui.view.photo.PhotoView;
import com.hikvision.ymlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoShowActivity extends BaseActivity implements EventCallBack, View.OnClickListener {

    private NotificationManager notificationManager;
    private BasePhotoBean bean;
    /**
     * The list that backs the pager; deletions remove entries from it in place, and the adapter is
     * then refreshed with it.
     */
    private List<BasePhotoBean> beans;
    /**
     * Index into beans of the page on screen; the delete handler reads it to choose which file to
     * remove.
     */
    private int currentIndex;
    /**
     * Count of beans when the pager was built; later deletions do not change it.
     */
    private int size;
    private PhotoShowPagerAdapter2 adapter;
    private PhotoShowActivity context;
    private ArrayList<View> viewList;
    private int notificationId;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted through it
     * run on the UI thread.
     */
    private Handler handler = new Handler();
    TextView tvToolBarTitle;
    TextView tv_title;
    ImageView btn_local_del;
    ViewPager viewpager;
    LinearLayout ll_local_buttons;


    public static final String PHOTO_BEAN = "photo_bean";
    public static final String PHOTO_BEANS = "photo_beans";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show2);
        tvToolBarTitle = findViewById(R.id.tvToolBarTitle);
        tv_title = findViewById(R.id.tv_title);
        viewpager = findViewById(R.id.viewpager);
        ll_local_buttons = findViewById(R.id.ll_local_buttons);
        btn_local_del = findViewById(R.id.btn_local_del);
        btn_local_del.setOnClickListener(this);
        findViewById(R.id.tv_toolbar_back).setOnClickListener(this);
        context = this;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = getIntent();
        bean = (BasePhotoBean) intent.getSerializableExtra(PHOTO_BEAN);

        // Unchecked cast: the extra must be a serializable List whose elements are BasePhotoBean
        // instances.
        beans = (List<BasePhotoBean>) intent.getSerializableExtra(PHOTO_BEANS);
        if (bean != null && beans != null) {
            // Only local photos and videos show the button row that holds the delete button; for
            // remote beans the row keeps the visibility set in the layout.
            if (bean instanceof LocalPhotoBean) {
                ll_local_buttons.setVisibility(View.VISIBLE);
            } else if (bean instanceof LocalVideoBean) {
                ll_local_buttons.setVisibility(View.VISIBLE);
            } else if (bean instanceof RemotePhotoBean) {

            } else if (bean instanceof RemoteVideoBean) {

            }
            initPagerView();
        }
    }

    @Override
    public void setTitle(int index) {
        // Guards against -1, which the delete handler produces after the last item is removed.
        if (index < 0 || index >= beans.size()) {
            return;
        }
        BasePhotoBean basePhotoBean = beans.get(index);
        if (basePhotoBean instanceof LocalPhotoBean) {
            // The title is the last "/"-separated segment of the path: "/sdcard/DCIM/a.jpg" gives
            // "a.jpg", and a path with no slash is shown whole. For remote beans, the previous
            // title stays.
            String[] split = ((LocalPhotoBean) basePhotoBean).getPath().split("\\/");
            tv_title.setText(split[split.length - 1]);
        } else if (basePhotoBean instanceof LocalVideoBean) {
            String[] split = ((LocalVideoBean) basePhotoBean).getPath().split("\\/");
            tv_title.setText(split[split.length - 1]);
        }
    }

    /**
     * Recycles the bitmaps of every PhotoView page except page num and its two neighbours. With
     * four views and num 2, pages 1 to 3 keep their bitmaps and page 0 is released.
     */
    void removeImageRes(int num) {
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            if (view instanceof PhotoView && i != num && i != num - 1 && i != num + 1) {

                releaseImageViewResouce((PhotoView) view);
            }
        }

    }

    private void initPagerView() {

        size = beans.size();
        // If the passed bean does not equal any list entry, the pager opens on the first page, so
        // currentIndex starts there too.
        currentIndex = Math.max(beans.indexOf(bean), 0);
        viewList = new ArrayList<>();
        // Four item views are inflated up front and handed to the adapter with the bean list.
        for (int i = 0; i < 4; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_photo_show, null);
            viewList.add(view);
        }
        adapter = new PhotoShowPagerAdapter2(context, viewList, beans);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(currentIndex);
        // The page listener is added only after setCurrentItem, so the starting page's title has
        // to be set by hand here.
        setTitle(currentIndex);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                setTitle(currentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onEvent(Event event) {

    }

    /**
     * Frees the pixels of a BitmapDrawable that is still attached to the view; drawing a recycled
     * bitmap throws, so the view must get a new image before it is shown again. Other drawable
     * types and already recycled bitmaps are left untouched.
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Empty or null messages are dropped. Others are shown through the main-thread handler, so
     * callers on any thread can report a failure.
     */
    private void delFail(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(msg);
            }
        });

    }

    /**
     * Runs on the UI thread through the handler: it removes the current bean from the list and the
     * adapter, then closes the screen when the adapter reports no pages.
     */
    private void delSecess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show("删除成功");
                BasePhotoBean remove = beans.remove(currentIndex);
                adapter.removeAtIndex(currentIndex);
                if (adapter.getCount() < 1) {
                    finish();
                }
                if (remove instanceof RemotePhotoBean) {
                    ((RemotePhotoBean) remove).getId();
                } else if (remove instanceof RemoteVideoBean) {
                    ((RemoteVideoBean) remove).getId();
                }


            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_local_del) {
            try {
                // This try covers only building and showing the dialog; the button callbacks run
                // later, outside it.
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage("确定删除此文件？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The bean is looked up when the button is pressed, so it is the page on
                        // screen at confirmation time.
                        BasePhotoBean photoBean = beans.get(currentIndex);
                        if(photoBean instanceof LocalPhotoBean){
                            if(FileUtils.delFile(((LocalPhotoBean)photoBean).getPath())){
                                // The list entry is removed only after the file is deleted; if the
                                // delete fails, the list and pager stay as they were.
                                beans.remove(currentIndex);
                                adapter.refresh(beans);
                                // Deleting the last entry moves the index back by one: with three
                                // items and index 2, the size becomes 2 and the index 1. Removing
                                // the only item leaves the index at -1, which setTitle ignores.
                                if(currentIndex >= beans.size()) currentIndex = beans.size()-1;
                                viewpager.setCurrentItem(currentIndex);
                                setTitle(currentIndex);
                                // Posted only after a successful delete, so other registered
                                // screens can update their own lists.
                                EventAdapter.get().post(ActionType.Photo.LOCAL_DELETE);
                                ToastUtils.show("删除成功");
                            }else{
                                ToastUtils.show("删除失败");
                            }
                        }else if(photoBean instanceof LocalVideoBean){
                            if(FileUtils.delFile(((LocalVideoBean)photoBean).getPath())){
                                beans.remove(currentIndex);
                                adapter.refresh(beans);
                                if(currentIndex >= beans.size()) currentIndex = beans.size()-1;
                                viewpager.setCurrentItem(currentIndex);
                                setTitle(currentIndex);
                                EventAdapter.get().post(ActionType.Photo.LOCAL_DELETE);
                                ToastUtils.show("删除成功");
                            }else{
                                ToastUtils.show("删除失败");
                            }
                        }
                        // Checked after either branch, so an emptied pager closes the screen
                        // before the dialog is dismissed.
                        if (adapter.getCount() < 1) {
                            finish();
                        }
                        dialog.dismiss();
                    }
                });

                // Cancel only dismisses the dialog; the file, the list and the current page are
                // left unchanged.
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                builder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_toolbar_back) {
            finish();
        }
    }
}
