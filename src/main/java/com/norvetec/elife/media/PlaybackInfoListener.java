/*
 * Interface with callbacks for playback position, state, duration and completion updates.
 */
package com.norvetec.elife.media;

public interface PlaybackInfoListener {
    void onPositionChanged(int position);

    void onStateChanged(int state);

    void onPlaybackCompleted();

    void onDurationChanged(int duration);
}
