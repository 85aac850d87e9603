package ch;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;

/**
 * The radio screen's link to the media session that speaks the issue: whether it is connected,
 * the session's playback state and what is playing now.
 */
public class MediaConnection {
    public final MutableLiveData<Boolean> connected = new MutableLiveData<>(false);
    public final MutableLiveData<PlaybackStateCompat> playbackState = new MutableLiveData<>();
    public final MutableLiveData<MediaMetadataCompat> nowPlaying = new MutableLiveData<>();
    public MediaControllerCompat controller;

    private final MediaControllerCompat.Callback callback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            playbackState.setValue(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            nowPlaying.setValue(metadata);
        }

        @Override
        public void onSessionDestroyed() {
            disconnect();
        }
    };

    /** Attaches to a session's controller and publishes its current state. */
    public void connect(MediaControllerCompat controller) {
        disconnect();
        this.controller = controller;
        controller.registerCallback(callback);
        playbackState.setValue(controller.getPlaybackState());
        nowPlaying.setValue(controller.getMetadata());
        connected.setValue(true);
    }

    /** Sends a custom command to the session; without a session the command is dropped. */
    public void sendCommand(String command, Bundle params) {
        if (controller != null) {
            controller.sendCommand(command, params, null);
        }
    }

    public MediaControllerCompat.TransportControls getTransportControls() {
        return controller == null ? null : controller.getTransportControls();
    }

    public void disconnect() {
        if (controller != null) {
            controller.unregisterCallback(callback);
            controller = null;
        }
        connected.setValue(false);
    }
}
