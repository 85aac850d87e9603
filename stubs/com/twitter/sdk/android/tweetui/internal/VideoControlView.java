// Stand-in for Twitter tweet-ui's com.twitter.sdk.android.tweetui.internal.VideoControlView (not served here):
// the video controls; field a = player (MediaPlayerControl), c() = show(). Only the members the app calls.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.ui.ViewClickListener;

public class VideoControlView extends FrameLayout {
    public interface MediaPlayerControl {
        boolean c();

        void e();

        void h();
    }

    public MediaPlayerControl a;
    public final ImageButton stateControl;

    public VideoControlView(Context context) {
        super(context);
        stateControl = new ImageButton(context);
        stateControl.setOnClickListener(new ViewClickListener(this));
        addView(stateControl);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        a = player;
    }

    public void c() {
        setVisibility(VISIBLE);
        stateControl.setSelected(a != null && a.c());
    }
}
