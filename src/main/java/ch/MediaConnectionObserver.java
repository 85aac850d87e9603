/*
 * Routes one LiveData of a MediaConnection to the matching RadioViewModel handler, chosen by mode.
 * Mode 0 is the connection, 1 the playback state, and any other value the now-playing metadata.
 */
package ch;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Observer;

/** Feeds the media connection's state into the radio view model; mode picks the value observed. */
public final class MediaConnectionObserver implements Observer<Object> {
    public final RadioViewModel viewModel;
    public final int mode;

    public MediaConnectionObserver(RadioViewModel viewModel, int mode) {
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object value) {
        switch (mode) {
            case 0:
                // Boolean.TRUE.equals treats a null value as disconnected.
                viewModel.onConnectedChanged(Boolean.TRUE.equals(value));
                break;
            case 1:
                viewModel.onPlaybackStateChanged((PlaybackStateCompat) value);
                break;
            default:
                viewModel.onNowPlayingChanged((MediaMetadataCompat) value);
                break;
        }
    }
}
