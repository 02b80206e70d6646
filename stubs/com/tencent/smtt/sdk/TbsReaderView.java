/*
 * Stand-in for Tencent X5's TbsReaderView: the view that renders an office document (doc, xls, ppt,
 * pdf, ...). This stand-in renders nothing of the content: it shows the opened file's name and size.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class TbsReaderView extends FrameLayout {
    private static final List<String> TYPES =
            Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "epub");
    private final TextView content;

    public TbsReaderView(Context context) {
        super(context);
        content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        content.setTextColor(Color.BLACK);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 是否支持该类型的文件 */
    public boolean preOpen(String fileType, boolean download) {
        return fileType != null && TYPES.contains(fileType.toLowerCase());
    }

    /** bundle 中 "filePath" 为要打开的文件 */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        content.setText(file.getName() + "\n" + file.length() + " B");
    }

    public void onStop() {
        content.setText("");
    }
}
