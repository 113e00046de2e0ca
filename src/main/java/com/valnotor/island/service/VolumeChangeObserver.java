/*
 * Wraps AudioManager for the music stream and a broadcast receiver for volume changes. After
 * setVolumeChangeListener and registerReceiver, each volume broadcast for the music stream gives
 * the listener the current level, read back from AudioManager; unregisterReceiver stops this. The
 * mRegistered flag turns repeated register or unregister calls into no-ops, so both can be paired
 * with lifecycle callbacks that run more than once.
 */
package com.valnotor.island.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * 监听系统媒体音量的变化
 */
public class VolumeChangeObserver {

    /**
     * Strings of the platform volume-change broadcast and of its stream-type extra, matched by
     * value.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    private Context mContext;
    private AudioManager mAudioManager;
    private VolumeChangeListener mVolumeChangeListener;
    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;
    private boolean mRegistered = false;

    public VolumeChangeObserver(Context context) {
        mContext = context;
        // AudioManager comes from the application context, while registration still uses the
        // context that was passed in.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        mVolumeChangeListener = listener;
    }

    public int getMaxMusicVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getCurrentMusicVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setMediaVolume(int volume) {
        // Flags 0 changes the level without showing the system volume UI or playing a sound;
        // values outside 0 to getMaxMusicVolume() are left to AudioManager.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void registerReceiver() {
        // Skipped when already registered, so only one receiver instance is active at a time.
        if (mRegistered) {
            return;
        }
        mVolumeBroadcastReceiver = new VolumeBroadcastReceiver();
        IntentFilter filter = new IntentFilter(VOLUME_CHANGED_ACTION);
        mContext.registerReceiver(mVolumeBroadcastReceiver, filter);
        mRegistered = true;
    }

    public void unregisterReceiver() {
        if (!mRegistered) {
            return;
        }
        // Unregistering a receiver that was never registered throws IllegalArgumentException, and
        // the flag guard above prevents that.
        mContext.unregisterReceiver(mVolumeBroadcastReceiver);
        mRegistered = false;
    }

    private class VolumeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 只关心媒体音量
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                    && mVolumeChangeListener != null) {
                // The level is read back rather than taken from an extra, e.g. a change from 7 to
                // 8 reports 8.
                mVolumeChangeListener.onVolumeChanged(getCurrentMusicVolume());
            }
        }
    }
}
