/*
 * Builds a confirmation dialog from a fixed layout and style: a builder collects the title, the
 * message and up to two buttons, and create inflates the layout and fills it. A button whose text
 * was never set is hidden, and so is the title when none is given. A button with a listener passes
 * the click to it, with the dialog and the standard button constant, and leaves dismissing to that
 * listener; a button without one dismisses the dialog.
 */
package com.hikvision.mylibrary.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.ymlibrary.R;

/**
 * 说明:确认对话框，标题、内容及确定/取消按钮
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Setters return the builder for chaining, and nothing is inflated until create, so the order
     * of the setters does not matter.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            TextView tvTitle = layout.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
            ((TextView) layout.findViewById(R.id.tv_message)).setText(message);
            bindButton(dialog, (Button) layout.findViewById(R.id.btn_positive), positiveText, positiveListener,
                    DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) layout.findViewById(R.id.btn_negative), negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        private void bindButton(final CustomDialog dialog, Button button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // Null text hides the button, while an empty string still shows it.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, the dialog stays open unless the listener dismisses it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
