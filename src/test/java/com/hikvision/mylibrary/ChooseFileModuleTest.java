/*
 * Runs the choose-file module end to end: it must start the file picker for a result, the picker
 * must list only the document out of a .docx and a .txt in shared storage, and the picked file
 * must come back to the callback as a one-item list.
 */
package com.hikvision.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.filter.entity.NormalFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseFileModuleTest {

    @Test
    public void chooseFileOffersDocumentsAndCallsBackWithThePickedOne() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File docx = new File(root, "work/plan.docx");
        // The subfolder must exist before the write; the .docx one level down is still expected in
        // the list, while notes.txt at the root is not.
        docx.getParentFile().mkdirs();
        Files.write(docx.toPath(), "docx".getBytes());
        Files.write(new File(root, "notes.txt").toPath(), "txt".getBytes());

        Activity activity = Robolectric.setupActivity(Activity.class);
        ChooseFileModule module = new ChooseFileModule();
        module.mWXSDKInstance = new WXSDKInstance(activity);
        final List<Object> answers = new ArrayList<>();
        module.chooseFile(new JSONObject(), new JSCallback() {
            public void invoke(Object data) { answers.add(data); }
            public void invokeAndKeepAlive(Object data) { answers.add(data); }
        });

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NormalFilePickActivity.class.getName(), started.intent.getComponent().getClassName());
        NormalFilePickActivity picker = Robolectric.buildActivity(NormalFilePickActivity.class, started.intent).setup().get();
        ListView list = picker.findViewById(android.R.id.list);
        // The picker scans in the background; poll up to 200 times, 10 ms each, idling the main
        // looper between tries.
        for (int i = 0; i < 200 && list.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getCount());
        assertEquals("plan.docx", list.getItemAtPosition(0));

        // Selects the first row, then button1 confirms.
        list.performItemClick(null, 0, 0);
        picker.findViewById(android.R.id.button1).performClick();
        // The picker was built on its own, so its result code and intent are handed to
        // onActivityResult by hand with the request code the module used.
        module.onActivityResult(started.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals(1, answers.size());
        List<?> files = (List<?>) answers.get(0);
        assertEquals(1, files.size());
        assertEquals(docx.getAbsolutePath(), ((NormalFile) files.get(0)).getPath());
    }
}
