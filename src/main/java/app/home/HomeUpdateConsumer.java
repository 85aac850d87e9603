/*
 * RxJava consumer whose action number picks one of two reactions on the home controller. Action 0
 * redraws the whole adapter on any emission, and any other action passes an UpdateEvent's value to
 * onContentUpdated.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView;

import app.events.UpdateEvent;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class HomeUpdateConsumer implements Consumer {
    public final int action;
    public final HomeController controller;

    @Override
    public final void accept(Object o) {
        switch (action) {
            case 0:
                {
                    HomeController controller = this.controller;
                    // The Boolean is only cast and never read, so both true and false trigger the
                    // same full refresh.
                    Boolean changed = (Boolean) o;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    RecyclerView.Adapter adapter = controller.adapter;
                    if (adapter != null) {
                        // Every row is rebound; while the controller has no adapter the emission
                        // is dropped.
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
            default:
                {
                    HomeController controller = this.controller;
                    UpdateEvent event = (UpdateEvent) o;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    // The emission must be an UpdateEvent, or the cast throws.
                    controller.onContentUpdated(event.value);
                    return;
                }
        }
    }

    public HomeUpdateConsumer(HomeController controller, int action) {
        this.action = action;
        this.controller = controller;
    }
}
