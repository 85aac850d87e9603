/*
 * Keeps the radio player's state as LiveData for the radio screen. The state comes from a
 * MediaConnection made with the view model and from radio events. onConnectedChanged,
 * onPlaybackStateChanged and onNowPlayingChanged copy session state into the fields, and
 * onRadioEvent tracks start, stop and online status. start and stopPlayback send commands through
 * the connection's transport controls. After onCleared disconnects, those controls are null and
 * both commands do nothing.
 */
package ch;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.Lazy;
import kotlin.LazyKt;

import ng.RadioEvent;
import pg.ContentType;
import tg.PlaybackController;

/**
 * State of the radio (text-to-speech) player: what the media session plays and how far it is,
 * published for the radio screen.
 */
public class RadioViewModel extends ViewModel {
    public final MutableLiveData<Boolean> listening = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> preparing = new MutableLiveData<>(false);
    public final MutableLiveData<String> issueTitle = new MutableLiveData<>();
    public final MutableLiveData<Long> progress = new MutableLiveData<>(0L);
    public final MutableLiveData<String> issueMasthead = new MutableLiveData<>();
    public final MutableLiveData<Boolean> imageAvailable = new MutableLiveData<>(false);
    /**
     * Created on first getValue, as are narrators and locales.
     */
    public final Lazy<MutableLiveData<String>> currentItem = LazyKt.lazy(MutableLiveData::new);
    public final MutableLiveData<Integer> maxLimit = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> actualLimit = new MutableLiveData<>(0);
    /**
     * The session's active queue item id, narrowed to int.
     */
    public final MutableLiveData<Integer> contentHandle = new MutableLiveData<>(0);
    public final MutableLiveData<Boolean> playing = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> offline = new MutableLiveData<>(false);
    public final MutableLiveData<String> error = new MutableLiveData<>();
    public final MutableLiveData<String> currentNarrator = new MutableLiveData<>();
    public final MutableLiveData<Locale> currentLocale = new MutableLiveData<>();
    public final MutableLiveData<String> appliedNarrator = new MutableLiveData<>();
    public final Lazy<MutableLiveData<List<String>>> narrators = LazyKt.lazy(() -> new MutableLiveData<>(new ArrayList<>()));
    public final Lazy<MutableLiveData<List<Locale>>> locales = LazyKt.lazy(() -> new MutableLiveData<>(new ArrayList<>()));
    public final MutableLiveData<List<String>> playlistEntries = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<List<String>> tocEntries = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<ContentType> contentType = new MutableLiveData<>(ContentType.ISSUE);
    public final MutableLiveData<RadioSettings> radioSettings = new MutableLiveData<>();

    /**
     * Made with the view model, so it registers with the radio service at once.
     */
    public final MediaConnection mediaConnection = new MediaConnection();
    public final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Replaced on every connection change; null while disconnected or without controls.
     */
    public PlaybackController playbackController;
    /**
     * True after start or a STARTED event, false after STOPPED.
     */
    public boolean isActive;

    public MediaControllerCompat.TransportControls getTransportControls() {
        return mediaConnection.getTransportControls();
    }

    /**
     * Marks the player active and listening even when no controls exist. Only with controls does
     * it set preparing and send play; the next playback state then resets preparing.
     */
    public void start() {
        isActive = true;
        listening.setValue(true);
        MediaControllerCompat.TransportControls controls = getTransportControls();
        if (controls != null) {
            preparing.setValue(true);
            controls.play();
        }
    }

    /**
     * playing turns false at once, without waiting for the session's state.
     */
    public void stopPlayback() {
        MediaControllerCompat.TransportControls controls = getTransportControls();
        if (controls != null) {
            controls.stop();
        }
        playing.setValue(false);
    }

    public void onConnectedChanged(boolean connected) {
        MediaControllerCompat.TransportControls controls = getTransportControls();
        playbackController = connected && controls != null ? new PlaybackController(controls) : null;
        // On disconnect both flags are reset here, so the screen shows neither preparing nor
        // playing.
        if (!connected) {
            preparing.setValue(false);
            playing.setValue(false);
        }
    }

    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        // A null state leaves every field as it was.
        if (state == null) {
            return;
        }
        int s = state.getState();
        playing.setValue(s == PlaybackStateCompat.STATE_PLAYING);
        // Buffering and connecting both count as preparing; any other state, playing included,
        // clears it.
        preparing.setValue(s == PlaybackStateCompat.STATE_BUFFERING || s == PlaybackStateCompat.STATE_CONNECTING);
        progress.setValue(state.getPosition());
        // Queue item ids are long, and the cast keeps only the low 32 bits.
        contentHandle.setValue((int) state.getActiveQueueItemId());
        if (s == PlaybackStateCompat.STATE_ERROR) {
            // The error stays set after the state leaves STATE_ERROR, and a null message becomes
            // the text "null".
            error.setValue(String.valueOf(state.getErrorMessage()));
        }
    }

    public void onNowPlayingChanged(MediaMetadataCompat metadata) {
        if (metadata == null) {
            return;
        }
        issueTitle.setValue(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
        currentItem.getValue().setValue(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        issueMasthead.setValue(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));
        imageAvailable.setValue(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI) != null);
        // Duration comes in milliseconds and is kept in whole seconds: 90500 ms gives 90.
        maxLimit.setValue((int) (metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000));
        // Both lists take the service's titles; while disconnected they keep their last values.
        if (mediaConnection.service != null) {
            playlistEntries.setValue(mediaConnection.service.titles);
            tocEntries.setValue(mediaConnection.service.titles);
        }
    }

    public void onRadioEvent(RadioEvent event) {
        switch (event.type) {
            case STARTED:
                isActive = true;
                break;
            // Only STOPPED clears listening; STARTED sets isActive but leaves listening as it is.
            case STOPPED:
                isActive = false;
                listening.setValue(false);
                break;
            case OFFLINE:
                offline.setValue(true);
                break;
            case ONLINE:
                offline.setValue(false);
                break;
        }
    }

    @Override
    protected void onCleared() {
        // Disposes the subscriptions and detaches from the radio service.
        subscriptions.dispose();
        mediaConnection.disconnect();
    }
}
