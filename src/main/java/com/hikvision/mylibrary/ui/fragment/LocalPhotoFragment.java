/*
 * Shows the photos and videos saved under a per-user folder as a date-grouped list, and drives a
 * delete mode through events from EventAdapter. loadPhoto reads the image and video files and
 * sorts them newest first into photoBeans. It then splits them into runs that share a date, each
 * wrapped in a PhotoVideoListBean, and puts a TimeTitleBean before each run in listPhotos, which
 * PhotoListAdapter displays. The fragment registers for events in onCreate and unregisters in
 * onDestroy. onEvent switches delete mode, refreshes the list or starts a confirmed delete, and
 * the selection count is posted back as LOCAL_SELECT_NUM.
 */
package com.hikvision.mylibrary.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hikvision.mylibrary.adapter.PhotoListAdapter;
import com.hikvision.mylibrary.ui.PhotoShowActivity;
import com.hikvision.mylibrary.ui.eventbus.ActionType;
import com.hikvision.mylibrary.ui.eventbus.Event;
import com.hikvision.mylibrary.ui.eventbus.EventAdapter;
import com.hikvision.mylibrary.ui.eventbus.EventCallBack;
import com.hikvision.mylibrary.ui.module.bean.BasePhotoBean;
import com.hikvision.mylibrary.ui.module.bean.LocalPhotoBean;
import com.hikvision.mylibrary.ui.module.bean.LocalVideoBean;
import com.hikvision.mylibrary.ui.module.bean.PhotoVideoListBean;
import com.hikvision.mylibrary.ui.module.bean.TimeTitleBean;
import com.hikvision.mylibrary.ui.net.PrefUtils;
import com.hikvision.mylibrary.ui.utillib.Constants;
import com.hikvision.mylibrary.ui.utillib.FileUtils;
import com.hikvision.mylibrary.ui.utillib.ToastUtils;
import com.hikvision.mylibrary.ui.view.CustomDialog;
import com.hikvision.ymlibrary.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalPhotoFragment extends Fragment implements EventCallBack {
    /**
     * Display rows for the adapter: title beans and group beans, in display order. It is rebuilt
     * as a new list on every loadPhoto.
     */
    List<BasePhotoBean> listPhotos;
    /**
     * Flat list of every photo and video bean, sorted newest first. The groups in listPhotos hold
     * subList views of this list, so those views are only valid until photoBeans is next changed.
     */
    List<BasePhotoBean> photoBeans;
    ListView listview;
    private FragmentActivity context;
    /**
     * These defaults are replaced in onCreateView by paths that end in the stored user id plus a
     * slash.
     */
    private String photoPath = FileUtils.getExternalPath() + Constants.photoDir;
    private String videoPath = FileUtils.getExternalPath() + Constants.videoDir;
    private PhotoListAdapter adapter;
    /**
     * When true, tapping a row toggles its selection instead of opening the viewer.
     */
    private boolean isDeleteState = false;//判断是否在删除模式下

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_local_photo, container,
                false);
        context = getActivity();

        listview = view.findViewById(R.id.lv_listview);


        // An empty user id gives the shared photo and video folders themselves rather than a
        // per-user subfolder.
        String name = PrefUtils.read("sp_user", "userid", "");
        photoPath = FileUtils.getExternalPath() + Constants.photoDir + name + "/";
        videoPath = FileUtils.getExternalPath() + Constants.videoDir + name + "/";
        // The folders are created up front, so the first listing finds a folder that exists even
        // before anything has been saved.
        File photoFolder = new File(photoPath);
        if (!photoFolder.exists()) {
            photoFolder.mkdirs();
        }
        File videoFolder = new File(videoPath);
        if (!videoFolder.exists()) {
            videoFolder.mkdirs();
        }

        // Must run after the paths are set, because it loads the files from photoPath and
        // videoPath.
        initListView();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration happens in onCreate, not onCreateView, so events are received for the whole
        // life of the fragment and undone in onDestroy.
        EventAdapter.get().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        Log.d("2222", "LocalPhotoFragment onDestroy");
        super.onDestroy();
        EventAdapter.get().unregister(this);
    }

    private void initListView() {
        loadPhoto();

        adapter = new PhotoListAdapter(context, listPhotos);
        adapter.setOnItemClick(new PhotoListAdapter.ItemClickListener() {
            @Override
            public void onClick(Object object, int position, View view) {
                // In delete mode the checkbox on the tapped row view is updated directly, without
                // a full adapter refresh. The selected count is then worked out again over every
                // bean and posted under the "delNum" key.
                if (isDeleteState) {
                    BasePhotoBean bean = (BasePhotoBean) object;
                    bean.setSelect(!bean.isSelect());
                    bean.setSelectMode(isDeleteState);
                    CheckBox cb = view.findViewById(R.id.cb_select);
                    cb.setVisibility(View.VISIBLE);
                    if (bean.isSelect()) {
                        cb.setChecked(true);
                    } else {
                        cb.setChecked(false);
                    }

                    int num = 0;
                    for (BasePhotoBean photoBean : photoBeans) {
                        if (photoBean.isSelect()) {
                            num++;
                        }
                    }
                    EventAdapter.get().post(ActionType.Photo.LOCAL_SELECT_NUM, "delNum", num);
                    return;
                }
                // Outside delete mode, photos and videos both open PhotoShowActivity. It receives
                // the whole flat list plus the tapped bean, so the viewer can page through all
                // items.
                if (object instanceof LocalPhotoBean) {
                    LocalPhotoBean photoBean = (LocalPhotoBean) object;
                    Intent intent = new Intent(context, PhotoShowActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast works because photoBeans is always built as an ArrayList, which is
                    // Serializable.
                    bundle.putSerializable("photo_beans", (Serializable) photoBeans);
                    bundle.putSerializable("photo_bean", photoBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (object instanceof LocalVideoBean) {
                    LocalVideoBean videoBean = (LocalVideoBean) object;
                    Intent intent = new Intent(context, PhotoShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("photo_beans", (Serializable) photoBeans);
                    bundle.putSerializable("photo_bean", videoBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(Object object, int position, View view) {
            }
        });
        listview.setAdapter(adapter);
        // 这样设置可以使ListView滑到边沿时不发亮
        listview.setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    /**
     * Marks every flat bean as selected and redraws. Group beans share these objects through their
     * sublists, so the rows see the change.
     */
    private void selectAll() {
        for (BasePhotoBean bean : photoBeans) {
            bean.setSelect(true);
        }
        adapter.refresh();
    }

    private void cancelSelect() {
        for (BasePhotoBean bean : photoBeans) {
            bean.setSelect(false);
        }
        adapter.refresh();
    }

    /**
     * Checks that there is at least one item and at least one selected item before asking for
     * confirmation. The dialog message includes that count, for example "3" when three beans are
     * selected.
     */
    private void deleteSelect() {
        if (photoBeans == null || photoBeans.size() < 1) {
            ToastUtils.show("相册暂无内容");
            return;
        }
        int num = 0;
        for (BasePhotoBean bean : photoBeans) {
            if (bean.isSelect()) {
                num++;
            }
        }
        if (num < 1) {
            ToastUtils.show("请选择您要删除的文件");
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("确定删除这" + num + "个文件吗？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the file of each selected bean, then reloads from disk, so the list
                // reflects what is actually left in the folders.
                for (BasePhotoBean bean : photoBeans) {
                    if (bean.isSelect()) {
                        if (bean instanceof LocalPhotoBean) {
                            FileUtils.delFile(((LocalPhotoBean)bean).getPath());
                        }
                        if (bean instanceof LocalVideoBean) {
                            FileUtils.delFile(((LocalVideoBean)bean).getPath());
                        }
                    }
                }
                loadPhoto();
                listview.setBackgroundColor(Color.parseColor("#4Dffffff"));
                // Setting the flag to true before toggleSelectMode keeps the rebuilt rows in
                // delete mode after deleting. Posting 0 resets any selection counter shown
                // elsewhere.
                isDeleteState = true;
                toggleSelectMode();
                dialog.dismiss();

                //通知更新选中数量
                EventAdapter.get().post(ActionType.Photo.LOCAL_SELECT_NUM, "delNum", 0);
            }
        });
        builder.create().show();
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        loadPhoto();

        adapter.refresh(listPhotos);

    }

    /**
     * Old lists are cleared before being replaced. From here on the adapter only sees new content
     * once it is passed the new listPhotos.
     */
    private void loadPhoto() {
        if (listPhotos != null) {
            listPhotos.clear();
        }
        if (photoBeans != null) {
            photoBeans.clear();
        }
        listPhotos = new ArrayList<>();
        photoBeans = new ArrayList<>();

        List<File> photoFiles = FileUtils.getPhotoList(photoPath);
        List<File> videoFiles = FileUtils.getVideoList(videoPath);

        for (File file : photoFiles) {
            long timestamp = file.lastModified();
            String path = file.getAbsolutePath();
            LocalPhotoBean photoBean = new LocalPhotoBean(timestamp, path);
            photoBeans.add(photoBean);
        }

        for (File file : videoFiles) {
            long timestamp = file.lastModified();
            String path = file.getAbsolutePath();
            LocalVideoBean videoBean = new LocalVideoBean(timestamp, path);
            photoBeans.add(videoBean);
        }

        // The beans are copied to an array for sorting, then put back into the same photoBeans
        // list, so it ends up newest first.
        if (photoBeans != null && photoBeans.size() >= 1) {
            BasePhotoBean[] photoTemps = new BasePhotoBean[photoBeans.size()];
            photoBeans.toArray(photoTemps);
            photoBeans.clear();
            Collections.addAll(photoBeans, sort(photoTemps));

            int length = photoBeans.size();
            int startP = 0;
            int endP = 0;
            // Groups consecutive beans with equal dates, closing a group when the date changes or
            // at the last index. For dates [A, A, B]: at i=2 the date differs, so A gets
            // sublist(0, 2) and startP becomes 2. The same step is last, so B gets sublist(2, 3).
            for (int i = 0; i < length; i++) {
                BasePhotoBean visBean = photoBeans.get(i);
                // A single item never reaches the compare branch, so it gets its own one-element
                // group here.
                if (length == 1) {
                    listPhotos.add(new PhotoVideoListBean(visBean.getDate(), photoBeans.subList(0, 1)));
                } else {
                    if (i == 0) {
                        startP = 0;
                    } else {
                        BasePhotoBean bean = photoBeans.get(i - 1);
                        endP = i;
                        if (!bean.getDate().equals(visBean.getDate())) {
                            listPhotos.add(new PhotoVideoListBean(bean.getDate(), photoBeans.subList(startP, endP)));
                            startP = i;
                        }
                        if (i == length - 1) {
                            listPhotos.add(new PhotoVideoListBean(visBean.getDate(), photoBeans.subList(startP, length)));
                        }
                    }
                }
            }
            addTimeTitle(listPhotos);
        }
    }

    /**
     * Inserts a title before each group that starts a new date. After an insert at i, the next
     * index reaches the same group again, its date now matches, and it is skipped. For example,
     * [G(d1), G(d2)] becomes [T(d1), G(d1), T(d2), G(d2)].
     */
    private void addTimeTitle(List<BasePhotoBean> list) {
        String date = "";
        for (int i = 0; i < list.size(); i++) {
            BasePhotoBean bean = list.get(i);
            if (bean instanceof PhotoVideoListBean) {
                PhotoVideoListBean visBean = (PhotoVideoListBean) bean;
                if (visBean.getDate().equals(date)) {
                    continue;
                }
                date = visBean.getDate();

                list.add(i, new TimeTitleBean(date));
            }
        }

    }

    /**
     * In-place bubble sort that swaps neighbours when the left one is older. This gives descending
     * timestamps, and the same array is returned.
     */
    private BasePhotoBean[] sort(BasePhotoBean[] nums) {
        for (int i = 0; i < nums.length; i++) {
            for (int j = 0; j < nums.length - i - 1; j++) {
                if (nums[j].getTimestamp() < nums[j + 1].getTimestamp()) {
                    BasePhotoBean temp = nums[j];
                    nums[j] = nums[j + 1];
                    nums[j + 1] = temp;
                }
            }
        }

        return nums;
    }

    @Override
    public void onEvent(Event event) {
        // The delete-mode actions set the background and isDeleteState before toggleSelectMode,
        // which reads the flag for the items inside groups.
        if (ActionType.Photo.LOCAL_DELETE.equals(event.getAction())) {
            refreshList();
        } else if (ActionType.Photo.LOCAL_DELETE_SELECT.equals(event.getAction())) {
            deleteSelect();
        } else if (ActionType.Photo.LOCAL_DELETE_MODE_TO.equals(event.getAction())) {
            listview.setBackgroundColor(Color.parseColor("#4Dffffff"));
            isDeleteState = true;
            toggleSelectMode();
        } else if (ActionType.Photo.LOCAL_DELETE_MODE_CANCEL.equals(event.getAction())) {
            listview.setBackgroundColor(Color.parseColor("#F6F6F6"));
            isDeleteState = false;
            toggleSelectMode();
        }
    }

    /**
     * Every top-level row is marked with selectMode true. The beans inside each group take the
     * current isDeleteState, and the adapter is refreshed with the current listPhotos.
     */
    private void toggleSelectMode() {
        for (BasePhotoBean bean : listPhotos) {
            bean.setSelectMode(true);
            if (bean instanceof PhotoVideoListBean) {
                PhotoVideoListBean visBean = (PhotoVideoListBean) bean;
                for (BasePhotoBean innerBean : visBean.getList()) {
                    innerBean.setSelectMode(isDeleteState);
                }
            }
        }
        adapter.refresh(listPhotos);
    }
}
