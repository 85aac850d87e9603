package ch;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;

import radio.RadioService;

/**
 * The radio screen's link to the app's media service that speaks the issue: whether it is
 * connected, the session's playback state and what is playing now.
 */
public class MediaConnection {
    public final MutableLiveData<Boolean> connected = new MutableLiveData<>(false);
    public final MutableLiveData<PlaybackStateCompat> playbackState = new MutableLiveData<>();
    public final MutableLiveData<MediaMetadataCompat> nowPlaying = new MutableLiveData<>();
    public RadioService service;

    /**
     * Registers with the radio service and marks itself connected at once. It then asks the
     * service to publish its current state to the connections.
     */
    public MediaConnection() {
        service = RadioService.get();
        service.connections.add(this);
        connected.setValue(true);
        service.publish(service.state);
    }

    public void sendCommand(String command, Bundle params) {
        if (service != null) {
            service.sendCommand(command);
        }
    }

    public MediaControllerCompat.TransportControls getTransportControls() {
        // The radio service itself serves as the transport controls; null after disconnect.
        return service;
    }

    /**
     * Calling it again only sets connected to false again.
     */
    public void disconnect() {
        if (service != null) {
            service.connections.remove(this);
            service = null;
        }
        connected.setValue(false);
    }
}
