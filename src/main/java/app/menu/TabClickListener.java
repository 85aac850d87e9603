/*
 * Handles view clicks by mapping a fixed integer type to a navigation call, made through the
 * presenter's navigation object with the router given at construction. The branches repeat the
 * HOME, CATALOG, LIBRARY and MORE menu actions.
 */
package app.menu;

import android.view.View;

import com.bluelinelabs.conductor.Router;

import app.navigation.Navigation;

public final class TabClickListener implements View.OnClickListener {
    public final int type;
    public final MenuPresenter menu;
    public final Router router;

    @Override
    public final void onClick(View view) {
        // 0 opens home, 1 the local store when its class is non-null, 2 the library, and any other
        // value, such as 3 or -1, the More screen.
        switch (this.type) {
          case 1:
            Navigation navigation = menu.navigation;
            Class localStoreClass = navigation.destinations.getLocalStoreClass();
            if(localStoreClass != null) {
                navigation.openController(router, localStoreClass);
            }
            break;
          case 0:
            menu.navigation.openHome(this.router);
            break;
          case 2:
            menu.navigation.openMyLibrary(this.router);
            break;
          default:
            navigation = menu.navigation;
            navigation.openController(router, navigation.destinations.getMoreClass());
        }
    }

    public TabClickListener(MenuPresenter menu, Router router, int type) {
        this.type = type;
        this.menu = menu;
        this.router = router;
    }


}
