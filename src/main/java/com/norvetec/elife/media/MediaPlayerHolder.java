package com.norvetec.elife.media;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one audio URL with android.media.MediaPlayer. loadMedia prepares asynchronously and
 * reports PLAYSTATUS4 once ready; the listener then calls play(). The end of playback, or a
 * failed load, is reported as onPlaybackCompleted.
 */
public class MediaPlayerHolder implements PlayerAdapterListener {

    /** State reported when the loaded media is prepared and can play. */
    public static final int PLAYSTATUS4 = 4;

    private MediaPlayer mMediaPlayer;
    private PlaybackInfoListener mPlaybackInfoListener;

    public void setmPlaybackInfoListener(PlaybackInfoListener listener) {
        mPlaybackInfoListener = listener;
    }

    private void initializeMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPreparedCompleted();
                }
            });
            // An error with no error listener also ends here.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mPlaybackInfoListener != null) {
                        mPlaybackInfoListener.onPlaybackCompleted();
                    }
                }
            });
        }
    }

    /**
     * Stops what was loaded before and starts preparing the new URL.
     */
    @Override
    public void loadMedia(String uri) {
        initializeMediaPlayer();
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(uri);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            mMediaPlayer.reset();
            if (mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onPlaybackCompleted();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public void play() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    /**
     * Pauses playback; a load still preparing is dropped so it does not start afterwards.
     */
    @Override
    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
        } else {
            reset();
        }
    }

    @Override
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void seekTo(int position) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
        }
    }

    @Override
    public void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    /**
     * Called when preparing ends: reports the duration and PLAYSTATUS4.
     */
    @Override
    public void mediaPreparedCompleted() {
        if (mPlaybackInfoListener != null) {
            mPlaybackInfoListener.onDurationChanged(mMediaPlayer.getDuration());
            mPlaybackInfoListener.onStateChanged(PLAYSTATUS4);
        }
    }
}
