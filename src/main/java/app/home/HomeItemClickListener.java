/*
 * Passes every item click from HomeAdapter straight to the home controller's onFeedItemClick, with
 * the clicked view unchanged.
 */
package app.home;

import android.view.View;

import app.home.adapter.HomeAdapter;

public final class HomeItemClickListener implements HomeAdapter.OnItemClickListener {
    public final HomeController controller;

    public HomeItemClickListener(HomeController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(View view) {
        controller.onFeedItemClick(view);
    }
}
