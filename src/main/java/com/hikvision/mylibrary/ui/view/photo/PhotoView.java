/*
 * The image is drawn through one matrix: fitCenter resets it to the centered scale that fits the
 * whole image, zoom and move add changes to it, and keepInBounds corrects the translation after
 * each change. Pinches reach zoom through a ScaleGestureDetector, and drags pan only while zoomed
 * in with no pinch running. minScale is both the zoom floor and the base for the fourfold ceiling.
 */
package com.hikvision.mylibrary.ui.view.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放的图片控件：图片按原比例居中显示，双指捏合在 1~4 倍之间缩放，
 * 放大后单指拖动查看，图片边缘不会被拖进控件内部
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private float minScale = 1f; // 居中适配时的缩放比例
    private float lastX, lastY;
    private int lastPointerCount;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    /**
     * 当前相对原图的缩放比例
     */
    private float getScale() {
        matrix.getValues(values);
        // Only the X scale is read; both axes are always scaled equally here, so it stands for
        // both.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 是否已放大（大于居中适配时的比例）
     */
    private boolean isZoomed() {
        // The 1% margin absorbs float rounding, so a fully zoomed-out image is not taken as
        // zoomed.
        return getScale() > minScale * 1.01f;
    }

    // 新图片或尺寸变化时回到居中适配
    private void fitCenter() {
        Drawable d = getDrawable();
        // matrix is null when the superclass constructor sets an image before this class's fields
        // exist; a view of zero size or a drawable with no intrinsic size cannot be fitted yet,
        // and onSizeChanged tries again later.
        if (matrix == null || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // Example: a 2000x1000 image in a 1000x1000 view gives min(0.5, 1) = 0.5, so it is drawn
        // at 1000x500 and shifted 250 down.
        minScale = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.setScale(minScale, minScale);
        matrix.postTranslate((getWidth() - dw * minScale) / 2, (getHeight() - dh * minScale) / 2);
        setImageMatrix(matrix);
    }

    private void zoom(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Example: minScale 0.5, scale 1.8 and factor 1.5 ask for 2.7, which is clamped to 2.0, so
        // the matrix is post-scaled by 2.0 / 1.8.
        float target = Math.max(minScale, Math.min(scale * factor, minScale * MAX_ZOOM));
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        keepInBounds();
    }

    private void move(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        keepInBounds();
    }

    // 比控件小的方向居中，比控件大的方向不留空边
    private void keepInBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    /**
     * Shift along one axis: content no larger than the view is centered, and larger content is
     * pulled so that no gap shows at either edge. Example: content from 100 to 2100 in a view of
     * 1000 leaves a gap at the start, giving -100.
     */
    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // 以各手指的中点为拖动位置，手指数变化时只记下新位置，避免图片跳动
        int count = event.getPointerCount();
        // On ACTION_POINTER_UP the lifting finger is still reported, so its index is left out of
        // the average.
        int up = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int n = 0;
        for (int i = 0; i < count; i++) {
            if (i != up) {
                x += event.getX(i);
                y += event.getY(i);
                n++;
            }
        }
        // n is at least one, since a finger is only left out while another remains.
        x /= n;
        y /= n;
        // Panning only when the pointer count matches the previous event stops the image jumping
        // when a finger lands or lifts and the midpoint shifts.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && n == lastPointerCount
                && isZoomed() && !scaleDetector.isInProgress()) {
            move(x - lastX, y - lastY);
        }
        lastX = x;
        lastY = y;
        lastPointerCount = n;
        // 双指操作或已放大时不让 ViewPager 拦截滑动
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(count > 1 || isZoomed());
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
