package app.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;

import app.status.ScreenTracker;

/**
 * Follows a hub's child stack: each screen that comes to its top is tracked as the one shown.
 */
public final class ChildRouterListener implements ControllerChangeHandler.ControllerChangeListener {
    @Override
    public void onChangeStarted(@Nullable Controller to, @Nullable Controller from, boolean isPush,
            @NonNull ViewGroup container, @NonNull ControllerChangeHandler handler) {
    }

    /**
     * Tracks only once a change has completed, and only when a screen arrived. A change with no to
     * screen is skipped.
     */
    @Override
    public void onChangeCompleted(@Nullable Controller to, @Nullable Controller from, boolean isPush,
            @NonNull ViewGroup container, @NonNull ControllerChangeHandler handler) {
        if (to != null) {
            ScreenTracker.track(to);
        }
    }
}
