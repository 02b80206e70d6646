/*
 * Replacement for MultiTypeFilePicker's NormalFilePickActivity: lists the files under external
 * storage whose suffix is one of the SUFFIX extra, lets up to MAX_NUMBER of them be checked and
 * returns them as NormalFiles under Constant.RESULT_PICK_FILE.
 */
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.vincent.filepicker.Constant;
import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NormalFilePickActivity extends Activity {
    public static final String SUFFIX = "Suffix";

    private final ArrayList<NormalFile> mFiles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    private Button mDone;
    private int mMax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMax = getIntent().getIntExtra(Constant.MAX_NUMBER, 9);
        final String[] suffix = getIntent().getStringArrayExtra(SUFFIX);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mDone = new Button(this);
        mDone.setId(android.R.id.button1);
        mDone.setOnClickListener(v -> done());
        mListView = new ListView(this);
        mListView.setId(android.R.id.list);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListView.getCheckedItemCount() > mMax) {
                mListView.setItemChecked(position, false);
                Toast.makeText(this, "最多选择" + mMax + "个文件", Toast.LENGTH_SHORT).show();
            }
            updateDone();
        });
        root.addView(mDone);
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();

        // 遍历存储较慢，放在子线程
        new Thread(() -> {
            final List<NormalFile> found = new ArrayList<>();
            scan(Environment.getExternalStorageDirectory(), suffix, found);
            runOnUiThread(() -> {
                for (NormalFile f : found) {
                    mFiles.add(f);
                    mAdapter.add(f.getName());
                }
            });
        }).start();
    }

    /** 收集目录下后缀匹配的文件，跳过隐藏文件和目录 */
    private static void scan(File dir, String[] suffix, List<NormalFile> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            String name = f.getName();
            if (name.startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                scan(f, suffix, out);
                continue;
            }
            String lower = name.toLowerCase(Locale.ROOT);
            for (String s : suffix) {
                if (lower.endsWith("." + s.toLowerCase(Locale.ROOT))) {
                    out.add(new NormalFile(f.getAbsolutePath(), name, f.length()));
                    break;
                }
            }
        }
    }

    private void updateDone() {
        mDone.setText("确定(" + mListView.getCheckedItemCount() + "/" + mMax + ")");
    }

    private void done() {
        ArrayList<NormalFile> picked = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                picked.add(mFiles.get(checked.keyAt(i)));
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Constant.RESULT_PICK_FILE, picked));
        finish();
    }
}
