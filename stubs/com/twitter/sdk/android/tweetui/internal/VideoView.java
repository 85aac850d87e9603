// Stand-in for Twitter tweet-ui's com.twitter.sdk.android.tweetui.internal.VideoView (not served here):
// only the members the app calls; it plays nothing.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.view.View;

public class VideoView extends View implements VideoControlView.MediaPlayerControl {
    private boolean playing;

    public VideoView(Context context) {
        super(context);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void start() {
        playing = true;
    }
}
