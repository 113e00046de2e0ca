/*
 * Runs the playback screen for a list of songs passed in the starting intent. It builds a play
 * order, starts MusicPlayService with it, and then sends commands to the service as local
 * broadcasts that carry the current index. The disc view reports play, pause, next, previous and
 * stop through onMusicChanged, which turns them into service commands. MusicReceiver turns the
 * service's play, pause, duration, completion and buffering reports back into the buttons, seek
 * bar and disc. The shared state is mPlayList, whose order depends on the mode; mCurrentIndex, a
 * position in it; and mOrgMusicList, which keeps the caller's order. Cover art and lyrics load on
 * plain threads and are applied on the UI thread, and a main-thread handler advances the seek bar
 * once a second.
 */
package com.valnotor.island.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valnotor.island.App;
import com.valnotor.island.R;
import com.valnotor.island.config.Config;
import com.valnotor.island.data.AppData;
import com.valnotor.island.data.AppSaveData;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.eventbus.MessageEvent;
import com.valnotor.island.network.NetManager;
import com.valnotor.island.service.MusicPlayService;
import com.valnotor.island.service.PlayInstance;
import com.valnotor.island.service.VolumeChangeObserver;
import com.valnotor.island.ui.adapter.MusicListViewPlayAdapter;
import com.valnotor.island.ui.widget.MusciDiscView;
import com.valnotor.island.ui.widget.MusciLyricView;
import com.valnotor.island.ui.widget.ShareDialog;
import com.valnotor.island.ui.widget.lyric.LyricInfo;
import com.valnotor.island.ui.widget.lyric.LyricParseUtils;
import com.valnotor.island.uitls.BlurUtil;
import com.valnotor.island.uitls.DeMusic;
import com.valnotor.island.uitls.Debug;
import com.valnotor.island.uitls.DisplayUtil;
import com.valnotor.island.uitls.NToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放界面
 */
public class PlayActivity extends BaseActivity implements MusciDiscView.IPlayInfo, MusciLyricView.OnPlayerClickListener, View.OnClickListener, VolumeChangeObserver.VolumeChangeListener {

    /**
     * Intent extra key for the play list, used both when the service is started and in the
     * list-update broadcast of resetPlayList.
     */
    public static final String PARAM_MUSIC_LIST = "PARAM_MUSIC_LIST";
    //1秒
    private static final int SEEK_DURATION = 1000;
    //seekbar
    private static final int MSEEKBAR_MESSAGE = 16;

    /**
     * Constant order matters: the ordinal is used as the level of the mode button's drawable
     * (CYCLE 0, RANDOM 1, SINGLE 2), and changePlayStatus sets the same levels by hand, so
     * reordering the constants would show the wrong icon.
     */
    public enum PlayStatus {
        CYCLE, RANDOM, SINGLE
    }

    private ImageView mBackkgroundIV;
    private MusciDiscView mDiscView;
    private MusciLyricView mLyricView;
    private RelativeLayout mVoiceView;
    private List<MusicData> mOrgMusicList;//原始音乐列表
    private List<MusicData> mPlayList;//当前播放列表
    /**
     * Index whose lyrics were last requested. It starts at -1 so the first loadLyric always
     * fetches, and loadLyric skips the fetch while it equals mCurrentIndex.
     */
    private int mReadLyricIndex = -1;
    private VolumeChangeObserver mVolumeChangeObserver;
    /*****************控制**************************/
    private ImageView mBackIV; //返回
    private ImageView mRightIV; //分享
    private TextView mSongNameTV; //歌曲名
    private TextView mSongSingerTV; //歌手名
    private ImageView mPlayIV; //播放暂停
    private ImageView mPrevIV; //上一曲
    private ImageView mNextIV; //下一曲
    private ImageView mPlayStatusIV; //播放状态切换
    private ImageView mListIV; //歌曲列表
    private SeekBar mSeekBar; //当前歌曲播放进度
    private TextView mTvMusicDuration; //播放进度
    private TextView mTvTotalMusicDuration; //歌曲总时长
    private SeekBar mVoiceSeekBar; //当前系统音量
    private ImageView mDownloadIV;
    private ImageView mCollectionIV;

    /**
     * Only holds until initData replaces it with the mode saved in SpData.
     */
    private PlayStatus mCurrentStatus = PlayStatus.CYCLE;
    private MusicReceiver mMusicReceiver = new MusicReceiver();
    /**
     * A position in mPlayList, not in mOrgMusicList; the two differ in random mode. optMusic sends
     * this value to the service with every command.
     */
    private int mCurrentIndex; //当前音乐的索引

    private AlertDialog dialog;

    /**
     * The group id as text, as passed to AppData's group calls; the collection button adds the
     * current song to this group or removes it from it.
     */
    private String cacheGroupId =  Config.DefGroupID.MYLIKE.getValue()  + "";
    /**
     * Formats millisecond counts as minutes:seconds. Minutes wrap at 60, so 3,723,000 ms (62
     * minutes 3 seconds) shows as 02:03.
     */
    private SimpleDateFormat time = new SimpleDateFormat("mm:ss");

    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        setHeadVisibility(View.GONE);
        setStatusBarTranslucent();
        // Durations, not times of day: formatted in UTC so that no zone offset shifts the minutes.
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A missing list becomes empty, but onCreate later reads mPlayList.get(mCurrentIndex), so
        // the caller must pass a non-empty list and an index inside it.
        mOrgMusicList = (List<MusicData>) getIntent().getSerializableExtra("orgMusicList");
        mCurrentIndex = getIntent().getIntExtra("selectIndex", 0);
        if (mOrgMusicList == null)
            mOrgMusicList = new ArrayList<>();
        mPlayList = new ArrayList<>();
        // Both ids go to initData, which reuses the saved play list only when they match, and to
        // the resume check further down.
        long orgSongId = getIntent().getLongExtra("orgSong_id", 0);
        long playDataSongId = SpData.inc().getPlayDataSongId();
        // Saves the caller's list order in SpData each time the screen opens.
        SpData.inc().setOrgPlayList(mOrgMusicList);
        // Set to false while this screen exists and back to true in onDestroy.
        PlayInstance.inc(App.getContext()).setBack(false);
        mVolumeChangeObserver = new VolumeChangeObserver(this);
        mVolumeChangeObserver.setVolumeChangeListener(this);
        // Order matters: the views must exist before listeners are attached, and initData must
        // build mPlayList and mCurrentIndex before initMusicData hands the list to the service.
        initView();
        initMusicReceiver();
        initLockScreenReceiver();
        initListener();
        initData(orgSongId, playDataSongId);
        initMusicData();
        // If the song matches the one saved as playing, the disc resumes and the service goes on
        // with that song where it is.
        // Otherwise playOrPause starts playback of the selected song. Id 0 is no song: play-all
        // sends it, and it is also the saved id before anything has played.
        if (orgSongId != 0 && orgSongId == playDataSongId) {
            setLastPlayInfo();
        } else {
            mDiscView.playOrPause();
        }
        // Records the current song in history, then posts a MessageEvent and writes AppSaveData so
        // the change is stored.
        AppData.inc().addHistory(mPlayList.get(mCurrentIndex));
        EventBus.getDefault().post(new MessageEvent(true));
        AppSaveData.write();

        // Calls musicDownload again for every song still listed in the download queue, each time
        // the screen opens.
        continue_donw_songs();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // The volume receiver is registered only between onResume and onPause, so the volume bar
        // follows outside changes only while the screen is in front.
        mVolumeChangeObserver.registerReceiver();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mVolumeChangeObserver.unregisterReceiver();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the setBack(false) from onCreate and releases both receivers registered there.
        PlayInstance.inc(App.getContext()).setBack(true);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMusicReceiver);
        unregisterReceiver(mReceiver);
        // The progress ticks reschedule themselves; pending ones would hold the closed screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Screen on/off receiver. It stays null until initLockScreenReceiver creates and registers it
     * during onCreate.
     */
    private BroadcastReceiver mReceiver = null;

    @Override
    public void onVolumeChanged(int volume) {
        // Called by VolumeChangeObserver with the new volume. Moving the bar here does not set the
        // volume; that happens only when a drag ends.
        mVoiceSeekBar.setProgress(volume);
    }

    /**
     * Returns false for a null or empty name or when the lookup throws NameNotFoundException, and
     * true otherwise. The share callback calls it before sending anything to the other app.
     */
    public boolean checkPackage(String targetPackage){
        if (targetPackage == null || "".equals(targetPackage))
            return false;
        try {
            getPackageManager().getApplicationInfo(targetPackage,PackageManager.GET_UNINSTALLED_PACKAGES);
        }catch (PackageManager.NameNotFoundException e){
            return false;
        }
        return true;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mBackkgroundIV = findViewById(R.id.iv_bg);
        mDiscView = findViewById(R.id.discview);
        mLyricView = findViewById(R.id.lyricview);
        mVoiceView = findViewById(R.id.voiceview);
        mBackIV = findViewById(R.id.backIv);
        mRightIV = findViewById(R.id.rightIV);
        mSongNameTV = findViewById(R.id.songTV);
        mSongSingerTV = findViewById(R.id.singerTV);
        mPlayIV = findViewById(R.id.iv_play);
        mPrevIV = findViewById(R.id.iv_prev);
        mNextIV = findViewById(R.id.iv_next);
        mPlayStatusIV = findViewById(R.id.iv_play_status);
        mListIV = findViewById(R.id.iv_play_list);
        mSeekBar = findViewById(R.id.progressSb);
        mTvMusicDuration = findViewById(R.id.progressTv);
        mTvTotalMusicDuration = findViewById(R.id.durationTv);
        mVoiceSeekBar = findViewById(R.id.voiceSB);
        mDownloadIV = findViewById(R.id.musicplay_download);
        mCollectionIV = findViewById(R.id.musicplay_collect);
    }

    /**
     * 指定接收的广播事件
     */
    private void initMusicReceiver(){
        // The status actions the service reports; MusicReceiver branches on exactly these five.
        // LocalBroadcastManager delivers them only within this app's process.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_STATUS_MUSIC_PLAY");
        intentFilter.addAction("ACTION_STATUS_MUSIC_PAUSE");
        intentFilter.addAction("ACTION_STATUS_MUSIC_DURATION");
        intentFilter.addAction("ACTION_STATUS_MUSIC_COMPLETE");
        intentFilter.addAction("ACTION_STATUS_MUSIC_BUFFERING");
        LocalBroadcastManager.getInstance(this).registerReceiver(mMusicReceiver,intentFilter);
    }

    /**
     * Screen on/off broadcasts reach only receivers registered in code, so this one is registered
     * on the activity and released in onDestroy.
     */
    private void initLockScreenReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mReceiver = new ScreenReceiver();
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 初始化控件事件
     */
    private void initListener(){

        // The activity is the listener for both custom views; the disc callbacks are what drive
        // playback.
        mDiscView.setPlayInfoListener(this);
        mLyricView.setOnPlayerClickListener(this);
        mBackIV.setOnClickListener(this);
        mRightIV.setOnClickListener(this);
        mPrevIV.setOnClickListener(this);
        mNextIV.setOnClickListener(this);
        mPlayIV.setOnClickListener(this);
        mPlayStatusIV.setOnClickListener(this);
        mListIV.setOnClickListener(this);
        mDownloadIV.setOnClickListener(this);
        mCollectionIV.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every change to the bar, whether it comes from the tick, a
                // service report or the user's drag.
                mTvMusicDuration.setText(time .format(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Ticks stop during a drag so the handler does not move the thumb under the
                // finger.
                stopUpdateSeekBarProgree();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent only on release, and ticking then resumes from the new
                // position.
                seekTo(seekBar.getProgress());
                startUpdateSeekBarProgress();
            }
        });
        mVoiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //停止拖拽
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The system volume changes once per drag, at release.
                mVolumeChangeObserver.setMediaVolume(seekBar.getProgress());
            }

            //开始拖拽
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            //进度条改变
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }

    /**
     * 填充界面数据
     */
    private void initData(long orgSongId,long playSongId){
        // Both labels show 00:00 until a duration is known.
        mTvMusicDuration.setText(time .format(0));
        mTvTotalMusicDuration.setText(time .format(0));
        // The bar's range is the music stream's volume steps, and it starts at the current step.
        mVoiceSeekBar.setMax(mVolumeChangeObserver.getMaxMusicVolume());
        mVoiceSeekBar.setProgress(mVolumeChangeObserver.getCurrentMusicVolume());
        mCurrentStatus = SpData.inc().getPlayDataStatus();
        mPlayStatusIV.getDrawable().setLevel(mCurrentStatus.ordinal());
        // The caller's order goes in first because orderMusicArray and randomMusicArray read the
        // current song from mPlayList at mCurrentIndex before they rebuild it.
        mPlayList.addAll(mOrgMusicList);
        List<MusicData> playList = SpData.inc().getPlayList();
        // The saved play list is reused only when it is non-empty and the same song is being
        // reopened, and mCurrentIndex then moves to that song's place in it. Otherwise it is rebuilt
        // for the saved mode.
        if (playList.size() > 0 && orgSongId == playSongId){
            mPlayList.clear();
            mPlayList.addAll(playList);
            for (int i = 0; i < mPlayList.size(); i++) {
                if (mPlayList.get(i).getSong_id() == orgSongId) {
                    mCurrentIndex = i;
                    break;
                }
            }
        }else {
            switch (mCurrentStatus){
                case CYCLE:
                case SINGLE:
                    orderMusicArray();
                    break;
                case RANDOM:
                    randomMusicArray();
                    break;
                default:
                    break;
            }
        }
        showNearThreeSongs();

        // The download and collection buttons start out selected when AppData already lists the
        // current song as downloaded or collected.
        mDownloadIV.setSelected(  AppData.inc().findDownLoad(mPlayList.get(mCurrentIndex).getSong_id()));
        mCollectionIV.setSelected(  AppData.inc().findCreateGroupSong(cacheGroupId,mPlayList.get(mCurrentIndex).getSong_id()));

        // mReadLyricIndex is still -1 here, so the current song's lyrics are fetched.
        loadLyric();
    }

    /**
     * 初始化播放服务
     */
    private void initMusicData() {
        // The service gets the whole play list in the intent; later order changes reach it through
        // resetPlayList.
        Intent intent = new Intent(PlayActivity.this, MusicPlayService.class);
        intent.putExtra(PARAM_MUSIC_LIST, (Serializable) mPlayList);
        // On Android 8.0 and later the service is started as a foreground service, which obliges
        // it to call startForeground shortly after it starts.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        }else{
            startService(intent);
        }
    }

    /**
     * Only restarts the disc animation; no command goes to the service, which carries on with the
     * song it has.
     */
    private void setLastPlayInfo() {
        mDiscView.playAnimator();
    }

    /**
     * Rebuilds mPlayList in the caller's order and moves mCurrentIndex to the same song, matched
     * by song id. Example: original [A, B, C], shuffled [C, A, B] at index 0 (C); the result is
     * [A, B, C] at index 2. If no id matches, the index is left unchanged.
     */
    private void orderMusicArray(){
        MusicData musicData = mPlayList.get(mCurrentIndex);
        mPlayList.clear();
        mPlayList.addAll(mOrgMusicList);
        for (int i = 0; i < mPlayList.size(); i++) {
            if (mPlayList.get(i).getSong_id() == musicData.getSong_id()) {
                mCurrentIndex = i;
                break;
            }
        }
    }

    /**
     * Same as orderMusicArray but with a shuffled copy of the caller's list. The current song
     * keeps playing and only its index moves, for example from 0 to wherever the shuffle placed
     * it.
     */
    private void randomMusicArray() {
        MusicData musicData = mPlayList.get(mCurrentIndex);
        mPlayList.clear();
        List<MusicData> shuffledList = new ArrayList<>();
        shuffledList.addAll(mOrgMusicList);
        Collections.shuffle(shuffledList);
        mPlayList.addAll(shuffledList);
        for (int i = 0; i < mPlayList.size(); i++) {
            if (mPlayList.get(i).getSong_id() == musicData.getSong_id()) {
                mCurrentIndex = i;
                break;
            }
        }
    }

    /**
     * Builds previous, current and next with wrap-around. With 5 songs, index 0 gives songs 4, 0,
     * 1 and index 4 gives 3, 4, 0; a single song fills all three slots with itself. The current
     * song is at index 1 of the new list, the value passed along with it.
     */
    private void showNearThreeSongs(){
        List<MusicData> nearThreeSongList = new ArrayList<>();
        if (mCurrentIndex == 0){
            nearThreeSongList.add(mPlayList.get(mPlayList.size() - 1));
        }else {
            nearThreeSongList.add(mPlayList.get(mCurrentIndex - 1));
        }
        nearThreeSongList.add(mPlayList.get(mCurrentIndex));
        if ((mCurrentIndex + 1) ==  mPlayList.size()){
            nearThreeSongList.add(mPlayList.get(0));
        }else {
            nearThreeSongList.add(mPlayList.get(mCurrentIndex + 1));
        }
        mDiscView.setMusicDataList(nearThreeSongList,1);
    }

    @Override
    public void onClick(View v) {
        // Prev, next and play taps go to the disc view, not to the service; playback commands are
        // sent from onMusicChanged.
        switch (v.getId()) {
            case R.id.rightIV:
               showShareDialog();
                break;
            case R.id.backIv:
                finish();
                break;
            case R.id.iv_play_status:
                changePlayStatus();
                break;
            case R.id.iv_play_list:
                showListDialog();
                break;
            case R.id.iv_prev:
                mDiscView.last();
                break;
            case R.id.iv_next:
                mDiscView.next();
                break;
            case R.id.iv_play:
                mDiscView.playOrPause();
                break;
            case R.id.musicplay_collect:
                // The button's selected state stands for membership in the group. It is flipped
                // only after AppData has changed and been written.
                MusicData currentSong = mPlayList.get(mCurrentIndex);
                if ( !mCollectionIV.isSelected() ){
                    //添加
                    AppData.inc().addCreateGroupSong(cacheGroupId, currentSong);
                } else {
                    //移除
                    AppData.inc().removeCreateGroupSong(cacheGroupId, currentSong);
                }
                EventBus.getDefault().post(new MessageEvent(true));
                AppSaveData.write();

                mCollectionIV.setSelected( !mCollectionIV.isSelected() );
                break;
            case R.id.musicplay_download:
                // Selected means AppData already lists the song as downloaded; initData and
                // resetData set it for each song.
                if (  mDownloadIV.isSelected() ){
                    NToast.shortToast(mContext, "该首歌曲已经下载了");
                } else {
                    toCheckPermission();
                }
                break;
            default:
                break;
        }
    }

    private void toDownLoad() {
        AppData app_data = AppData.inc();
        Debug.e("app_data = " + new Gson().toJson(app_data));

        // A song already in the download queue is not queued twice.
        if (AppData.inc().isDownSong( mPlayList.get(mCurrentIndex) )) {
            NToast.shortToast(PlayActivity.this, "已在下载队列中");
        } else {
            List<MusicData> now_down_song = AppData.inc().getNowDownSongs();
            // The queue is written before the download starts, and continue_donw_songs starts
            // every listed song again on the next open.
            now_down_song.add( mPlayList.get(mCurrentIndex) );
            AppData.inc().setNowDownSongs(now_down_song);
            AppSaveData.write();
            NetManager.inc().musicDownload(mPlayList.get(mCurrentIndex), mDownloadIV);
            NToast.shortToast(PlayActivity.this, "已加入下载队列");
        }
    }

    /**
     * A null queue does nothing. Every queued song gets a new musicDownload call, and all of them
     * share the current mDownloadIV.
     */
    private void continue_donw_songs() {
        //先读取，然后在开启新任务，如果失败了，就是个失败的任务
        List<MusicData> now_down_song = AppData.inc().getNowDownSongs();
        if (now_down_song != null ){
            for (MusicData one : now_down_song ){
                NetManager.inc().musicDownload(one, mDownloadIV);
            }
        }
    }

    /**
     * Storage permissions checked before a download; lacksPermissions reads only the first two
     * entries.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //检查权限授权：两项权限都缺少时才返回true
    public boolean lacksPermissions(String[] permissions) {
        return lacksPermission(permissions[0]) && lacksPermission(permissions[1]);
    }

    //判断是否缺少权限
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }

    private void toCheckPermission(){
        if ( lacksPermissions(this.permissions ) ){
            // Request code 321 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions,321);
        } else {
            toDownLoad();
        }
    }

    // 动态权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission opens the settings prompt. When all are granted nothing more
        // happens here; the download starts on the user's next tap, through toCheckPermission.
        if (requestCode == 321) {
            try{
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        showDialogTipUserGoToAppSettting();
                        return;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    //提示用户去应用设置界面手动开启权限
    private void showDialogTipUserGoToAppSettting() {

        // The prompt cannot be dismissed by tapping outside or pressing back, only by its buttons;
        // it is kept in the dialog field.
        dialog = new AlertDialog.Builder(mContext)
                .setTitle("手机相册权限不可用")
                .setMessage("请在-应用设置-权限-中，允许访问相册功能")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到应用设置界面
                        goToAppSetting();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(false).show();
    }

    // 跳转到当前应用的设置界面
    private void goToAppSetting() {
        // Opens the system details page for this app's package; 123 is the request code sent with
        // it.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }

    @Override
    public void onShowDiscView() {
        // The disc and the lyric panel with its volume bar are shown as alternatives;
        // onMusicLyricView switches them back.
        mDiscView.setVisibility(View.VISIBLE);
        mLyricView.setVisibility(View.GONE);
        mVoiceView.setVisibility(View.GONE);
    }

    @Override
    public void onMusicInfoChanged(String musicName, String musicAuthor) {
        mSongNameTV.setText(musicName);
        mSongSingerTV.setText(musicAuthor);
    }

    private String last_img_url;

    @Override
    public void onMusicPicChanged(String musicPicUrl) {
        // Remembered so that changeBackground, which finishes later on another thread, applies
        // only the cover of the most recent song.
        last_img_url = musicPicUrl;
        changeBackground(musicPicUrl);
    }

    @Override
    public void onPlayerClicked(long progress, String content) {
    }

    /**
     * The last user-driven state: "play", "pause" or "stop". startUpdateSeekBarProgress checks it
     * before letting ticks run.
     */
    String click_status = "play";

    @Override
    public void onMusicChanged(MusciDiscView.MusicChangedStatus musicChangedStatue) {
        switch (musicChangedStatue){
            case PLAY:
                click_status = "play";
                play();
                // The range and total label come from PlayInstance now; a later duration report
                // from the service sets them again through updateMusicDurationInfo.
                int duration = PlayInstance.inc(App.getContext()).getDuration();
                mSeekBar.setMax(duration);
                mTvTotalMusicDuration.setText(time .format(duration));
                break;
            case PAUSE:
                click_status = "pause";
                pause();
                break;
            case NEXT:
                // The index wraps: with 5 songs, NEXT from 4 goes to 0 and LAST from 0 goes to 4.
                // The disc neighbours are refreshed before the service command is queued.
                mCurrentIndex++;
                if (mCurrentIndex >= mPlayList.size())
                    mCurrentIndex = 0;
                showNearThreeSongs();
                next();
                break;
            case LAST:
                mCurrentIndex--;
                if (mCurrentIndex < 0)
                    mCurrentIndex = mPlayList.size() - 1;
                showNearThreeSongs();
                last();
                break;
            case STOP:
                click_status = "stop";
                stop();
                break;
            default:
                break;

        }
    }

    @Override
    public void onMusicLyricView() {
        mDiscView.setVisibility(View.GONE);
        mLyricView.setVisibility(View.VISIBLE);
        mVoiceView.setVisibility(View.VISIBLE);
    }

    private void changeBackground(final String image_url) {

        // The download runs on a worker thread because Android rejects network calls on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL pictureUrl = null;
                try {
                    pictureUrl = new URL(image_url);
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                    return;
                }
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) pictureUrl
                            .openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    Bitmap bitMap = BitmapFactory.decodeStream(inputStream);
                    // A response that is no image decodes to null and leaves the background as it is.
                    if (bitMap == null) {
                        return;
                    }

                    final Drawable foreground = getForegroundDrawable(bitMap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This compares references, so only the string object most recently
                            // passed to onMusicPicChanged passes. Results for earlier covers that
                            // arrive late are dropped.
                            if ( image_url == last_img_url ){
                                mBackkgroundIV.setImageDrawable(foreground);
                            }
                        }
                    });
                    // The stream is closed after the drawable is posted; the connection is
                    // released in finally.
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Releases the connection and its stream on every path, a failed one too.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

            }
        }).start();

    }

    private Drawable getForegroundDrawable(Bitmap bitmap) {
        // Screen width over height; a 1080x1920 screen gives 0.5625.
        float cutRate = (float) (DisplayUtil.getScreenWidth(PlayActivity.this) * 1.0 / DisplayUtil
                .getScreenHeight(PlayActivity.this) * 1.0);
        Bitmap foregroundBitmap = getForegroundBitmap(bitmap);
        // A centered strip with the screen's ratio is cut from the full height, or from the full
        // width of a cover narrower than that. For an 800x800 cover: dstWidth 450, cutX 175.
        int dstWidth = (int) Math.min(cutRate * foregroundBitmap.getHeight(), foregroundBitmap.getWidth());
        int cutX = (int) ((foregroundBitmap.getWidth() - dstWidth) / 2.0);
        // The height follows from the width and the ratio; in the 800x800 case it stays 800, so
        // the vertical offset below is 0.
        int dstHeight = (int) (dstWidth / cutRate);
        Bitmap clipBitmap = Bitmap.createBitmap(foregroundBitmap, cutX, (foregroundBitmap.getHeight() - dstHeight) / 2,
                dstWidth, dstHeight);
        // The target size is the foreground bitmap's size, not the cut strip's, divided by 50 with
        // integer division; 800x800 becomes 16x16, which keeps the blur cheap.
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(clipBitmap, foregroundBitmap.getWidth() / 50,
                foregroundBitmap.getHeight() / 50, false);
        // Blurs the tiny bitmap with radius 8. The gray multiply filter then darkens the result so
        // text stays readable over it.
        Bitmap blurBitmap = BlurUtil.doBlur(scaleBitmap, 8, true);
        Drawable drawable = new BitmapDrawable(blurBitmap);
        drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * Returns the bitmap as it is when it is smaller than the screen in both directions; otherwise
     * both sides are divided by one whole-number factor. On 1080x1920, 4320x4000 gives factors 4
     * and 2, so scale 4 and 1080x1000. 2160x2160 gives factors 2 and 1, and because the smaller
     * factor is not above 1 the scale stays 1; equal factors also keep scale 1.
     */
    private Bitmap getForegroundBitmap(Bitmap bitmap) {
        int screenWidth = DisplayUtil.getScreenWidth(PlayActivity.this);
        int screenHeight = DisplayUtil.getScreenHeight(PlayActivity.this);
        int bitWidth = bitmap.getWidth();
        int bitHeight = bitmap.getHeight();
        if (bitWidth < screenWidth && bitHeight < screenHeight) {
            return bitmap;
        }
        int scaleWidth = bitWidth / screenWidth;
        int scaleHeight = bitHeight / screenHeight;
        int scale = 1;
        if (scaleWidth > scaleHeight && scaleHeight > 1) {
            scale = scaleWidth;
        } else if (scaleWidth < scaleHeight && scaleWidth > 1) {
            scale = scaleHeight;
        }
        bitWidth = bitWidth / scale;
        bitHeight = bitHeight / scale;
        Matrix matrix = new Matrix();
        matrix.postScale((float) bitWidth / bitmap.getWidth(), (float) bitHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void readLyric(final String lyric_url) {
        // For a null or empty address no thread starts, and the lyric view keeps whatever it
        // shows.
        if (lyric_url != null && !lyric_url.equalsIgnoreCase("")) {
            //搞多一个线程，不要卡UI
            new Thread(new Runnable() {
                @Override
                public void run() {

                    URL url = null;
                    try {
                        url = new URL(lyric_url);
                    } catch (MalformedURLException e1) {
                        e1.printStackTrace();
                        // A malformed address fails like a failed load below: no lyrics are shown.
                        if (mLyricView != null) {
                            mLyricView.reset();
                        }
                        return;
                    }
                    try {
                        HttpURLConnection connection = (HttpURLConnection) url
                                .openConnection();
                        connection.setDoInput(true);
                        connection.connect();
                        InputStream inputStream = connection.getInputStream();

                        // Lyrics are parsed as UTF-8 on the worker thread and handed to the view
                        // on the UI thread.
                        final LyricInfo mLyricInfo =  LyricParseUtils.setupLyricResource(inputStream, "utf-8");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mLyricView != null) {
                                    mLyricView.setLyricInfo(mLyricInfo);
                                }
                            }
                        });
                        inputStream.close();
                    } catch (IOException e) {
                        if (mLyricView != null) {
                            mLyricView.reset();
                        }
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    /**
     * 切换播放状态
     */
    private void changePlayStatus() {
        // Each tap cycles CYCLE to RANDOM to SINGLE to CYCLE. Leaving RANDOM restores the caller's
        // order, and entering RANDOM reshuffles it.
        switch (mCurrentStatus) {
            case CYCLE:
                mCurrentStatus = PlayStatus.RANDOM;
                mPlayStatusIV.getDrawable().setLevel(1);
                NToast.shortToast(this, "随机播放");
                randomMusicArray();
                break;
            case SINGLE:
                mCurrentStatus = PlayStatus.CYCLE;
                mPlayStatusIV.getDrawable().setLevel(0);
                NToast.shortToast(this, "列表循环");
                orderMusicArray();
                break;
            case RANDOM:
                mCurrentStatus = PlayStatus.SINGLE;
                mPlayStatusIV.getDrawable().setLevel(2);
                NToast.shortToast(this, "单曲循环");
                orderMusicArray();
                break;
            default:
                break;
        }
        // The lyrics shown stay the current song's, which now stands at mCurrentIndex.
        mReadLyricIndex = mCurrentIndex;
        // The mode is saved for the next open, and resetPlayList sends the reordered list to the
        // service.
        SpData.inc().setPlayDataStatus(mCurrentStatus);
        resetPlayList();
    }

    /**
     * 展示所有歌曲列表
     */
    private void showListDialog() {
        // A bottom sheet listing the caller's order with the mode and song count in its header.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_music_list, null);
        ListView musicListView = contentView.findViewById(R.id.music_listview);
        MusicListViewPlayAdapter musicListViewAdapter = new MusicListViewPlayAdapter(this, mOrgMusicList);
        musicListView.setAdapter(musicListViewAdapter);
        // Scrolls to the song saved as playing, or to the top when no id matches.
        musicListView.setSelection(getSelection());
        musicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The rows are the original list; the play list may be shuffled.
                mCurrentIndex = mPlayList.indexOf(mOrgMusicList.get(position));
                // indexOf finds the row's song by MusicData.equals. The disc, labels and lyrics
                // are then refreshed for that index before play sends it to the service.
                showNearThreeSongs();
                resetData();
                mDiscView.discAnimator();
                play();
                dialog.dismiss();
            }
        });
        ImageView playStatusIV = contentView.findViewById(R.id.play_status_iv);
        TextView playDescTV = contentView.findViewById(R.id.play_desc_tv);
        switch (mCurrentStatus) {
            case CYCLE:
                playStatusIV.setImageResource(R.mipmap.list_cycle_icon_gray);
                playDescTV.setText("循环播放(" + mOrgMusicList.size() + ")");
                break;
            case SINGLE:
                playStatusIV.setImageResource(R.mipmap.single_cycle_icon_gray);
                playDescTV.setText("单曲循环(" + mOrgMusicList.size() + ")");
                break;
            case RANDOM:
                playStatusIV.setImageResource(R.mipmap.random_play_icon_gray);
                playDescTV.setText("随机播放(" + mOrgMusicList.size() + ")");
                break;
            default:
                break;
        }
        TextView closeTV = contentView.findViewById(R.id.close_tv);
        closeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // A full-width sheet at the bottom.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }


    private void showShareDialog() {
        // A new dialog is built on each tap; the field keeps it so the share callback can dismiss
        // it.
        shareDialog = new ShareDialog(mContext, shareInterface);
        shareDialog.setData(1, R.mipmap.tab_chat_hover, getString(R.string.share_machat));
        shareDialog.setData(2, R.mipmap.tab_friend_hover, getString(R.string.share_machat_friend));
        shareDialog.show();
    }

    public interface ShareInterface {
        void share(int which);
    }

    final ShareInterface shareInterface = new ShareInterface() {

        @Override
        public void share(int which) {
            // The target app must be installed; otherwise the user sees only a toast and the
            // dialog stays open.
            String m_pg_name = "com.valnotor.machat";
            if (!checkPackage(m_pg_name)){
                NToast.shortToast(mContext, "未安装小马微聊");
                return ;
            }

            // The shared text is a link built from OUTER_HOST and the song id; cover address and
            // title travel as extras.
            String share_song = String.format("%sh5/song/%d", Config.OUTER_HOST ,mPlayList.get(mCurrentIndex).getSong_id() );
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, share_song );
            intent.putExtra("IMAGE_URL", mPlayList.get(mCurrentIndex).getImage_url());
            intent.putExtra("TITLE", mPlayList.get(mCurrentIndex).getSong_name() + " - " + mPlayList.get(mCurrentIndex).getSinger() + " - 单曲 - 海岛音乐");
            intent.setType("text/plain");
            // which 1 and 2 pick the receiving activity; any other value starts nothing but still
            // closes the dialog.
            switch (which) {
                case 1:
                    intent.setClassName(m_pg_name, "com.valnotor.machat.ui.activity.SharedReceiverActivity");
                    startActivity(intent);
                    break;
                case 2:
                    intent.setClassName(m_pg_name, "com.valnotor.machat.ui.activity.SharedToFriendActivity");
                    startActivity(intent);
                    break;
            }
            shareDialog.dismiss();

        }
    };

    /**
     * 获得当前播放歌曲在列表中的位置
     */
    private int getSelection() {
        // Looks up the id saved as playing in the caller's list, not the play list, and returns 0
        // when none matches.
        int selection = 0;
        for (int i = 0; i < mOrgMusicList.size(); i++) {
            if (SpData.inc().getPlayDataSongId() == mOrgMusicList.get(i).getSong_id()) {
                selection = i;
                break;
            }
        }
        return selection;
    }

    /**
     * 加载歌词
     */
    private void loadLyric() {
        // Fetches only when the index has moved since the last fetch. changePlayStatus updates
        // mReadLyricIndex after reordering, so a mode switch does not fetch again.
        if (mReadLyricIndex != mCurrentIndex) {
            mReadLyricIndex = mCurrentIndex;
            readLyric(mPlayList.get(mCurrentIndex).getLrc_url());
        }
    }

    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Only screen-on is acted on: lockScreen sends ACTION_SCREEN_OFF as a local broadcast
            // inside the app. Screen-off is ignored.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
                lockScreen();
            }
        }
    }

    /**
     * Created on the main thread during field initialisation, so ticks and their view updates run
     * on the UI thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSEEKBAR_MESSAGE){
                // The label and lyric get the value from before the step while the bar moves on by
                // 1000 ms; at 5000 the label shows 00:05 and the bar moves to 6000. The tick then
                // reschedules itself through startUpdateSeekBarProgress.
                int progress = mSeekBar.getProgress();
                mSeekBar.setProgress(progress  + SEEK_DURATION);
                mTvMusicDuration.setText(time .format(progress));
                mLyricView.setCurrentTimeMillis(progress);
                startUpdateSeekBarProgress();
            }
        }
    };

    /**
     * 播放
     */
    private void play() {
        // A local broadcast reaches only receivers registered when it is sent, so after restarting
        // the service the play command waits a fixed 500 ms.
        if (!isServiceRunning(PlayActivity.this,"MusicPlayService")){
            DeMusic.d("服务停止的话_play，重新拉起服务");
            initMusicData();
            new Handler().postDelayed(()->{
                optMusic("ACTION_OPT_MUSIC_PLAY");
            },500);
        }else{
            optMusic("ACTION_OPT_MUSIC_PLAY");
        }
        // Ticks start at once, without waiting for the service's play report.
        startUpdateSeekBarProgress();
        DeMusic.d("play");
        notifyChangePlay("ACTION_MUSIC_PLAY");
    }

    /**
     * 暂停
     */
    private void pause() {
        if (!isServiceRunning(PlayActivity.this,"MusicPlayService")){
            int progress = mSeekBar.getProgress();
            DeMusic.d("progress = " + progress);
            DeMusic.d("服务停止的话_pause，重新拉起服务");
            initMusicData();
            // The position is taken from the bar before the restart and sent back as a seek once
            // the service listens. The bar, label and lyric are set to the same value so all of
            // them agree.
            mSeekBar.setProgress(progress);
            mTvMusicDuration.setText(time .format(progress));
            mLyricView.setCurrentTimeMillis(progress);
            new Handler().postDelayed(()->{
                seekTo(progress);
                optMusic("ACTION_OPT_MUSIC_PAUSE");
            },500);
        }else{
            optMusic("ACTION_OPT_MUSIC_PAUSE");
        }
        // Ticks stop at once, even in the restart branch where the pause command is still waiting.
        stopUpdateSeekBarProgree();
        DeMusic.d("pause");
        notifyChangePlay("ACTION_MUSIC_STOP");

    }

    /**
     * 停止
     */
    private void stop() {
        // A missing service is started again, but no command is sent to it here.
        if (!isServiceRunning(PlayActivity.this,"MusicPlayService")) {
            DeMusic.d("服务停止的话_stop，重新拉起服务");
            initMusicData();
        }
        stopUpdateSeekBarProgree();
        // The play icon is shown and resetData sets the labels and bar back to zero.
        mPlayIV.setImageResource(R.mipmap.music_play_icon);
        resetData();
        DeMusic.d("stop");
        notifyChangePlay("ACTION_MUSIC_STOP");
    }

    /**
     * 下一曲
     */
    private void next() {
        if (!isServiceRunning(PlayActivity.this,"MusicPlayService")) {
            DeMusic.d("服务停止的话_next，重新拉起服务");
            initMusicData();
        }
        // Next and previous always wait 500 ms, even with the service running. optMusic reads
        // mCurrentIndex when the delay ends, so it sends the index onMusicChanged has just set.
        new Handler().postDelayed(()->{
            optMusic("ACTION_OPT_MUSIC_NEXT");
        },500);
        stopUpdateSeekBarProgree();
        DeMusic.d("next");
        resetData();
    }

    /**
     * 上一曲
     */
    private void last() {
        if (!isServiceRunning(PlayActivity.this,"MusicPlayService")) {
            DeMusic.d("服务停止的话_last，重新拉起服务");
            initMusicData();
        }
        new Handler().postDelayed(()->{
            optMusic("ACTION_OPT_MUSIC_LAST");
        },500);
        stopUpdateSeekBarProgree();
        DeMusic.d("last");
        resetData();
    }

    /**
     * 播放完毕处理方式 单曲循环重新播放 其他播放下一首
     */
    private void complete(boolean playOver) {
        // SINGLE replays the same index through play(); other modes go through the disc's next,
        // the same path as the next button.
        if (mCurrentStatus == PlayStatus.SINGLE) {
            play();
        } else {
            mDiscView.next();
        }
    }

    /**
     * 重设控件数据
     */
    private void resetData() {
        // Clears played and buffered progress and sets both buttons for the song at mCurrentIndex.
        // loadLyric fetches only if the index changed.
        mTvMusicDuration.setText(time .format(0));
        mTvTotalMusicDuration.setText(time.format(0));
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);

        mDownloadIV.setSelected(  AppData.inc().findDownLoad(mPlayList.get(mCurrentIndex).getSong_id()));
        mCollectionIV.setSelected(  AppData.inc().findCreateGroupSong(cacheGroupId,mPlayList.get(mCurrentIndex).getSong_id()));
        loadLyric();
    }

    /**
     * seekbar第二进度
     */
    private void buffering(int percent) {
        // The buffered percentage is mapped onto the bar's range: with a 240000 ms song and 50
        // percent, the secondary progress becomes 120000.
        int max = mSeekBar.getMax();
        int percentMax = (max * percent) / 100;
        mSeekBar.setSecondaryProgress(percentMax);
    }

    /**
     * 发送通知播放歌曲
     */
    private void optMusic(String action) {
        // Every command carries mCurrentIndex under CURRENTINDEX.
        Intent intent = new Intent(action);
        intent.putExtra("CURRENTINDEX", mCurrentIndex);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * seekto跳转
     */
    private void seekTo(int position) {
        DeMusic.d("seekto position = " + position);
        // The position is in milliseconds, the same unit as the seek bar.
        Intent intent = new Intent("ACTION_OPT_MUSIC_SEEK_TO");
        intent.putExtra("PARAM_MUSIC_SEEK_TO", position);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 关屏
     */
    private void lockScreen() {
        Intent intent = new Intent(Intent.ACTION_SCREEN_OFF);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 重置播放列表
     */
    private void resetPlayList(){
        // Sends the reordered mPlayList after a mode change.
        Intent intent = new Intent("ACTION_OPT_MUSIC_LIST");
        intent.putExtra(PARAM_MUSIC_LIST, (Serializable) mPlayList);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    class MusicReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ACTION_STATUS_MUSIC_PLAY")){
                // The button shows the pause icon while playing. The disc is toggled only when its
                // state differs, so a repeated report does not flip it back.
                mPlayIV.setImageResource(R.mipmap.music_pause_icon);
                int currentPosition = intent.getIntExtra("PARAM_MUSIC_CURRENT_POSITION" , 0);
                DeMusic.d("currentPosition=" + currentPosition);
                if (currentPosition > 999999999) currentPosition = 0;
                mSeekBar.setProgress(currentPosition);
                if (!mDiscView.isPlaying()) {
                    mDiscView.playOrPause();
                }
            }
            else if (action.equals("ACTION_STATUS_MUSIC_PAUSE")){
                mPlayIV.setImageResource(R.mipmap.music_play_icon);
                if (mDiscView.isPlaying()) {
                    mDiscView.playOrPause();
                }
            }
            else if (action.equals("ACTION_STATUS_MUSIC_DURATION")){
                Debug.d("ACTION_STATUS_MUSIC_DURATION playactivity");
                int duration = intent.getIntExtra("PARAM_MUSIC_DURATION" , 0);
                updateMusicDurationInfo(duration);
            }
            else if (action.equals("ACTION_STATUS_MUSIC_COMPLETE")){
                Debug.d("ACTION_STATUS_MUSIC_COMPLETE playactivity");
                // Treated as true when the extra is missing.
                boolean isPlayOver = intent.getBooleanExtra("PARAM_MUSIC_IS_OVER", true);
                complete(isPlayOver);
            }
            else if (action.equals("ACTION_STATUS_MUSIC_BUFFERING")){
                int bufferingProgress = intent.getIntExtra("PARAM_MUSIC_BUFFERING", 0);
                buffering(bufferingProgress);
            }
        }
    }

    /**
     * 通知播放时间跟新进度条
     */
    private void updateMusicDurationInfo(int duration){
        Debug.d("playactivity updateMusicDurationInfo totalDuration:" + duration);
        // A new duration sets the bar, its range and both labels back to the start, then restarts
        // ticking.
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mSeekBar.setMax(duration);
        mTvTotalMusicDuration.setText(time .format(duration));
        mTvMusicDuration.setText(time .format(0));
        startUpdateSeekBarProgress();
    }

    /**
     * 通知界面展示播放/暂停图标
     */
    private void notifyChangePlay(String action){
        Debug.d("playactivity=== notifyChangePlay");
        // The action is sent through LocalBroadcastManager to any receivers in the app listening
        // for it.
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 跟新控件进度
     */
    private void startUpdateSeekBarProgress() {
        // Removing pending ticks first keeps at most one queued. While click_status is "pause",
        // each call runs pause() again, which sends another pause command and removes the tick
        // just queued, so the bar stays still.
        stopUpdateSeekBarProgree();
        mHandler.sendEmptyMessageDelayed(MSEEKBAR_MESSAGE, SEEK_DURATION);
        if (click_status.equals("pause")){
            pause();
        }
    }

    /**
     * 停止更新进度
     */
    private void stopUpdateSeekBarProgree() {
        // Removes only tick messages; commands already delayed on their own Handlers still fire.
        mHandler.removeMessages(MSEEKBAR_MESSAGE);
    }

    /**
     * 通过服务名判断是否运行
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 30 running services and matches by substring, so any running
        // service whose class name contains the given text counts as running.
        List<ActivityManager.RunningServiceInfo> servicesList = activityManager.getRunningServices(30);
        if (servicesList.size() <= 0) {
            return isRunning;
        }
        DeMusic.d("OnlineService：" + className);
        for (int i = 0; i < servicesList.size(); i++) {
            DeMusic.d("serviceName：" + servicesList.get(i).service.getClassName());
            if (servicesList.get(i).service.getClassName().contains(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
