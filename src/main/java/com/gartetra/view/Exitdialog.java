/*
 * A plain Dialog with the default theme. It adds only a nested click-listener interface and sets
 * no layout or behaviour of its own.
 */
package com.gartetra.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 退出对话框
 */
public class Exitdialog extends Dialog {

    public interface Exitdialoglistener {
        void onClick(View view);
    }

    public Exitdialog(Context context) {
        super(context);
    }
}
