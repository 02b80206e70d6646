/*
 * Document preview view that inflates a layout holding a reader container, a watermark label and a
 * status label. Showing a file is a two-step handshake: show asks the registered listener for it,
 * and the listener answers by calling displayFile. displayFile stops any earlier reader, replaces
 * it with a fresh TbsReaderView filling the container, and opens the file only when the reader
 * accepts its extension. The labels are set and shown independently of the reader.
 */
package com.hikvision.mylibrary.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hikvision.ymlibrary.R;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 描述：文档预览控件
 * 通过 X5 的 TbsReaderView 显示文件，上面叠加水印文字和 X5 内核加载状态文字
 */
public class SuperFileView2 extends FrameLayout {
    private static final String TAG = "SuperFileView2";
    private final FrameLayout mReaderLayout;
    private final TextView mWaterMarkView;
    private final TextView mTextView;
    private TbsReaderView mTbsReaderView;
    private OnGetFilePathListener mOnGetFilePathListener;

    public SuperFileView2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_super_file, this, true);
        mReaderLayout = findViewById(R.id.fl_file_reader);
        mWaterMarkView = findViewById(R.id.tv_file_watermark);
        mTextView = findViewById(R.id.tv_file_status);
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 superFileView2);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        mOnGetFilePathListener = listener;
    }

    /**
     * 向监听者要文件，监听者取到文件后调用 displayFile
     */
    public void show() {
        // Without a listener, show does nothing.
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    /**
     * 用 X5 阅读器打开文件，每个文件用一个新的阅读器
     */
    public void displayFile(File file) {
        // The earlier reader is stopped before its view is removed and the field is replaced,
        // since its reference is lost afterwards.
        onStopDisplay();
        mReaderLayout.removeAllViews();
        mTbsReaderView = new TbsReaderView(getContext());
        mReaderLayout.addView(mTbsReaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Bundle bundle = new Bundle();
        bundle.putString("filePath", file.toString());
        // preOpen is given the extension, e.g. "pdf" for "report.pdf"; an unsupported type is only
        // logged, and the empty reader stays in place.
        if (mTbsReaderView.preOpen(getFileType(file.getName()), false)) {
            mTbsReaderView.openFile(bundle);
        } else {
            Log.d(TAG, "不支持的文件类型：" + file);
        }
    }

    public void onStopDisplay() {
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }

    public void setWaterMark(String text) {
        mWaterMarkView.setText(text);
    }

    public void setWaterMarkViewGoneOrVisible(int visibility) {
        mWaterMarkView.setVisibility(visibility);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void showText() {
        mTextView.setVisibility(View.VISIBLE);
    }

    public void hideText() {
        mTextView.setVisibility(View.GONE);
    }

    private String getFileType(String name) {
        int i = name.lastIndexOf('.');
        // Example: "a.b.docx" gives "docx", and a name without a dot gives an empty string.
        return i > -1 ? name.substring(i + 1) : "";
    }
}
