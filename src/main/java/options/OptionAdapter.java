package options;

import android.view.View;

import app.click.ClickHandler;
import lists.TextRowAdapter;
import optionitems.OptionItem;

/** An options list; a click on a choice hands its value to the listener. */
public class OptionAdapter extends TextRowAdapter<OptionItem> {
    public interface Listener {
        void onOptionSelected(String value);
    }

    public Listener listener;

    @Override
    protected CharSequence textOf(OptionItem item) {
        return item.title;
    }

    @Override
    protected View.OnClickListener clickListenerFor(OptionItem item) {
        // Headers get no click listener, so only Choice rows are clickable.
        return item instanceof OptionItem.Choice ? new ClickHandler(this, item) : null;
    }
}
