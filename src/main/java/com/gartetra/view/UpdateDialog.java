/*
 * Update prompt dialog whose layout and views are looked up by name through
 * GlobalConfig.getResourceId when it is created. Both buttons share one click handler that passes
 * the clicked view to the caller's UpdateListener, so the listener must tell the buttons apart by
 * view. The dialog's own code never dismisses it. A forced update hides the second button.
 */
package com.gartetra.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartetra.config.GlobalConfig;

/**
 * 更新对话框：强制更新时不显示"以后再说"；点击交给UpdateListener处理
 */
public class UpdateDialog extends Dialog {

    public interface UpdateListener {
        void onClick(View v);
    }

    private final String message;
    private final boolean force;
    private final UpdateListener listener;

    /**
     * listener must not be null, because every click is forwarded to it without a check.
     */
    public UpdateDialog(Context context, int theme, String message, boolean force, UpdateListener listener) {
        super(context, theme);
        this.message = message;
        this.force = force;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        setContentView(GlobalConfig.getResourceId(context, "lx_dialog_update", "layout"));
        ((TextView) findViewById(GlobalConfig.getResourceId(context, "tv_msg", "id"))).setText(message);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
        findViewById(GlobalConfig.getResourceId(context, "button_updata", "id")).setOnClickListener(click);
        View next = findViewById(GlobalConfig.getResourceId(context, "next_button_updata", "id"));
        next.setOnClickListener(click);
        next.setVisibility(force ? View.GONE : View.VISIBLE);
    }
}
