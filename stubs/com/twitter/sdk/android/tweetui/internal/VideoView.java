// Stand-in for Twitter tweet-ui's com.twitter.sdk.android.tweetui.internal.VideoView (not served here):
// c() = isPlaying(), e() = pause(), h() = start(). Only the members the app calls; it plays nothing.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.view.View;

public class VideoView extends View implements VideoControlView.MediaPlayerControl {
    private boolean playing;

    public VideoView(Context context) {
        super(context);
    }

    @Override
    public boolean c() {
        return playing;
    }

    @Override
    public void e() {
        playing = false;
    }

    @Override
    public void h() {
        playing = true;
    }
}
