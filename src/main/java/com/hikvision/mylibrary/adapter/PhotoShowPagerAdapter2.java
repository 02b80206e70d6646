/*
 * Pages through photo and video beans in a ViewPager, reusing a pool of page views supplied by the
 * caller. instantiateItem and destroyItem both pick the pool slot as position modulo 4, so the
 * pool must hold at least four views. Photos are shown in a PhotoView. Videos show a cover
 * thumbnail and a play button over a VideoView: tapping the button starts playback and touching
 * the video pauses it. Because getItemPosition always returns POSITION_NONE, every
 * notifyDataSetChanged rebuilds all live pages.
 */
package com.hikvision.mylibrary.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.hikvision.mylibrary.ui.image.ImageUtils;
import com.hikvision.mylibrary.ui.module.bean.BasePhotoBean;
import com.hikvision.mylibrary.ui.module.bean.LocalPhotoBean;
import com.hikvision.mylibrary.ui.module.bean.LocalVideoBean;
import com.hikvision.mylibrary.ui.view.photo.PhotoView;
import com.hikvision.ymlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 自定义ViewPager适配器 共享view不适合进行无限切换viewpager
 *  * 1.超出数据范围时使用最后一张view
 *  * 2.使用对象池对view进行重复利用
 *  * 3.getItemPosition 返回 POSITION_NONE，使 notifyDataSetChanged 时重新创建页面
 *
 */
public class PhotoShowPagerAdapter2 extends PagerAdapter {
    /**
     * Owned by the caller. The same view objects are bound to different beans as the user pages.
     */
    private List<View> viewList = null; //view 对象资源池
    private List<BasePhotoBean> beans;
    private final Context context;

    /**
     * beans must not be null, because getCount reads its size directly.
     */
    public PhotoShowPagerAdapter2(Context context, List<View> list, List<BasePhotoBean> beans) {
        this.beans = beans;
        setData(list);
        this.context = context;
    }


    public void removeAtIndex(int position) {
        if (beans != null && beans.size() > position) {
            notifyDataSetChanged();
        }
    }

    private void setData(List<View> list) {
        if (list != null) {
            this.viewList = list;
        } else {
            this.viewList = new ArrayList<View>();
        }
    }

    public void refresh(List<BasePhotoBean> list) {
        // Only the reference is replaced. The notify call that follows destroys and rebuilds every
        // live page.
        this.beans = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page key is the pooled view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Maps the position to the same slot instantiateItem used. For example, position 6 maps to
        // slot 2, which positions 2 and 10 share.
        position = position % 4;
        container.removeView(viewList.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (position >= beans.size()) {
            // The view is attached without binding any bean, so it keeps whatever content it last
            // held.
            container.addView(viewList.get(viewList.size() - 1));
            return viewList.get(viewList.size() - 1);
        }

        // For example, position 5 uses slot 1. With ViewPager's default offscreen limit of one, at
        // most three neighbouring pages are alive at once, so they fall into distinct slots.
        int viewIndex = position % 4;
        View m_view = viewList.get(viewIndex);
        RelativeLayout rl_video = m_view.findViewById(R.id.rl_video);
        final ImageView iv_play = m_view.findViewById(R.id.iv_play);
        final ImageView iv_image = m_view.findViewById(R.id.iv_image);
        final VideoView videoView = m_view.findViewById(R.id.videoView);
        PhotoView photoView = m_view.findViewById(R.id.photoView);

        BasePhotoBean basePhotoBean = beans.get(position);


        // Both branches set the visibility of both containers, because the pooled view may last
        // have shown the other media type.
        if (basePhotoBean instanceof LocalPhotoBean) {
            photoView.setVisibility(View.VISIBLE);
            rl_video.setVisibility(View.GONE);
            photoView.setImageURI(Uri.parse(((LocalPhotoBean) basePhotoBean).getPath()));
        } else if (basePhotoBean instanceof LocalVideoBean) {
            photoView.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            // These resets are needed because an earlier tap on play may have hidden the button
            // and cover in this pooled view.
            iv_play.setVisibility(View.VISIBLE);
            iv_image.setVisibility(View.VISIBLE);
            ImageUtils.get().loadVideo(context, ((LocalVideoBean) basePhotoBean).getPath(), iv_image, R.drawable.iv_photo_placeholder, R.drawable.iv_photo_placeholder);
            // Returning true marks the error as handled, so VideoView shows no dialog of its own
            // and does not report completion. Error codes not matched below give no toast.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                        Toast.makeText(context, "网络服务错误", Toast.LENGTH_LONG).show();
                    } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {

                        if (extra == MediaPlayer.MEDIA_ERROR_IO) {
                            Toast.makeText(context, "网络文件错误", Toast.LENGTH_LONG).show();
                        } else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                            //超时
                            Toast.makeText(context, "网络超时", Toast.LENGTH_LONG).show();
                        } else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
                            //播放的视频格式不标准
                            Toast.makeText(context, "MEDIA_ERROR_MALFORMED", Toast.LENGTH_LONG).show();
                        } else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
                            Toast.makeText(context, "MEDIA_ERROR_UNSUPPORTED", Toast.LENGTH_LONG).show();
                        }
                    }
                    return true;

                }
            });


            String videoPath = ((LocalVideoBean) basePhotoBean).getPath();
            // setVideoPath only prepares the file; start() runs from the play button.
            videoView.setVideoPath(videoPath);

            iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_play.setVisibility(View.GONE);
                    iv_image.setVisibility(View.GONE);
                    videoView.start();
                }
            });

            // Returning true consumes every touch event (down, move, up), and each one pauses
            // playback. The cover stays hidden, so the paused frame remains visible under the play
            // button.
            videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    iv_play.setVisibility(View.VISIBLE);
                    videoView.pause();


                    return true;
                }
            });
            // Playback waits for the play button, so neighbouring pages built off-screen stay
            // still behind their cover image.
        }

        // The pooled view may still be attached from an earlier position in the same slot. Adding
        // a view that already has a parent throws, so it is detached first.
        container.removeView(m_view);
        container.addView(m_view);

        return m_view;
    }
}
