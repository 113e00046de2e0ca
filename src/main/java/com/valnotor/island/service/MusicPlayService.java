/*
 * Runs music playback as a service that holds the play list and the current song, takes playback
 * commands as local broadcasts, and drives the shared PlayInstance player. Commands arrive through
 * MusicReceiver, which routes them to play, pause, stop, seekTo, resetPlayList or lockScreen; a
 * list can also come with the start intent. play keeps the current index and song id in step,
 * resetPlayList moves the index to the song's new position, and status broadcasts tell listeners
 * when playback starts or pauses. When PlayInstance reports a finished song while its back flag is
 * set, the service picks the next index from the play mode saved in SpData.
 */
package com.valnotor.island.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.valnotor.island.App;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.ui.activity.LockScreenActivity;
import com.valnotor.island.ui.activity.PlayActivity;
import com.valnotor.island.uitls.Debug;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayService extends Service {


    /**
     * Command actions that MusicReceiver listens for, each sent as a local broadcast; PLAY, NEXT
     * and LAST carry the target index in the CURRENTINDEX extra.
     */
    public static final String ACTION_OPT_MUSIC_PLAY = "ACTION_OPT_MUSIC_PLAY";


    public static final String ACTION_OPT_MUSIC_PAUSE = "ACTION_OPT_MUSIC_PAUSE";


    public static final String ACTION_OPT_MUSIC_NEXT = "ACTION_OPT_MUSIC_NEXT";


    public static final String ACTION_OPT_MUSIC_LAST = "ACTION_OPT_MUSIC_LAST";


    public static final String ACTION_OPT_MUSIC_SEEK_TO = "ACTION_OPT_MUSIC_SEEK_TO";

    public static final String ACTION_OPT_MUSIC_STOP = "ACTION_OPT_MUSIC_STOP";


    public static final String ACTION_OPT_MUSIC_LIST = "ACTION_OPT_MUSIC_LIST";


    /**
     * Status actions go the other way: the service sends PLAY and PAUSE, and PlayInstance sends
     * the buffering, duration and complete ones; only COMPLETE is also registered by this service.
     */
    public static final String ACTION_STATUS_MUSIC_PLAY = "ACTION_STATUS_MUSIC_PLAY";


    public static final String ACTION_STATUS_MUSIC_PAUSE = "ACTION_STATUS_MUSIC_PAUSE";


    public static final String ACTION_STATUS_MUSIC_COMPLETE = "ACTION_STATUS_MUSIC_COMPLETE";


    public static final String ACTION_STATUS_MUSIC_BUFFERING = "ACTION_STATUS_MUSIC_BUFFERING";


    public static final String ACTION_STATUS_MUSIC_DURATION = "ACTION_STATUS_MUSIC_DURATION";


    /**
     * Extra keys for the status and seek broadcasts; duration, seek target and current position
     * are in milliseconds, as MediaPlayer uses them.
     */
    public static final String PARAM_MUSIC_DURATION = "PARAM_MUSIC_DURATION";


    public static final String PARAM_MUSIC_BUFFERING = "PARAM_MUSIC_BUFFERING";


    public static final String PARAM_MUSIC_IS_OVER = "PARAM_MUSIC_IS_OVER";


    public static final String PARAM_MUSIC_SEEK_TO = "PARAM_MUSIC_SEEK_TO";


    public static final String PARAM_MUSIC_CURRENT_POSITION = "PARAM_MUSIC_CURRENT_POSITION";


    /**
     * Index into mPlayList of the song last loaded by play(), -1 until then; paired with
     * mCurrentMusicSongId so both name one entry even after the list is replaced.
     */
    private int mCurrentMusicIndex = -1;
    private long mCurrentMusicSongId = 0;
    /**
     * Set false when play() loads a new song and true by pause().
     */
    public boolean mIsMusicPause = false;
    /**
     * The service's own list: resetPlayList clears and refills it instead of keeping the caller's
     * list object.
     */
    private List<MusicData> mPlayList = new ArrayList<>();
    private MusicReceiver mMusicReceiver = new MusicReceiver();


    /**
     * Each start may bring a new list under PARAM_MUSIC_LIST and it is applied every time; a null
     * intent is ignored by initMusicDatas.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Debug.d("MusicPlayService onStartCommand");
        initMusicDatas(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * On Android O and later the service goes foreground, so a channel is created first and the
     * notification is bound to it by the same channel id; FLAG_NO_CLEAR keeps the user from
     * dismissing it. The receiver is registered here, not in onStartCommand, so it is added once
     * per service instance however often the service is started.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("com.valnotor.island", "Channel One", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            //锁屏显示通知
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(this)
                    .setChannelId("com.valnotor.island")
                    .setTicker("Nature")
                    .setContentTitle("海岛音乐")
                    .getNotification();
            notification.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(1, notification);
        }
        Debug.d("MusicPlayService onCreate");
        initBoardCastReceiver();
    }

    private void initMusicDatas(Intent intent) {
        if (intent == null) {
            return;
        }

        // The sender must put a Serializable list of MusicData under this key.
        List<MusicData> list = (List<MusicData>) intent.getSerializableExtra("PARAM_MUSIC_LIST");
        resetPlayList(list);
    }

    /**
     * Replaces the list and keeps the current song selected by id. Example: the playing song has
     * id 7 at index 0; in the new list it sits at index 3, so mCurrentMusicIndex becomes 3. If no
     * entry matches, the index keeps its old value. The new list is also saved through SpData.
     */
    private void resetPlayList(List<MusicData> list) {
        mPlayList.clear();
        mPlayList.addAll(list);
        // 当前歌曲的索引随歌曲进入新列表（重排或从别的列表重新打开）
        for (int i = 0; i < mPlayList.size(); i++) {
            if (mPlayList.get(i).getSong_id() == mCurrentMusicSongId) {
                mCurrentMusicIndex = i;
                break;
            }
        }

        SpData.inc().setPlayList(list);
    }

    /**
     * LocalBroadcastManager delivers only intents sent through it inside this process, so each
     * action here reaches MusicReceiver only when sent that way.
     */
    private void initBoardCastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_OPT_MUSIC_PLAY);
        filter.addAction(ACTION_OPT_MUSIC_PAUSE);
        filter.addAction(ACTION_OPT_MUSIC_NEXT);
        filter.addAction(ACTION_OPT_MUSIC_LAST);
        filter.addAction(ACTION_OPT_MUSIC_SEEK_TO);
        filter.addAction(ACTION_OPT_MUSIC_STOP);
        filter.addAction(ACTION_OPT_MUSIC_LIST);
        filter.addAction(ACTION_STATUS_MUSIC_COMPLETE);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMusicReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no command reaches a destroyed service.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMusicReceiver);
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Inner class so it can call the service's private methods; LocalBroadcastManager delivers to
     * it on the main thread.
     */
    class MusicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing CURRENTINDEX reads as 0, the first song.
            int currentIndex = intent.getIntExtra("CURRENTINDEX", 0);
            // While isBack is set, a finished song is followed by getNextIndex(). Every other
            // action is obeyed as below.
            if (PlayInstance.inc(App.getContext()).isBack()) {
                // COMPLETE is handled only in this switch, so when isBack is false a finished song
                // matches no case below and nothing follows it.
                switch (action) {
                    case Intent.ACTION_SCREEN_OFF:
                        lockScreen();
                        return;
                    case ACTION_OPT_MUSIC_LAST:
                    case ACTION_OPT_MUSIC_NEXT:
                        play(currentIndex);
                        return;
                    case ACTION_STATUS_MUSIC_COMPLETE:
                        play(getNextIndex());
                        return;
                }
            }
            switch (action) {
                case ACTION_OPT_MUSIC_PLAY:
                    play(currentIndex);
                    break;
                case ACTION_OPT_MUSIC_PAUSE:
                    pause();
                    break;
                // NEXT and LAST do not step the index here; the sender works out the neighbouring
                // index and passes it in CURRENTINDEX.
                case ACTION_OPT_MUSIC_NEXT:
                    play(currentIndex);
                    break;
                case ACTION_OPT_MUSIC_LAST:
                    play(currentIndex);
                    break;
                case ACTION_OPT_MUSIC_SEEK_TO:
                    seekTo(intent);
                    break;
                case ACTION_OPT_MUSIC_STOP:
                    stop();
                    break;
                case ACTION_OPT_MUSIC_LIST:
                    // Same extra as the start intent, so a running service can take a new list
                    // without a restart.
                    List<MusicData> list = (List<MusicData>) intent.getSerializableExtra("PARAM_MUSIC_LIST");
                    resetPlayList(list);
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    lockScreen();
                    break;
            }
        }
    }


    /**
     * Resumes when musicIndex is the current entry and still holds the same song id, keeping the
     * loaded source and position; otherwise starts loading the entry's URL in the background and
     * records index, id and saved song id before preparation ends. musicIndex must be a valid
     * index of mPlayList. Example: after song 7 moved from 0 to 3, play(3) resumes, while play(0)
     * loads whatever song is now at 0.
     */
    private void play(int musicIndex) {
        //播放正在播放的条目，不用请求网络资源
        if (musicIndex == mCurrentMusicIndex && mCurrentMusicSongId == mPlayList.get(musicIndex).getSong_id()) {
            PlayInstance.inc(App.getContext()).play();
            sendMusicStatusBroadCast(ACTION_STATUS_MUSIC_PLAY);
        } else {
            PlayInstance.inc(App.getContext()).playWithUrlStr(mPlayList.get(musicIndex).getAudio_url());
            mCurrentMusicIndex = musicIndex;
            mCurrentMusicSongId = mPlayList.get(musicIndex).getSong_id();
            mIsMusicPause = false;

            SpData.inc().setPlayDataSongId(mPlayList.get(musicIndex).getSong_id());

            // Sent as soon as playWithUrlStr returns, while preparation still runs on its own
            // thread; the real start is followed by the duration broadcast from onPrepared.
            sendMusicStatusBroadCast(ACTION_STATUS_MUSIC_PLAY);
        }
    }

    private void pause() {
        PlayInstance.inc(App.getContext()).pause();
        mIsMusicPause = true;

        sendMusicStatusBroadCast(ACTION_STATUS_MUSIC_PAUSE);
    }

    /**
     * Only stops the player; no status broadcast is sent and the current index and id are kept.
     */
    private void stop() {
        PlayInstance.inc(App.getContext()).stop();
    }

    private void seekTo(Intent intent) {
        // Target in milliseconds; a missing extra seeks to the start.
        int seekTo = intent.getIntExtra(PARAM_MUSIC_SEEK_TO, 0);
        PlayInstance.inc(App.getContext()).seekTo(seekTo);
    }

    /**
     * In SINGLE mode returns the current index so the same song repeats; otherwise steps forward
     * and wraps. Example: with 3 songs and current index 2, the next is 3, which wraps to 0. A
     * repeat goes through play()'s resume branch, and MediaPlayer.start() after completion plays
     * from the beginning.
     */
    private int getNextIndex() {
        int nextIndex = mCurrentMusicIndex;
        if (SpData.inc().getPlayDataStatus() != PlayActivity.PlayStatus.SINGLE) {
            nextIndex++;
            if (nextIndex >= mPlayList.size()) {
                nextIndex = 0;
            }
        }
        return nextIndex;
    }

    /**
     * Opens the lock screen with the current song, its index and the list size;
     * FLAG_ACTIVITY_NEW_TASK is needed because a service has no task of its own.
     * mCurrentMusicIndex must point at a song in the list.
     */
    private void lockScreen() {

        Intent intent = new Intent(this, LockScreenActivity.class);
        intent.putExtra("SONG_INFO", mPlayList.get(mCurrentMusicIndex));
        intent.putExtra("SONG_INDEX", mCurrentMusicIndex);
        intent.putExtra("SONG_TOTAL", mPlayList.size());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void sendMusicStatusBroadCast(String action) {
        Intent intent = new Intent(action);


        // Only PLAY carries the position, so listeners can sync their progress to where playback
        // resumed.
        if (action.equals(ACTION_STATUS_MUSIC_PLAY)) {
            int position = PlayInstance.inc(App.getContext()).getCurrentPosition();
            intent.putExtra(PARAM_MUSIC_CURRENT_POSITION, position);
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


}
