package app.core;

import android.content.Context;

import app.navigation.Navigation;
import app.settings.AppConfig;
import z.ServiceProvider;

/**
 * The application's services, built once at start by {@link ReaderApplication}.
 */
public class AppServices {
    private static AppServices instance;

    public final Context context;
    public final ActivityTracker activityTracker = new ActivityTracker();
    public final Navigation navigation = new Navigation();
    private final AppConfig appConfig;
    private final ServiceProvider serviceManager;

    public AppServices(Context context) {
        this.context = context;
        this.appConfig = new AppConfig(context);
        this.serviceManager = new ServiceProvider(context);
    }

    public static void init(Context context) {
        instance = new AppServices(context.getApplicationContext());
    }

    public static AppServices get() {
        return instance;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public AppConfig config() {
        return appConfig;
    }

    public AppConfig configuration() {
        return appConfig;
    }

    public AppConfig appConfiguration() {
        return appConfig;
    }

    public AppConfig features() {
        return appConfig;
    }

    public ServiceProvider getServiceManager() {
        return serviceManager;
    }

    public ServiceProvider serviceManager() {
        return serviceManager;
    }

    public ServiceProvider serviceRegistry() {
        return serviceManager;
    }

    public Navigation getNavigation() {
        return navigation;
    }

    public Navigation navigation() {
        return navigation;
    }

    public Navigation getNavigator() {
        return navigation;
    }

    public Navigation getNavigationController() {
        return navigation;
    }
}
