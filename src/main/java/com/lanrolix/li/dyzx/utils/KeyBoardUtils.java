/*
 * Shows or hides the soft keyboard through the system InputMethodManager. Opening can be delayed
 * and tied to an EditText, and closing uses the EditText's window.
 */
package com.lanrolix.li.dyzx.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyBoardUtils {

    /**
     * 打开软键盘
     *
     * @param mEditText 输入框
     * @param mContext 上下文
     */
    public static void openKeybord(final EditText mEditText, final Context mContext) {
        // A new Timer runs the request 500 ms later on the Timer's own background thread, not on
        // the caller's thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                /*InputMethodManager.SHOW_FORCED 强制弹出输入法*/
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
                // toggleSoftInput flips the keyboard state, with SHOW_FORCED as the show flag and
                // HIDE_IMPLICIT_ONLY as the hide flag.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 500);
    }

    public static void openKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);                //设置可获得录入状态
        imm.showSoftInput(null, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    /**
     * 关闭软键盘
     *
     * @param mEditText 输入框
     * @param mContext 上下文
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the token of the EditText's window, and flags 0 puts no condition on the
        // hide.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
