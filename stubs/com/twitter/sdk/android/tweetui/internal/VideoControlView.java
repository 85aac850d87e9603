// Stand-in for Twitter tweet-ui's com.twitter.sdk.android.tweetui.internal.VideoControlView (not served here):
// the video controls. Only the members the app calls.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.ui.ViewClickListener;

public class VideoControlView extends FrameLayout {
    public interface MediaPlayerControl {
        boolean isPlaying();

        void pause();

        void start();
    }

    public MediaPlayerControl player;
    public final ImageButton stateControl;

    /**
     * Builds only the state button; tweet-ui's view also inflates a seek bar and time labels.
     */
    public VideoControlView(Context context) {
        super(context);
        stateControl = new ImageButton(context);
        stateControl.setOnClickListener(new ViewClickListener(this));
        addView(stateControl);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    public void show() {
        setVisibility(VISIBLE);
        stateControl.setSelected(player != null && player.isPlaying());
    }
}
