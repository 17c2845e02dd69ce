package com.lanrolix.li.dyzx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrolix.li.dyzx.callback.JsonCallback;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lzy.okgo.model.Response;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Lets the main looper and the network run, and calls the API the way the screens do. */
public final class TestSupport {

    /** Runs main-looper tasks for the given (fake) time, giving background threads real time too. */
    public static void settle(long millis) {
        for (long ms = 0; ms < millis; ms += 50) {
            sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Idles the main looper until the condition holds (or fails after five seconds of real time). */
    public static void waitFor(BooleanSupplier condition) {
        if (!await(condition)) {
            throw new AssertionError("timed out");
        }
    }

    /** Idles the main looper until the condition holds or five seconds of real time pass; whether it holds. */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(10);
        }
        return false;
    }

    public static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }

    /** Posts through OkGoUtils and waits for the answer; make result as an anonymous subclass. */
    public static <T> Response<T> post(String url, Map<String, String> params, Result<T> result) {
        OkGoUtils.postRequest(url, result, params, result);
        waitFor(() -> result.response != null);
        return result.response;
    }

    /** Keeps what arrives; JsonCallback reads T from the anonymous subclass. */
    public static class Result<T> extends JsonCallback<T> {
        public Response<T> response;

        @Override
        public void onSuccess(Response<T> response) {
            this.response = response;
        }

        @Override
        public void onError(Response<T> response) {
            this.response = response;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
