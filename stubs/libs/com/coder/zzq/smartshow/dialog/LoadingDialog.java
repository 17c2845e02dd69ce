// Stand-in for SmartShow's loading dialog (com.coder.zzq.smartshow.dialog): a small android.app.Dialog
// with a ProgressBar and an optional message, built in code; it can be shown and dismissed repeatedly.
package com.coder.zzq.smartshow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {
    private boolean large;
    private boolean withMsg;
    private CharSequence message = "";
    private Dialog dialog;
    private Activity owner;
    private TextView messageView;

    public LoadingDialog large() {
        large = true;
        return this;
    }

    public LoadingDialog withMsg(boolean withMsg) {
        this.withMsg = withMsg;
        return this;
    }

    public LoadingDialog message(CharSequence message) {
        this.message = message;
        if (messageView != null) messageView.setText(message);
        return this;
    }

    public LoadingDialog showInActivity(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return this;
        if (dialog == null || owner != activity) {
            dismiss();
            dialog = build(activity);
            owner = activity;
        }
        messageView.setText(message);
        messageView.setVisibility(withMsg ? View.VISIBLE : View.GONE);
        if (!dialog.isShowing()) dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing() && !owner.isDestroyed()) dialog.dismiss();
    }

    private Dialog build(Activity activity) {
        float dp = activity.getResources().getDisplayMetrics().density;
        int pad = (int) ((large ? 24 : 16) * dp);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * dp);
        box.setBackground(bg);
        ProgressBar bar = new ProgressBar(activity, null,
                large ? android.R.attr.progressBarStyleLarge : android.R.attr.progressBarStyle);
        box.addView(bar);
        messageView = new TextView(activity);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(large ? 15 : 13);
        messageView.setPadding(0, (int) (10 * dp), 0, 0);
        box.addView(messageView);

        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(box);
        d.setCanceledOnTouchOutside(false);
        Window w = d.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setDimAmount(0f);
        }
        return d;
    }
}
