/*
 * Home screen with an auto-rotating banner and three grids of music groups, fed by two network
 * requests started in onCreate. The menu response refills the lists that initUI's adapters wrap,
 * in place, and records one menu id per grid. The banner response stores the banner list and, if a
 * view exists, builds one image page and one indicator point per entry. It then starts a Handler
 * loop that advances the ViewPager 3 s later and every 5 s after that. Because the requests start
 * before any view exists, initUI replays the banner setup when the data arrived first.
 */
package com.valnotor.island.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valnotor.island.R;
import com.valnotor.island.data.model.MusicBannerData;
import com.valnotor.island.data.model.MusicGroup;
import com.valnotor.island.network.NetManager;
import com.valnotor.island.network.request.MusicBannerRequest;
import com.valnotor.island.network.request.MusicMenuRequest;
import com.valnotor.island.network.response.MusicBannerResponse;
import com.valnotor.island.network.response.MusicMenuResponse;
import com.valnotor.island.ui.activity.AllGroupActivity;
import com.valnotor.island.ui.activity.AllRankActivity;
import com.valnotor.island.ui.activity.DailyRecommendActivity;
import com.valnotor.island.ui.activity.FMRecommendActivity;
import com.valnotor.island.ui.activity.MenuGroupActivity;
import com.valnotor.island.ui.activity.MusicListActivity;
import com.valnotor.island.ui.activity.WebActivity;
import com.valnotor.island.ui.adapter.MusicBannerPageAdapter;
import com.valnotor.island.ui.adapter.MusicGridViewAdapter;
import com.valnotor.island.ui.widget.MusicGridView;
import com.valnotor.island.ui.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class FragmentHome extends FragmentBase {

    @Bind(R.id.scrollview)
    ScrollView mScrollView;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.point_group)
    LinearLayout mPointGroup;
    @Bind(R.id.recommend_gridview)
    MusicGridView mRecommenGridView;
    @Bind(R.id.hot_gridview)
    MusicGridView mHotGridView;
    @Bind(R.id.new_gridview)
    MusicGridView mNewGridView;
    @Bind(R.id.textview_one)
    TextView mTextOne;
    @Bind(R.id.textview_two)
    TextView mTextTwo;

    /**
     * Each adapter wraps one of the lists below, so those lists must be refilled in place rather
     * than replaced, or the grids would keep showing the old list.
     */
    private MusicGridViewAdapter mRecommendAdapter, mHotAdapter, mNewAdapter;
    /**
     * Index of the currently lit indicator point. It stays within 0 to imageList.size()-1 because
     * onPageSelected reduces page positions modulo the image count.
     */
    protected int lastPosition = 0;
    private List<MusicGroup> mRecommendMusic, mHotMusic, mNewMusic;
    /**
     * Menu ids for the three header layouts, taken from menu entries 0, 1 and 2. They stay 0 until
     * a successful menu response arrives.
     */
    private int menuIdOne = 0,menuIdTwo = 0,menuIdThr = 0;
    /**
     * While true, every auto-advance message schedules the next one.
     */
    private boolean isRunning = true;
    /**
     * Banner pages handed to MusicBannerPageAdapter, one RoundImageView per banner entry. The list
     * is cleared and rebuilt for each new view.
     */
    private ArrayList<ImageView> imageList;
    /**
     * Replaced wholesale by the banner response. Until then it is empty, which initUI takes to
     * mean no banner has arrived yet.
     */
    private List<MusicBannerData> musicBannerData;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists exist before the requests start, so the callbacks and the adapters created
        // later share the same instances.
        mRecommendMusic = new ArrayList<MusicGroup>();
        mHotMusic = new ArrayList<MusicGroup>();
        mNewMusic = new ArrayList<MusicGroup>();
        imageList = new ArrayList<>();
        musicBannerData = new ArrayList<MusicBannerData>();
        // Both requests run here, before the view is created, so a response may land before or
        // after initUI.
        initBannerData();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initUI() {
        // Grids are wired first so that menu data that has already arrived shows immediately
        // through the adapters.
        initMusicGroup();
        setupScrollView();
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The views are unbound when the fragment went within the 500 ms.
                if(mScrollView == null)return;
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 500);
        // A view made again after the banner came gets its own pages and points.
        if (!musicBannerData.isEmpty()) {
            imageList.clear();
            lastPosition = 0;
            // Drops any pending auto-advance from an earlier view, so only the loop restarted by
            // setBannerData runs; two loops would advance the pager twice per period.
            handler.removeMessages(0);
            setBannerData();
        }
    }

    private void setupScrollView(){

    }

    /**
     * The three header layouts open the menus from response entries 0, 1 and 2. A tap before the
     * response arrives passes menu id 0.
     */
    @OnClick(R.id.layout_one) void clickOne() {
        intoMenuGroup(menuIdOne);
    }

    @OnClick(R.id.layout_two) void clickTwo() {
        intoMenuGroup(menuIdTwo);
    }

    @OnClick(R.id.layout_three) void clickTHr() {
        intoMenuGroup(menuIdThr);
    }

    @OnClick(R.id.enter_music) void enterMusic() {
        this.startActivity(new Intent(getContext(), AllGroupActivity.class));
    }

    @OnClick(R.id.enter_fm) void enterFm() {
        this.startActivity(new Intent(getContext(), FMRecommendActivity.class));
    }

    @OnClick(R.id.enter_day) void enterDay() {
        this.startActivity(new Intent(getContext(), DailyRecommendActivity.class));
    }

    @OnClick(R.id.enter_rank) void enterRank() {
        this.startActivity(new Intent(getContext(), AllRankActivity.class));
    }

    /**
     * The menu id travels under the extra key "MENUID".
     */
    private void intoMenuGroup(int menuId){
        Intent intent = new Intent(getContext(), MenuGroupActivity.class);
        intent.putExtra("MENUID",menuId);
        this.startActivity(intent);
    }

    /**
     * The pager pages over imageList. The listener keeps the point group in step, lighting one
     * point per selected page.
     */
    private void initViewPager(){
        MusicBannerPageAdapter adapter = new MusicBannerPageAdapter(getContext(), imageList);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps a page position to a point index. For example, with 4 images, page 6 gives
                // point 6 % 4 = 2, and page 3 stays point 3.
                position = position%imageList.size();
                // Resets the previously highlighted point first, then highlights the new one, so
                // a point selected again stays lit. lastPosition starts at 0, matching the first
                // point lit in setBannerData.
                mPointGroup.getChildAt(lastPosition).setEnabled(false);//把上一个点的状态修改
                mPointGroup.getChildAt(lastPosition).setBackgroundResource(R.mipmap.music_all_course_bg);
                mPointGroup.getChildAt(position).setEnabled(true);//把现在高亮显示的点的状态修改回来
                mPointGroup.getChildAt(position).setBackgroundResource(R.mipmap.music_playing_course_bg);

                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Appends one image page and one point per banner entry to imageList and mPointGroup, then
     * attaches the pager adapter and starts the auto-advance loop. Because it appends, it must run
     * only once per view on an empty imageList, which initUI and the banner callback arrange
     * between them.
     */
    private void setBannerData(){
        int i = 0;
        for(final MusicBannerData bannerData :  musicBannerData){
            RoundImageView imageView = new RoundImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setType(RoundImageView.TYPE_ROUND);
            imageView.setRoundRadius(15);
            // Each image's view id is its banner index: 0, 1, 2 and so on.
            imageView.setId(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    // The banner captured by this loop iteration supplies the url, so each page
                    // opens its own target in WebActivity under the extra key "url".
                    intent.putExtra("url", bannerData.getTarget_url());
                    FragmentHome.this.startActivity(intent);
                }
            });
            Glide.with(getContext()).load(bannerData.getBanner_image()).into(imageView);
            imageList.add(imageView);

            ImageView point = new ImageView(getContext());
            // Point size and margins are raw pixels: 100 by 5, with 20 to the right and 22 below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 5);
            params.rightMargin = 20;//设置点的右边距
            params.bottomMargin = 22;//设置点的下部边距
            point.setLayoutParams(params);
            point.setBackgroundResource(R.mipmap.music_all_course_bg);
            // Only the first point starts lit, which matches lastPosition's reset value of 0.
            if (i == 0) {
                point.setBackgroundResource(R.mipmap.music_playing_course_bg);
                point.setEnabled(true);//将第一个点的状态设为true
            } else {
                point.setEnabled(false);//否则将状态设置为false
            }
            mPointGroup.addView(point);//将点加入到线性布局中
            i++;
        }
        initViewPager();
        // The first advance comes after 3 s. handleMessage then reschedules at 5 s intervals.
        handler.sendEmptyMessageDelayed(0,3000);
    }

    /**
     * Each message moves the pager forward one page, for example from page 2 to page 3. Once the
     * view is unbound, mViewPager is null and the message returns without rescheduling, which ends
     * that loop.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(mViewPager == null)return;
            mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
            if(isRunning)handler.sendEmptyMessageDelayed(0, 5*1000);
        }
    };


    /**
     * Each grid's click handler reads the group id from the same list its adapter displays, so the
     * clicked position indexes that list directly.
     */
    private void initMusicGroup(){
        mRecommendAdapter = new MusicGridViewAdapter(getContext(), mRecommendMusic);
        mRecommenGridView.setAdapter(mRecommendAdapter);
        mRecommenGridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                int groupId = mRecommendMusic.get(position).getGroup_id();
                skipMusicList(groupId);
            }
        });

        mHotAdapter = new MusicGridViewAdapter(getContext(), mHotMusic);
        mHotGridView.setAdapter(mHotAdapter);
        mHotGridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                int groupId = mHotMusic.get(position).getGroup_id();
                skipMusicList(groupId);
            }
        });

        mNewAdapter = new MusicGridViewAdapter(getContext(), mNewMusic);
        mNewGridView.setAdapter(mNewAdapter);
        mNewGridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                int groupId = mNewMusic.get(position).getGroup_id();
                skipMusicList(groupId);
            }
        });
    }

    /**
     * The group id travels under the extra key "musicGroupId".
     */
    private void skipMusicList(int groupId){
        Intent intent = new Intent(getContext(), MusicListActivity.class);
        intent.putExtra("musicGroupId", groupId);
        this.startActivity(intent);
    }

    /**
     * Fetches the music menu. A successful response needs at least three menu entries, filling the
     * recommended, hot and new grids from indices 0, 1 and 2 and setting the matching header menu
     * ids.
     */
    private void initData(){
        MusicMenuRequest request = new MusicMenuRequest();

        NetManager.RecvCallBack cb = new NetManager.RecvCallBack<MusicMenuResponse>() {
            @Override
            public void onSuccess(MusicMenuResponse response) {
                // Only res 0 is handled. Any other result, like onError below, leaves the lists
                // and menu ids as they were.
                if(response.meta.res == 0){
                    mRecommendMusic.clear();
                    mRecommendMusic.addAll(response.data.getMusic_menu().get(0).getGroups());
                    menuIdOne = response.data.getMusic_menu().get(0).getMenu_id();
                    mRecommendAdapter.notifyDataSetChanged();

                    mHotMusic.clear();
                    mHotMusic.addAll(response.data.getMusic_menu().get(1).getGroups());
                    menuIdTwo = response.data.getMusic_menu().get(1).getMenu_id();
                    mHotAdapter.notifyDataSetChanged();

                    mNewMusic.clear();
                    mNewMusic.addAll(response.data.getMusic_menu().get(2).getGroups());
                    menuIdThr = response.data.getMusic_menu().get(2).getMenu_id();
                    mNewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Request req, Exception e) {

            }
        };

        NetManager.inc().run(request, cb);
    }

    /**
     * Fetches the banner list. On success it either builds the banner now or leaves the data for
     * the next initUI.
     */
    private void initBannerData(){
        MusicBannerRequest request = new MusicBannerRequest();

        NetManager.RecvCallBack cb = new NetManager.RecvCallBack<MusicBannerResponse>() {
            @Override
            public void onSuccess(MusicBannerResponse response) {
                if(response.meta.res == 0){
                    // setBannerData appends to imageList and the point group, so it runs once per
                    // view: here while the view is there, else in initUI for the next view.
                    musicBannerData = response.data.getBanner();
                    if (getView() != null) {
                        setBannerData();
                    }
                }
            }

            @Override
            public void onError(Request req, Exception e) {

            }
        };

        NetManager.inc().run(request, cb);
    }

    private void setupRecycler(){
    }

}
