/*
 * Wraps one process-wide MediaPlayer in a lazily created singleton that MusicPlayService drives.
 * playWithUrlStr prepares a new source on a background thread; once it is ready, onPrepared starts
 * playback, attaches the remaining listeners and broadcasts the duration. Later buffering and
 * completion events become local broadcasts for MusicPlayService and other listeners. The isBack
 * flag is only stored here and read by MusicPlayService to decide how it handles commands and
 * finished songs.
 */
package com.valnotor.island.service;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.content.LocalBroadcastManager;

import com.valnotor.island.uitls.Debug;

public class PlayInstance implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Replaced on every inc() call and used by the broadcast helpers, so broadcasts go through
     * whichever context was passed last.
     */
    private static Context mContext;
    private static PlayInstance singleton = null;
    private MediaPlayer mMediaPlayer = null;
    private boolean isBack;

    private PlayInstance() {
        mMediaPlayer = new MediaPlayer();
    }

    /**
     * Synchronized so two threads cannot both see null and create two players.
     */
    public static synchronized PlayInstance inc(Context context) {
        mContext = context;
        if (singleton == null) {
            singleton = new PlayInstance();
        }
        return singleton;
    }

    public void playWithUrlStr(final String urlStr) {

        // MediaPlayer.prepare() blocks until the source is ready, so it runs off the caller's
        // thread. Each call starts a new thread; prepare() is synchronized, so the threads take the
        // player one at a time.
        new Thread() {
            public void run() {
                prepare(urlStr);
            }

        }.start();
    }

    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    public void play() {
        mMediaPlayer.start();
    }

    public void pause() {
        mMediaPlayer.pause();
    }

    public void stop() {
        mMediaPlayer.stop();
    }

    public void seekTo(int msec) {
        mMediaPlayer.seekTo(msec);
    }

    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mMediaPlayer.getDuration();
    }

    public boolean isBack() {
        return isBack;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    /**
     * stop() then reset() return the player to idle, which setDataSource needs when a source is
     * already loaded. prepare() blocks this thread until the stream is ready; on any failure the
     * stack trace is printed and no playback or broadcast follows.
     */
    private synchronized void prepare(String urlStr) {

        mMediaPlayer.stop();
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(urlStr);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendMusicDurationBroadCast(int duration) {
        Intent intent = new Intent(MusicPlayService.ACTION_STATUS_MUSIC_DURATION);
        intent.putExtra(MusicPlayService.PARAM_MUSIC_DURATION, duration);
        Debug.d("ACTION_STATUS_MUSIC_DURATION PlayInstance");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void sendMusicCompleteBroadCast() {
        Intent intent = new Intent(MusicPlayService.ACTION_STATUS_MUSIC_COMPLETE);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void sendMusicBufferingUpdate(int percent) {
        Intent intent = new Intent(MusicPlayService.ACTION_STATUS_MUSIC_BUFFERING);
        intent.putExtra(MusicPlayService.PARAM_MUSIC_BUFFERING, percent);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    /**
     * Playback starts here rather than in prepare; the buffering, completion and error listeners
     * are attached only once a source is ready. The duration sent is in milliseconds.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

        mMediaPlayer.start();
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);

        Debug.d("ACTION_STATUS_MUSIC_DURATION onPrepared");

        sendMusicDurationBroadCast(getDuration());

    }

    /**
     * Ends in ACTION_STATUS_MUSIC_COMPLETE, which MusicPlayService turns into the next song while
     * isBack is set.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {


        Debug.d("ACTION_STATUS_MUSIC_COMPLETE " + mp.isPlaying());
        sendMusicCompleteBroadCast();
    }

    /**
     * percent is how much of the stream has been buffered, from 0 to 100.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

        sendMusicBufferingUpdate(percent);
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion
     * and no completion broadcast follows.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Debug.d("onerror code:" + what);
        return true;
    }
}
