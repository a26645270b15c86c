package com.github.commons.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application for code that has no context of its own, and starts {@link ActivityStack}.
 */
public final class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();
    private Application application;

    private AppHolder() {
    }

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        if (INSTANCE.application == application) {
            return;
        }
        INSTANCE.application = application;
        application.registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }

    public Context getContext() {
        return application;
    }
}
