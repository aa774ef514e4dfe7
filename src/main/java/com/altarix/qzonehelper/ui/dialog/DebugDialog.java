/*
 * A plain dialog titled Debug whose only content is a TextView, built here and filled with the
 * given text.
 */
package com.altarix.qzonehelper.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * 显示调试信息的对话框
 */
public class DebugDialog extends Dialog {

    public DebugDialog(Context context, String info) {
        super(context);
        setTitle("Debug");
        TextView textView = new TextView(context);
        textView.setText(info);
        setContentView(textView);
    }
}
