package radio.ui;

import androidx.arch.core.util.Function;

/** Maps the spoken issue's title to the toolbar text; no title shows as empty. */
public final class IssueTitleMapper<T> implements Function<T, String> {
    @Override
    public String apply(T title) {
        // A non-null value shows through its toString(). Null becomes empty text.
        return title == null ? "" : title.toString();
    }
}
