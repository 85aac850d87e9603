/*
 * Reads an issue's articles aloud as a media session. open checks access and fills the parallel
 * titles and texts lists, and the transport controls then move index and position through them.
 * Each state change goes through publish, which sends the playback state and metadata to every
 * connection. When TextToSpeech finishes an article the next one starts, and after the last one
 * playback stops. Custom actions reopen the service on a neighbouring issue of the same title.
 */
package radio;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlainTransportControls;
import android.support.v4.media.session.PlaybackStateCompat;

import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.sunstar.android.hc.R;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.bus.EventBus;
import app.core.AppServices;
import ch.MediaConnection;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import ng.RadioEvent;
import server.ServerConfig;
import tg.PlaybackController;

/**
 * The app's radio media service: speaks the articles of an issue that the account may read
 * (GET issues/access, then articles/text by issueCid, issueDate) with Android's TextToSpeech and
 * tells its connections the state and what plays.
 * A position is a time at CHARS_PER_SECOND characters a second.
 */
public class RadioService extends PlainTransportControls {
    /**
     * Positions and durations are milliseconds derived from text length at this rate. For example,
     * 300 characters last 300 × 1000 / 15 = 20000 ms.
     */
    public static final int CHARS_PER_SECOND = 15;
    private static RadioService instance;
    public final Context context = AppServices.get().context;
    public final TextToSpeech tts = new TextToSpeech(context, null);
    public final List<MediaConnection> connections = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();
    public String issueTitle;
    public String cid;
    public String date;
    public String error;
    public int index;
    public long position;
    public float speed = 1f;
    public int state;

    /**
     * A new instance is made when the application context differs from the one the cached instance
     * captured.
     */
    public static RadioService get() {
        if (instance == null || instance.context != AppServices.get().context) {
            instance = new RadioService();
        }
        return instance;
    }

    RadioService() {
        Handler handler = new Handler(Looper.getMainLooper());
        // onDone can arrive off the main thread, so skipToNext is posted to the main looper, where
        // the lists and state are otherwise used.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
            }

            @Override
            public void onDone(String id) {
                handler.post(() -> skipToNext());
            }

            @Override
            public void onError(String id) {
            }
        });
    }

    /**
     * stop runs first so speech ends and position resets before the lists are cleared. date must
     * be eight digits yyyyMMdd, because the substrings turn it into yyyy-MM-dd for articles/text.
     */
    public void open(String title, String cid, String date) {
        stop();
        issueTitle = title;
        this.cid = cid;
        this.date = date;
        error = null;
        titles.clear();
        texts.clear();
        // When access is not available, filter ends the chain empty and neither handler runs. The
        // lists stay empty and error stays null, so play keeps publishing buffering.
        new ApiRequest(ServerConfig.getDefault(), "issues/access").param("cid", cid).param("date", date).get()
                .filter(availability.ServiceAvailability::isAvailable).flatMapSingle(access -> new ApiRequest(ServerConfig.getDefault(), "articles/text").param("issueCid", cid)
                .param("issueDate", date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6))
                .get()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(json -> {
                    EventBus.instance.post(new RadioEvent(RadioEvent.Type.ONLINE));
                    // titles and texts are filled in step, so one index addresses both.
                    for (JsonElement e : json.getAsJsonArray()) {
                        titles.add(e.getAsJsonObject().get("title").getAsString());
                        texts.add(e.getAsJsonObject().get("text").getAsString());
                    }
                    if (texts.isEmpty()) {
                        // An issue without articles becomes an error state with the no-results
                        // message.
                        fail(R.string.search_no_results);
                    } else {
                        // If play was called while loading, the state is buffering and seekTo
                        // starts speaking. After stop alone it is stopped, so this only publishes
                        // paused.
                        skipToQueueItem(0);
                    }
                }, error -> fail(R.string.error_contacting_server));
    }

    void fail(int message) {
        error = context.getString(message);
        publish(PlaybackStateCompat.STATE_ERROR);
    }

    @Override
    public void sendCustomAction(String action, Bundle args) {
        // Any action other than ACTION_NEXT_ISSUE counts as previous. The sign of step picks the
        // direction of the search below.
        int step = PlaybackController.ACTION_NEXT_ISSUE.equals(action) ? 1 : -1;
        // yyyyMMdd strings compare in date order. With step 1, filter keeps later issues and min
        // picks the earliest of them. With step -1, it keeps earlier issues and the reversed
        // comparator makes min return the latest of them. When there is no neighbour, nothing
        // happens.
        new ApiRequest(ServerConfig.getDefault(), "issues/latest").param("cid", cid).get().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(json -> json.getAsJsonArray().asList().stream()
                        .map(e -> e.getAsJsonObject().get("issueDate").getAsString().replace("-", ""))
                        .filter(day -> day.compareTo(date) * step > 0).min((a, b) -> a.compareTo(b) * step)
                        .ifPresent(day -> {
                            open(issueTitle, cid, day);
                            // play runs before the articles arrive, so it publishes buffering;
                            // when they arrive, seekTo sees that state and starts speaking.
                            play();
                        }), Throwable::printStackTrace);
    }

    /**
     * Duration ignores speed, and the long multiply keeps length × 1000 from overflowing int.
     */
    long duration() {
        return texts.isEmpty() ? 0 : texts.get(index).length() * 1000L / CHARS_PER_SECOND;
    }

    public void publish(int newState) {
        state = newState;
        MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, issueTitle)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration());
        if (!titles.isEmpty()) {
            metadata.putString(MediaMetadataCompat.METADATA_KEY_TITLE, titles.get(index));
        }
        // The loop runs over a copy, so a connection added or removed while values are delivered
        // does not break it.
        for (MediaConnection connection : new ArrayList<>(connections)) {
            connection.playbackState.setValue(new PlaybackStateCompat.Builder().setState(state, position, speed).setActiveQueueItemId(index).setErrorMessage(error).build());
            connection.nowPlaying.setValue(metadata.build());
        }
    }

    @Override
    public void play() {
        if (texts.isEmpty()) {
            // With no texts loaded, play reports buffering while the issue loads, or an error if
            // open already failed.
            publish(error == null ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_ERROR);
            return;
        }
        String text = texts.get(index);
        // position becomes a character offset: 4000 ms × 15 / 1000 = 60, so speech resumes at
        // character 60. The offset is capped at the text length, and QUEUE_FLUSH replaces whatever
        // is being spoken.
        tts.speak(text.substring((int) Math.min(text.length(), position * CHARS_PER_SECOND / 1000)), TextToSpeech.QUEUE_FLUSH, null, "radio");
        EventBus.instance.post(new RadioEvent(RadioEvent.Type.STARTED));
        publish(PlaybackStateCompat.STATE_PLAYING);
    }

    @Override
    public void pause() {
        tts.stop();
        publish(PlaybackStateCompat.STATE_PAUSED);
    }

    @Override
    public void stop() {
        tts.stop();
        // Resetting position makes the next play start the article from its beginning.
        position = 0;
        publish(PlaybackStateCompat.STATE_STOPPED);
        EventBus.instance.post(new RadioEvent(RadioEvent.Type.STOPPED));
    }

    @Override
    public void skipToNext() {
        skipToQueueItem(index + 1);
    }

    @Override
    public void skipToPrevious() {
        // Clamping to 0 makes previous on the first article restart it.
        skipToQueueItem(Math.max(0, index - 1));
    }

    @Override
    public void skipToQueueItem(long id) {
        // Skipping past the last article stops playback.
        if (id >= texts.size()) {
            stop();
            return;
        }
        index = (int) id;
        seekTo(0);
    }

    @Override
    public void seekTo(long to) {
        // position is clamped to the article's duration. For example, with a 20000 ms article,
        // seekTo(25000) gives 20000.
        position = Math.max(0, Math.min(to, duration()));
        // Playing or buffering continues speaking from the new offset. Any other state, including
        // stopped and error, becomes paused.
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING) {
            play();
        } else {
            publish(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
        tts.setSpeechRate(speed);
        // Seeking to the current position restarts speech at the new rate when playing.
        seekTo(position);
    }

    public void sendCommand(String command) {
        // Only this command is handled; any other is ignored.
        if ("COMMAND_TTS_FORCE_ENGLISH".equals(command)) {
            tts.setLanguage(Locale.ENGLISH);
        }
    }
}
