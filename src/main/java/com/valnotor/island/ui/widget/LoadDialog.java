/*
 * Keeps at most one blocking progress dialog on screen through the static loadDialog reference.
 * show builds a dialog with a spinner and a text label unless one is already visible, and dismiss
 * closes it and clears the reference. A show call made while another dialog is visible is ignored,
 * so its text never appears.
 */
package com.valnotor.island.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 全局加载框，同一时间只显示一个
 */
public class LoadDialog extends Dialog {

    private static LoadDialog loadDialog;

    private LoadDialog(Context context, String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps can't close it; only the static dismiss does.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16dp converted to pixels and truncated by the cast: at density 2.75 this is 44.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setPadding(pad, 0, 0, 0);
        layout.addView(tv);
        setContentView(layout);
    }

    /**
     * 显示加载框
     */
    public static void show(Context context, String text) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            return;
        }
        loadDialog = new LoadDialog(context, text);
        loadDialog.show();
    }

    /**
     * 关闭加载框
     */
    public static void dismiss(Context context) {
        if (loadDialog != null && loadDialog.isShowing()) {
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                loadDialog.dismiss();
            }
        }
        // The reference is cleared even when the window stayed open for a finishing activity, so
        // the next show builds a new dialog.
        loadDialog = null;
    }
}
