/*
 * Wraps a media session's transport controls and sends one of two custom actions, next issue or
 * previous issue, each with no extras bundle.
 */
package tg;

import android.support.v4.media.session.MediaControllerCompat;

/** Moves radio playback between the issues of the playlist through the session's controls. */
public class PlaybackController {
    /**
     * Action names passed to sendCustomAction; whatever handles the session's custom actions must
     * match these exact strings.
     */
    public static final String ACTION_NEXT_ISSUE = "ACTION_NEXT_ISSUE";
    public static final String ACTION_PREVIOUS_ISSUE = "ACTION_PREVIOUS_ISSUE";

    public final MediaControllerCompat.TransportControls controls;

    public PlaybackController(MediaControllerCompat.TransportControls controls) {
        this.controls = controls;
    }

    public void playNext() {
        controls.sendCustomAction(ACTION_NEXT_ISSUE, null);
    }

    public void playPrevious() {
        controls.sendCustomAction(ACTION_PREVIOUS_ISSUE, null);
    }
}
