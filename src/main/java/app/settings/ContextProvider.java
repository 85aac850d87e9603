package app.settings;

import android.content.Context;

import app.core.AppModule;

/** Provides the application context of the app module. */
public final class ContextProvider {
    private ContextProvider() {
    }

    public static Context provideContext(AppModule appModule) {
        return appModule.context;
    }
}
