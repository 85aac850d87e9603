package app.core;

import android.app.Application;

/** Builds the application's services once, at start. */
public class ReaderApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppServices.init(this);
    }
}
