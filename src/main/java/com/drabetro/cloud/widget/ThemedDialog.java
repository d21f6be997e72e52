/*
 * Dialog built with the theme resource passed by the caller; it adds nothing else.
 */
package com.drabetro.cloud.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 使用给定主题的对话框
 */
public class ThemedDialog extends Dialog {

    public ThemedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
