package com.lanrolix.li.dyzx.widget;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * A send-code button's countdown. While it ticks the button is disabled and shows tickFormat with
 * the seconds left ("重新发送(%s)"); at the end or on cancel it shows finalText and is enabled
 * again. A colour of 0 leaves the button's text colour as it is.
 */
public class MyCountDownTimer {
    private final int seconds;
    private final String tickFormat;
    private final String finalText;
    private final int tickColor;
    private final int finalColor;

    private Button button;
    private CountDownTimer timer;

    public MyCountDownTimer(int seconds, String tickFormat, String finalText, int tickColor, int finalColor) {
        this.seconds = seconds;
        this.tickFormat = tickFormat;
        this.finalText = finalText;
        this.tickColor = tickColor;
        this.finalColor = finalColor;
    }

    public void autoHandleWhenActivityCreate(Button button) {
        this.button = button;
    }

    public void autoHandleWhenActivityDestroy() {
        stop();
        button = null;
    }

    public void autoHandleRequestStartTimer() {
        stop();
        showTick(seconds);
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTick((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                timer = null;
                showFinal();
            }
        };
        timer.start();
    }

    public void autoHandleRequestCancelTimer() {
        stop();
        showFinal();
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showTick(int left) {
        if (button == null) return;
        button.setEnabled(false);
        button.setText(String.format(tickFormat, left));
        if (tickColor != 0) button.setTextColor(tickColor);
    }

    private void showFinal() {
        if (button == null) return;
        button.setEnabled(true);
        button.setText(finalText);
        if (finalColor != 0) button.setTextColor(finalColor);
    }
}
