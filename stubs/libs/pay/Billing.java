// A billing stand-in: no payment SDK can run here, so every payment answers unpaid. Tests alone
// may set `paid` to true (the app never does).
package pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Billing {
    public static final String WECHAT = "wechat";
    public static final String ALIPAY = "alipay";

    /** Set by tests only: the answer of every later payment. */
    public static boolean paid = false;

    public interface Callback {
        void onResult(boolean paid);
    }

    private Billing() {
    }

    /** Answers on the main thread: the value of `paid` (false unless a test set it). */
    public static void pay(Activity activity, String method, String orderId, double price, final Callback callback) {
        final boolean result = paid;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
