// Stand-in for SmartShow (com.coder.zzq.smartshow.core), which no registry serves: keeps the application
// context that SmartToast shows its toasts with.
package com.coder.zzq.smartshow.core;

import android.app.Application;
import android.content.Context;

public final class SmartShow {
    private static Application app;

    private SmartShow() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Context getContext() {
        if (app == null) throw new IllegalStateException("SmartShow.init(Application) was not called");
        return app;
    }
}
