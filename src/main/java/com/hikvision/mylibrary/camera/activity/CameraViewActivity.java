/*
 * Base camera screen that lays out the capture controls and switches them between two states.
 * onCreate inflates the camera layout, hides the action bar and system bars, looks up every
 * control and registers this activity as their click and seek-bar listener, then sets screen
 * brightness. The class is abstract and does not define onClick or the seek-bar callbacks, so a
 * concrete subclass must supply them and call resetView or setView2clickRecord to flip between the
 * capture controls and the review controls. The edited photo and watermark bitmaps are kept in
 * fields and released when the activity is destroyed.
 */
package com.hikvision.mylibrary.camera.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.hikvision.mylibrary.camera.surface.CameraSurfaceView;
import com.hikvision.mylibrary.camera.utils.DisplayUtils;
import com.hikvision.ymlibrary.R;

public abstract class CameraViewActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public CameraSurfaceView cameraSurfaceView;
    public ImageView ivSwitch;
    public ImageView iv_sava;
    public ImageView ivFocus;
    public ImageView ivRecord;
    public ImageView ivSplash;
    public ImageView ivFilter;
    public ImageView ivBack;
    public SeekBar sbScale;
    public TextView ivRemake;
    public TextView tvConfirm;
    public TextView camera_cancle;
    public Chronometer timer;
    public int operateType;//activity的操作类型
    public boolean isStartRecord;
    public Bitmap photoBitmap;//正在编辑的图片
    public Bitmap waterBitmap;//水印图片

    public final CameraSurfaceView getCameraSurfaceView() {
        return this.cameraSurfaceView;
    }

    public final void setCameraSurfaceView(CameraSurfaceView cameraSurfaceView) {
        this.cameraSurfaceView = cameraSurfaceView;
    }

    public final ImageView getIvRecord() {
        return this.ivRecord;
    }

    public final void setIvRecord(ImageView ivRecord) {
        this.ivRecord = ivRecord;
    }

    public final ImageView getIvSplash() {
        return this.ivSplash;
    }

    public final void setIvSplash(ImageView ivSplash) {
        this.ivSplash = ivSplash;
    }

    public final ImageView getIvSwitch() {
        return this.ivSwitch;
    }

    public final void setIvSwitch(ImageView ivSwitch) {
        this.ivSwitch = ivSwitch;
    }

    public final ImageView getIvFocus() {
        return this.ivFocus;
    }

    public final void setIvFocus(ImageView ivFocus) {
        this.ivFocus = ivFocus;
    }

    public final ImageView getIvFilter() {
        return this.ivFilter;
    }

    public final void setIvFilter(ImageView ivFilter) {
        this.ivFilter = ivFilter;
    }

    public final ImageView getIvBack() {
        return this.ivBack;
    }

    public final void setIvBack(ImageView ivBack) {
        this.ivBack = ivBack;
    }

    public final SeekBar getSbScale() {
        return this.sbScale;
    }

    public final void setSbScale(SeekBar sbScale) {
        this.sbScale = sbScale;
    }

    public final TextView getTvConfirm() {
        return this.tvConfirm;
    }

    public final void setTvConfirm(TextView tvConfirm) {
        this.tvConfirm = tvConfirm;
    }

    public final Chronometer getTimer() {
        return this.timer;
    }

    public final void setTimer(Chronometer timer) {
        this.timer = timer;
    }

    public final int getOperateType() {
        return this.operateType;
    }

    public final void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public final boolean isStartRecord() {
        return this.isStartRecord;
    }

    public final void setStartRecord(boolean isStartRecord) {
        this.isStartRecord = isStartRecord;
    }

    public final Bitmap getPhotoBitmap() {
        return this.photoBitmap;
    }

    public final void setPhotoBitmap(Bitmap photoBitmap) {
        this.photoBitmap = photoBitmap;
    }

    public final Bitmap getWaterBitmap() {
        return this.waterBitmap;
    }

    public final void setWaterBitmap(Bitmap waterBitmap) {
        this.waterBitmap = waterBitmap;
    }

    /**
     * Order matters: the layout must be set before hide and init, because both call findViewById
     * and would otherwise get null, and init would then throw on its first listener registration.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_camera);
        this.hide();
        this.init();
        // Runs last, after views are bound, and passes 0.6 with this activity to the brightness
        // helper.
        DisplayUtils.adjustBrightness(0.6F, this);
    }

    /**
     * Hides the support action bar when one exists, then puts the watermark content view into
     * immersive sticky fullscreen. With these flags, swiping from an edge shows the bars only
     * briefly before they hide again. The layout flags keep content laid out as if the navigation
     * bar were hidden, so the preview does not jump when bars appear.
     */
    private final void hide() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        View contentView = this.findViewById(R.id.watermark_content_view);
        if (contentView != null) {
            contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }

    /**
     * Every lookup result is used without a null check, so the layout must contain each of these
     * ids, or a NullPointerException is thrown here. All listeners point at this activity, so one
     * onClick must tell the views apart, for example by id.
     */
    private final void init() {
        this.ivRecord = this.findViewById(R.id.iv_record);
        this.ivSplash = this.findViewById(R.id.iv_splash);
        this.ivSwitch = this.findViewById(R.id.iv_switch);
        this.ivFocus = this.findViewById(R.id.iv_focus);
        this.ivFilter = this.findViewById(R.id.iv_filter);
        this.sbScale = this.findViewById(R.id.sb_scale);
        this.ivRemake = this.findViewById(R.id.camera_btn_remake);
        this.ivBack = this.findViewById(R.id.camera_img_back_arrow);
        this.tvConfirm = this.findViewById(R.id.camera_btn_confirm);
        this.timer = this.findViewById(R.id.camera_timer);
        this.iv_sava = this.findViewById(R.id.iv_sava);
        this.camera_cancle = this.findViewById(R.id.camera_cancle);
        // SRC_ATOP tints the thumb and track white while keeping their shape.
        this.sbScale.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        this.sbScale.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        this.cameraSurfaceView = this.findViewById(R.id.camera_surface_view);
        this.ivRecord.setOnClickListener(this);
        this.ivSplash.setOnClickListener(this);
        this.ivSwitch.setOnClickListener(this);
        this.ivRemake.setOnClickListener(this);
        this.ivBack.setOnClickListener(this);
        this.tvConfirm.setOnClickListener(this);
        this.camera_cancle.setOnClickListener(this);
        this.iv_sava.setOnClickListener(this);
        this.sbScale.setOnSeekBarChangeListener(this);
        this.ivFilter.setOnClickListener(this);
        // Called after listeners are set so the initial state starts with the review and zoom
        // controls hidden, whatever the layout declares.
        this.defaultViewVisibility();
    }

    public final void setViewByOptType() {
    }

    /**
     * Only hides remake, confirm, the zoom bar, focus and filter; every other control keeps the
     * visibility it has in the layout.
     */
    public final void defaultViewVisibility() {
        this.ivRemake.setVisibility(View.GONE);
        this.tvConfirm.setVisibility(View.GONE);
        this.sbScale.setVisibility(View.GONE);
        this.ivFocus.setVisibility(View.GONE);
        this.ivFilter.setVisibility(View.GONE);
    }

    /**
     * Restores the capture state: back, record, ivSplash and switch visible; confirm, remake,
     * cancel and save gone. The zoom bar, focus and filter are left as they are.
     */
    public final void resetView() {
        this.ivBack.setVisibility(View.VISIBLE);
        this.ivRecord.setVisibility(View.VISIBLE);
        this.ivSplash.setVisibility(View.VISIBLE);
        this.tvConfirm.setVisibility(View.GONE);
        this.ivSwitch.setVisibility(View.VISIBLE);
        this.ivRemake.setVisibility(View.GONE);
        this.camera_cancle.setVisibility(View.GONE);
        this.iv_sava.setVisibility(View.GONE);
    }

    /**
     * Mirror of resetView for the review state after capture. Record becomes INVISIBLE rather than
     * GONE, so it keeps its space in the layout and neighbouring views do not shift.
     */
    public final void setView2clickRecord() {
        this.ivBack.setVisibility(View.GONE);
        this.ivSplash.setVisibility(View.GONE);
        this.ivSwitch.setVisibility(View.GONE);
        this.ivRecord.setVisibility(View.INVISIBLE);
        this.camera_cancle.setVisibility(View.VISIBLE);
        this.iv_sava.setVisibility(View.VISIBLE);
        this.tvConfirm.setVisibility(View.VISIBLE);
        this.ivRemake.setVisibility(View.VISIBLE);
    }

    /**
     * Recycles each bitmap only when it is non-null and not already recycled, so a second recycle
     * call is never made. The fields still hold the recycled objects afterwards.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (this.waterBitmap != null) {
            if (!this.waterBitmap.isRecycled()) {
                this.waterBitmap.recycle();
            }
        }

        if (this.photoBitmap != null) {
            if (!this.photoBitmap.isRecycled()) {
                this.photoBitmap.recycle();
            }
        }

    }
}
