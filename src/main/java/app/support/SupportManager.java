package app.support;

import app.settings.AppConfig;

/** Customer support: whether the app offers it, from the configuration. */
public class SupportManager {
    private final AppConfig appConfig;

    public SupportManager(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public boolean isEnabled() {
        return appConfig.getFeatureFlags().isShowCustomerSupport();
    }
}
