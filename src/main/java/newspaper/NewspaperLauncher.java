/*
 * Opens the newspaper the builder describes through the app navigation, using the builder's
 * fullscreen and animated flags, then runs onOpened if one was given.
 */
package newspaper;

import app.base.BaseActivity;
import app.core.AppServices;
import app.mylibrary.BillingSession;
import app.navigation.Navigation;

/** Opens a newspaper issue on the activity's main router. */
public final class NewspaperLauncher {
    private NewspaperLauncher() {
    }

    public static void launch(BaseActivity activity, BillingSession.Builder builder, Runnable onOpened) {
        Navigation navigation = AppServices.get().navigation;
        navigation.openNewspaper(activity, builder.newspaperInfo, builder.fullscreen, builder.animated);
        if (onOpened != null) {
            onOpened.run();
        }
    }
}
