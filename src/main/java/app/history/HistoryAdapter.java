package app.history;

import android.view.View;

import java.util.List;

import app.publications.ui.DispatchClickListener;
import lists.TextRowAdapter;

/** The user's search history, one row per earlier search; a click goes to the listener. */
public class HistoryAdapter extends TextRowAdapter<String> {
    public Listener listener;

    public void setItems(List<String> history) {
        replaceItems(history);
    }

    @Override
    protected CharSequence textOf(String item) {
        return item;
    }

    @Override
    protected View.OnClickListener clickListenerFor(String item) {
        // The listener's value at bind time is passed, so one set later reaches only rows bound
        // after it.
        return new DispatchClickListener(listener, item);
    }

    public interface Listener {
        void onItemClick(String item);
    }
}
