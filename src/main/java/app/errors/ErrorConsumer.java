/*
 * Turns a Throwable passed to accept into an error state on one of two LiveData fields of the
 * owning ContentViewModel, using the server-contact error message. The branch fixed at
 * construction picks the target: branches 0 and 1 replace primaryData or secondaryData with a new
 * error resource that has no data. Branch 2 and any other value copy the current resource so its
 * data is kept. Each branch prints the stack trace first.
 */
package app.errors;

import androidx.lifecycle.MutableLiveData;
import com.evsanor.sunstar.android.hc.R;
import java.util.Objects;
import app.callbacks.ValueConsumer;
import xa.Resource;

public final class ErrorConsumer implements ValueConsumer {
    /**
     * Selects the behaviour: 0 is a fresh primaryData error, 1 is a fresh secondaryData error, 2
     * keeps primaryData's data, and anything else keeps secondaryData's data.
     */
    public final int branch;
    public final ContentViewModel owner;

    public ErrorConsumer(ContentViewModel owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        switch (this.branch) {
            case 0:
                {
                    // The value must be a Throwable, or this cast throws ClassCastException.
                    Throwable e = (Throwable) value;
                    e.printStackTrace();
                    // Null data here drops any content shown before; LiveData.setValue must run on
                    // the main thread.
                    owner.primaryData.setValue(new Resource.ErrorResource<>(owner.strings.getString(R.string.error_contacting_server), true, null, false));
                    return;
                }
            case 1:
                {
                    Throwable e = (Throwable) value;
                    e.printStackTrace();
                    owner.secondaryData.setValue(new Resource.ErrorResource<>(owner.strings.getString(R.string.error_contacting_server), true, null, false));
                    return;
                }
            case 2:
                {
                    Throwable e = (Throwable) value;
                    e.printStackTrace();
                    MutableLiveData data = owner.primaryData;
                    Object current = data.getValue();
                    // primaryData must already hold a Resource; if it is empty this throws
                    // NullPointerException.
                    Objects.requireNonNull(current);
                    Resource resource = (Resource) current;
                    String message = owner.strings.getString(R.string.error_contacting_server);
                    Object latest = owner.primaryData.getValue();
                    Objects.requireNonNull(latest);
                    // keep the existing data while marking the error
                    data.setValue(resource.copy(message, true, ((Resource) latest).getData(), false));
                    return;
                }
            // Any branch other than 0, 1 or 2, such as 3 or -1, lands here.
            default:
                {
                    Throwable e = (Throwable) value;
                    e.printStackTrace();
                    MutableLiveData data = owner.secondaryData;
                    Object current = data.getValue();
                    // secondaryData must already hold a Resource, or this throws
                    // NullPointerException.
                    Objects.requireNonNull(current);
                    Resource resource = (Resource) current;
                    String message = owner.strings.getString(R.string.error_contacting_server);
                    Object latest = owner.secondaryData.getValue();
                    Objects.requireNonNull(latest);
                    // keep the existing data while marking the error
                    data.setValue(resource.copy(message, true, ((Resource) latest).getData(), false));
                    return;
                }
        }
    }
}
