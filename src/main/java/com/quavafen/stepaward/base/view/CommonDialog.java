/*
 * Builds a dialog with the dim style and the dialog_common layout, fills in the title, content and
 * button text, and sends button clicks to a listener. The nested Builder collects the same values
 * and passes them to the constructor in build.
 */
package com.quavafen.stepaward.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import android.app.Dialog;

import com.quavafen.stepaward.R;

/**
 * 标题、内容和一个按钮的对话框；按钮没有设置点击时关闭对话框
 */
public class CommonDialog extends Dialog {

    /**
     * Gets the dialog itself so the handler can dismiss it. Once a listener is set, the dialog
     * stays open unless the handler closes it.
     */
    public interface OnButtonClickListener {
        void onClick(CommonDialog dialog);
    }

    public CommonDialog(Context context, String title, String content, String buttonText, OnButtonClickListener listener) {
        super(context, R.style.common_dialog_with_dim);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        TextView button = findViewById(R.id.tv_dialog_button);
        // A null or empty buttonText keeps the text defined in the layout.
        if (!TextUtils.isEmpty(buttonText)) {
            button.setText(buttonText);
        }
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            } else {
                dismiss();
            }
        });
    }

    /**
     * Every field is optional; unset ones reach the constructor as null, e.g. without setTitle the
     * title view is set to null and shows empty.
     */
    public static class Builder {

        private final Context context;
        private String title;
        private String content;
        private String buttonText;
        private OnButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Text and listener are stored together, so a second call replaces both.
         */
        public Builder setPositiveButton(String text, OnButtonClickListener listener) {
            this.buttonText = text;
            this.listener = listener;
            return this;
        }

        public CommonDialog build() {
            return new CommonDialog(context, title, content, buttonText, listener);
        }
    }
}
