package radio.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

/** Observes one of the radio view model's values for the radio screen; kind picks its handler. */
public final class RadioLiveDataBinder {
    private RadioLiveDataBinder() {
    }

    /**
     * The observer follows the owner's lifecycle. kind is a RadioObserver case, and other numbers
     * are ignored.
     */
    public static <T> void bind(RadioViewController controller, int kind, LiveData<T> data, LifecycleOwner owner) {
        data.observe(owner, new RadioObserver(controller, kind));
    }
}
