// Stand-in for SmartShow's toast (com.coder.zzq.smartshow.toast): a centred android.widget.Toast;
// a new message replaces the one still showing.
package com.coder.zzq.smartshow.toast;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.coder.zzq.smartshow.core.SmartShow;

public final class SmartToast {
    private static Toast current;

    private SmartToast() {
    }

    public static void showInCenter(final CharSequence msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showInCenter(msg));
            return;
        }
        if (current != null) current.cancel();
        current = Toast.makeText(SmartShow.getContext(), msg, Toast.LENGTH_SHORT);
        current.setGravity(Gravity.CENTER, 0, 0);
        current.show();
    }
}
