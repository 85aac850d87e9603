/*
 * Exposes a controller's view lifecycle to androidx observers. It syncs with the controller's
 * current state at construction, then follows Conductor's callbacks: CREATED after a view is
 * created, RESUMED after attach, CREATED before detach and DESTROYED before the view is destroyed.
 * This lets LiveData observers registered with it stop receiving updates once the view is gone.
 */
package app.payment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.bluelinelabs.conductor.Controller;

/**
 * A LifecycleOwner that follows a controller's view: created with the view, resumed while it is
 * attached, destroyed with it. Observers registered with it stop when the view goes away.
 */
public class ControllerLifecycleOwner<T extends Controller> implements LifecycleOwner {
    public final T controller;
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    public ControllerLifecycleOwner(T controller) {
        this.controller = controller;
        // Catches up with a controller that already has a view: attached gives RESUMED, otherwise
        // CREATED. Without a view, the registry stays INITIALIZED until postCreateView runs.
        if (controller.getView() != null) {
            registry.setCurrentState(controller.isAttached() ? Lifecycle.State.RESUMED : Lifecycle.State.CREATED);
        }
        controller.addLifecycleListener(new Controller.LifecycleListener() {
            @Override
            public void postCreateView(@NonNull Controller c, @NonNull View view) {
                registry.setCurrentState(Lifecycle.State.CREATED);
            }

            @Override
            public void postAttach(@NonNull Controller c, @NonNull View view) {
                registry.setCurrentState(Lifecycle.State.RESUMED);
            }

            @Override
            public void preDetach(@NonNull Controller c, @NonNull View view) {
                registry.setCurrentState(Lifecycle.State.CREATED);
            }

            @Override
            public void preDestroyView(@NonNull Controller c, @NonNull View view) {
                // Set before the view is torn down, so observers are removed while the view still
                // exists.
                registry.setCurrentState(Lifecycle.State.DESTROYED);
            }
        });
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
