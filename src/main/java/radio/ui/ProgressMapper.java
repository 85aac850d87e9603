package radio.ui;

import androidx.arch.core.util.Function;

/** Maps a playback position in milliseconds to whole seconds for the progress bar. */
public final class ProgressMapper<T extends Number> implements Function<T, Integer> {
    @Override
    public Integer apply(T positionMs) {
        // Truncates, so 1999 ms shows as 1 s. Null shows as 0.
        return positionMs == null ? 0 : (int) (positionMs.longValue() / 1000);
    }
}
