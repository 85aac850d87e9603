package mylibrary;

import android.view.View;

import app.click.ClickHandler;
import lists.TextRowAdapter;

/** The filters of My Library's downloaded issues; a click goes through the listener (an ActionDispatcher) to its panel. */
public class DownloadedFilterAdapter extends TextRowAdapter<DownloadedFilter> {
    public interface Listener {
    }

    public Listener listener;

    @Override
    protected CharSequence textOf(DownloadedFilter item) {
        return item.title;
    }

    @Override
    protected View.OnClickListener clickListenerFor(DownloadedFilter item) {
        // Each row gets its own handler, bound to this adapter and that row's filter.
        return new ClickHandler(this, item);
    }
}
