/*
 * Reads the translate feature flag from the app configuration.
 */
package app.util;

import app.core.AppServices;

/** Automatic translation of articles. */
public final class AutoTranslateUtils {
    private AutoTranslateUtils() {
    }

    public static boolean isEnabled() {
        return AppServices.get().getAppConfig().getFeatureFlags().isTranslateEnabled();
    }
}
