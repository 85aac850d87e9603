package app.errors;

import androidx.lifecycle.MutableLiveData;

import if_.BaseViewModel;
import xa.Resource;
import xa.ResourcesManager;

/**
 * A view model with two pieces of loaded content, primary and secondary. A failed first load
 * replaces a piece with an error (ErrorConsumer 0 and 1); a failed refresh keeps the data it had
 * and marks it failed (ErrorConsumer 2 and 3).
 */
public abstract class ContentViewModel extends BaseViewModel {
    /**
     * Shared with subclasses so they can look up text for their messages.
     */
    public final ResourcesManager strings;
    /**
     * Both start with no value until a load sets them. PublicationsViewModel.refresh does nothing
     * while either is still null.
     */
    public final MutableLiveData<Resource> primaryData = new MutableLiveData<>();
    public final MutableLiveData<Resource> secondaryData = new MutableLiveData<>();

    protected ContentViewModel(ResourcesManager strings) {
        this.strings = strings;
    }
}
