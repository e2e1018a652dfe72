/*
 * Interface whose methods load a media URI, control and query playback, seek, reset, release and
 * signal preparation.
 */
package com.norvetec.elife.media;

public interface PlayerAdapterListener {
    void loadMedia(String uri);

    boolean isPlaying();

    void play();

    public void pause();

    void release();

    void seekTo(int position);

    void reset();

    void mediaPreparedCompleted();
}
