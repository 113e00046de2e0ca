/*
 * Hosts the four-tab main screen: a ViewPager of four fragments kept in step with a RadioGroup,
 * and a header that shows a search box on the first tab and a text title on the others. A playing
 * icon's animation follows the player state. Page swipes check the matching radio button, and
 * radio changes go through itemclick, which sets the title and the page. Two receivers are
 * registered in onCreate and unregistered in onDestroy: a local one for play/stop actions and a
 * system one for screen events. The back key saves app data and moves the task to the background
 * instead of closing the activity.
 */
package com.valnotor.island.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnotor.island.App;
import com.valnotor.island.R;
import com.valnotor.island.data.AppSaveData;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.service.PlayInstance;
import com.valnotor.island.ui.adapter.PagerAdapter;
import com.valnotor.island.ui.fragment.FragmentAccount;
import com.valnotor.island.ui.fragment.FragmentHome;
import com.valnotor.island.ui.fragment.FragmentMe;
import com.valnotor.island.ui.fragment.FragmentVideo;
import com.valnotor.island.ui.widget.DrawableTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 *
 * RadioGroup更改切换，改变ViewPager展示的对应Fragment
 *根据RadioGroup更改改变顶部title
 *
 */
public class MainActivity extends BaseActivity{

    @Bind(R.id.main_viewpager)
    ViewPager viewPager;
    @Bind(R.id.aty_main_radiogroup)
    RadioGroup radioGroup;
    @Bind(R.id.aty_main_radio_foot)
    RadioButton footRadioButton;
    @Bind(R.id.aty_main_radio_video)
    RadioButton videoRadioButton;
    @Bind(R.id.aty_main_radio_me)
    RadioButton meRadioButton;
    @Bind(R.id.aty_main_radio_account)
    RadioButton accountRadioButton;
    @Bind(R.id.top_title)
    TextView top_title;
    @Bind(R.id.search_text)
    DrawableTextView search_text;

    private PagerAdapter adapter;
    private List<Fragment> mListFragment ;
    /**
     * Page count, set to 4 in onCreate and used as the ViewPager's offscreen limit.
     */
    private int mFramentLen;
    /**
     * The screen on/off receiver registered with the system, kept so onDestroy can unregister it.
     */
    private BroadcastReceiver mReceiver = null;
    /**
     * Index of the selected page, updated in onPageSelected. It starts at 0, which matches the
     * first page, and onKeyDown uses it to pick the fragment that may take the back press.
     */
    private int currentFragment;
    private MusicStatusReceiver musicStatusReceiver=null;
    /**
     * Frame animation taken from the playing icon's background in initAnimation. It stays null
     * until then, so onResume and MusicStatusReceiver rely on onCreate having run initAnimation
     * first.
     */
    private AnimationDrawable animation;

    @Bind(R.id.ac_iv_search)ImageView mPlayingIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setHeadVisibility(View.GONE);
        // Binding must follow setContentView, because the required views are looked up in the
        // layout just inflated. Every later init step uses the bound fields.
        ButterKnife.bind(this);
        setStatusBarTranslucent() ;
        setSearchVisibleAndTextGone();
        mFramentLen = 4;
        // The list must exist before initPage, which hands it to the pager adapter, and before
        // onKeyDown indexes into it.
        mListFragment = getFragments();
        initPage();
        initAnimation();
        initMusicReceiver();
        initLockScreenReceiver();
    }

    @Override
    public void onDestroy() {
        // Saves app data, then clears the bound view fields, then unregisters each receiver that
        // was created. The null checks cover an onCreate that stopped before registering them.
        AppSaveData.write() ;
        ButterKnife.unbind(this) ;
        if(mReceiver != null)
            unregisterReceiver(mReceiver);
        if(musicStatusReceiver!=null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(musicStatusReceiver);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //需要存在
        if(SpData.inc().getPlayDataSongId()!=0){
            // This is only reached when a song id has been saved. A zero id leaves the icon's
            // visibility as the layout or an earlier call set it. Re-checking here catches
            // play-state changes made while another screen was in front.
            mPlayingIV.setVisibility(View.VISIBLE);
            if(PlayInstance.inc(App.getContext()).isPlaying()){
                animation.start();
            }else {
                animation.stop();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the video tab the fragment gets the back press first. If its onBackPressed
            // returns true, this returns false without saving or leaving. Otherwise, as on every
            // other tab, data is saved and the task moves to the background, so the activity keeps
            // running.
            if (mListFragment.get(currentFragment) instanceof FragmentVideo) {
                if (((FragmentVideo) mListFragment.get(currentFragment)).onBackPressed()) {
                    return false;
                } else {
                    AppSaveData.write();
                    moveTaskToBack(false);
                    return true;
                }
            } else {
                AppSaveData.write();
                moveTaskToBack(false);
                return true;
            }

        }

        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.search_text) void searchText(){

        // Opens the search screen. It is reached through the debouncing click listener attached to
        // search_text.
        Intent i = new Intent(this,SearchActivity.class) ;
        startActivity(i);
    }
    private void setSearchVisibleAndTextGone(){
        // Header mode for the first tab: search box shown, title hidden.
        // setSearchGoneAndTextVisible is the reverse and is used by the other three tabs.
        search_text.setVisibility(View.VISIBLE);
        top_title.setVisibility(View.GONE);
    }
    private void setSearchGoneAndTextVisible(){
        search_text.setVisibility(View.GONE);
        top_title.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化播放图标动画
     */
    private void initAnimation(){
        // The background resource is an animation list, so getBackground returns the
        // AnimationDrawable that start and stop drive. The cast fails if that resource becomes a
        // different drawable type.
        mPlayingIV.setBackgroundResource(R.anim.anim_playing);
        animation=(AnimationDrawable) mPlayingIV.getBackground();
        //需要存在
        if(SpData.inc().getPlayDataSongId()!=0){
            mPlayingIV.setVisibility(View.VISIBLE);
            if(PlayInstance.inc(App.getContext()).isPlaying()){
                animation.start();
            }else {
                animation.stop();
            }
        }

        //点击图标转到播放界面
        mPlayingIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play screen opens with the last saved playlist, index and song id, not with
                // any list shown on screen. MusicBaseListActivity uses the same three extra keys
                // when it opens PlayActivity.
                List<MusicData> mShowList = SpData.inc().getOrgPlayList();
                long mSelectSong_id = SpData.inc().getPlayDataSongId();
                int mSelectIndex = SpData.inc().getPlayDataIndexOf();
                Intent i = new Intent(MainActivity.this, PlayActivity.class);
                i.putExtra("orgMusicList", (Serializable) mShowList);
                i.putExtra("selectIndex", mSelectIndex);
                i.putExtra("orgSong_id", mSelectSong_id);
                startActivity(i);
            }
        });
    }

    /**
     * Handles the two local play-state actions in the filter. Either action also makes the icon
     * visible, so the icon appears even if no song id was saved when the activity started.
     */
    class MusicStatusReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            mPlayingIV.setVisibility(View.VISIBLE);
            switch (intent.getAction()) {
                case "ACTION_MUSIC_PLAY":
                    animation.start();
                    break;
                case "ACTION_MUSIC_STOP":
                    animation.stop();
                    break;
            }
        }
    }

    /**
     * 初始化广播接收者，监听播放动作
     */
    private void initMusicReceiver(){
        // Registered with LocalBroadcastManager, so only broadcasts sent within the app's process
        // reach it. It must be unregistered through the same manager, as onDestroy does.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_MUSIC_PLAY");
        filter.addAction("ACTION_MUSIC_STOP");
        musicStatusReceiver=new MusicStatusReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(musicStatusReceiver, filter);

    }

    /**
     * Acts only on screen-on, although screen-off is also in its filter. When the player reports
     * it is in the background and playing, it re-sends an ACTION_SCREEN_OFF intent through the
     * local broadcast manager rather than the system.
     */
    class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
                //当屏幕亮起时，判断播放类是否在后台且正在播放
                if (PlayInstance.inc(App.getContext()).isBack()) {
                    if (PlayInstance.inc(App.getContext()).isPlaying()) {
                        //发送广播动作，暂停
                        Intent i = new Intent(Intent.ACTION_SCREEN_OFF);
                        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(i);
                    }
                }
            }
        }
    }

    private void initLockScreenReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mReceiver = new ScreenReceiver();
        // Registered on the Context rather than locally, because screen on/off intents come from
        // the system.
        registerReceiver(mReceiver, intentFilter);
    }

    /*
     *
     * Viewpager的相关操作
     *
     */
    private void initPage(){
        // With four pages, a limit of 4 keeps every fragment alive, since no page is more than
        // three away from the current one. Switching tabs therefore never rebuilds a fragment.
        viewPager.setOffscreenPageLimit(mFramentLen);
        //1.创建适配器
        adapter = new PagerAdapter(getSupportFragmentManager(), mListFragment);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
            @Override
            public void onPageSelected(int arg0) {
                // Checking the matching button fires itemclick through the RadioGroup listener. A
                // swipe therefore also updates the header title and search visibility, and
                // itemclick then sets the same page again.
                currentFragment = arg0 ;        //更新当前的Fragment
                switch (arg0){
                    case 0:
                        footRadioButton.setChecked(true);
                        break;
                    case 1:
                        videoRadioButton.setChecked(true);
                        break;
                    case 2:
                        meRadioButton.setChecked(true);
                        break;
                    case 3:
                        accountRadioButton.setChecked(true);
                        break;
                }
            }
        });
        // Tapping a tab checks its button and reaches itemclick by the same route a swipe takes.
        radioGroup.setOnCheckedChangeListener(this::itemclick);
    }


    //四个在MainActivity中创建的Fragment
    private List<Fragment> getFragments(){
        // List order sets the page index: 0 home, 1 video, 2 me, 3 account. This order must match
        // the cases in onPageSelected and itemclick.
        List<Fragment> listFragment = new ArrayList<>() ;
        listFragment.add(new FragmentHome()) ;
        listFragment.add(new FragmentVideo()) ;
        listFragment.add(new FragmentMe()) ;
        listFragment.add(new FragmentAccount()) ;
        return listFragment ;
    }

    private void itemclick(RadioGroup group, int checkedId) {
        // Index 0 and an empty title are the fallback for an unrecognised id. For example,
        // checking the video button gives index 1, hides the search box, shows the title set to
        // the main_video string, then jumps to page 1 with no scroll animation.
        int index = 0;
        String title="";
        switch (checkedId) {
            case R.id.aty_main_radio_foot:
                index = 0;
                setSearchVisibleAndTextGone();
                title = getString(R.string.main_chat);
                break;
            case R.id.aty_main_radio_video:
                index = 1;
                setSearchGoneAndTextVisible();
                title = getString(R.string.main_video);
                break;
            case R.id.aty_main_radio_me:
                index = 2;
                setSearchGoneAndTextVisible();
                title="我的音乐";
                break;
            case R.id.aty_main_radio_account:
                index = 3;
                setSearchGoneAndTextVisible();
                title = getString(R.string.main_account);
                break;
        }
        top_title.setText(title);
        viewPager.setCurrentItem(index, false);
    }



}
