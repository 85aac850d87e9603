/*
 * Links the progress bar, whose units are seconds, to playback. While the bar is dragged, the
 * elapsed label follows the thumb. On release, the transport controls seek to the chosen point in
 * milliseconds.
 */
package radio.ui;

import android.support.v4.media.session.MediaControllerCompat;
import android.widget.SeekBar;

/** Dragging the progress bar shows the time and, on release, seeks playback there (seconds). */
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final RadioViewController controller;

    public ProgressSeekListener(RadioViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code have fromUser false and leave the label alone here.
        if (fromUser && controller.playedText != null) {
            controller.playedText.setText(controller.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Controls are null when there is no media connection, and the release then does not
        // change playback.
        MediaControllerCompat.TransportControls controls = controller.viewModel.getTransportControls();
        if (controls != null) {
            // For example, releasing at 42 seeks to 42000 ms.
            controls.seekTo(seekBar.getProgress() * 1000L);
        }
    }
}
