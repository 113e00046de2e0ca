/*
 * Shows server search results for the keyword and type passed in the launching intent, fetching
 * them page by page. inItData sends the key, type and the last_id cursor, and its callback appends
 * each page to searchResultList, moves the cursor and refreshes the adapter. The list view calls
 * onLoad to ask for the next page until the server reports the end. Tapping a row or the play-all
 * bar hands the whole list to PlayActivity, while any submit, text change or focus on the search
 * box, or the back button, just finishes this screen.
 */
package com.valnotor.island.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.valnotor.island.App;
import com.valnotor.island.R;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.data.model.SearchNameData;
import com.valnotor.island.network.NetManager;
import com.valnotor.island.network.request.SearchResultRequest;
import com.valnotor.island.network.response.SearchResultResponse;
import com.valnotor.island.ui.adapter.SearchNameListViewAdapter;
import com.valnotor.island.ui.adapter.SearchResultListViewAdapter;
import com.valnotor.island.ui.widget.SearchResultListView;
import com.valnotor.island.uitls.DeMusic;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SearchResultActivity extends Activity implements SearchResultListView.ILoadListener {

    private SearchView searchView;
    private String searchKey; //搜索关键字
    private int searchType; //搜索类型
    /**
     * Paging cursor: 0 asks for the first page, and afterwards it holds the song_id of the last
     * loaded result.
     */
    private long last_id; //分页id
    /**
     * 0 while the server has more pages; it is copied from each page's is_end and checked before
     * every request.
     */
    private int is_end; //是否到结束
    private SearchNameListViewAdapter mAdapter;
    private List<SearchNameData> mSearchNameList;
    private List<MusicData> searchResultList;
    private SearchResultListViewAdapter searchRAdapter;
    private SearchResultListView listView;
    private Button mBackIV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        mSearchNameList = new ArrayList<>();
        /**
         * 全局变量
         */
        searchView = (SearchView) findViewById(R.id.searchResultView);
        // Missing extras leave searchKey null and searchType 0.
        searchKey = getIntent().getStringExtra("search_key");
        searchType = getIntent().getIntExtra("search_type", 0);
        last_id = 0;
        is_end = 0;
        searchResultList = new ArrayList<MusicData>(); //搜索结果

        /**
         * 配置搜索框原始样式
         */
        searchView.setQuery(searchKey, true);
        // The listeners are attached only after setQuery, so filling in and submitting the initial
        // keyword does not reach them and close the screen.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                DeMusic.d("onQueryTextSubmit --------");
                SearchResultActivity.this.finish();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                SearchResultActivity.this.finish();
                return true;
            }
        });
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (focused) {
                    SearchResultActivity.this.finish();
                }
            }
        });
        //去除搜索框左右的边框样式
        if (searchView != null) {
            try {
                // Reads the SearchView's private mSearchPlate field by reflection; if the field is
                // absent or the text view lookup gives null, the exception is caught and the
                // default look stays.
                Field mSearchPlate = searchView.getClass().getDeclaredField("mSearchPlate");
                mSearchPlate.setAccessible(true);
                View mSearchPlateView = (View) mSearchPlate.get(searchView);
                mSearchPlateView.setBackgroundColor(Color.TRANSPARENT);
                // 替换搜索框默认字体样式
                int id = searchView.getContext().getResources()
                        .getIdentifier("android:id/search_src_text", null, null);
                TextView textView = (TextView) searchView.findViewById(id);
                textView.setTextSize(14f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mBackIV = (Button) findViewById(R.id.btn_left);
        mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchResultActivity.this.finish();
            }
        });
        /**
         * 单击播放全部
         */
        LinearLayout search_all_play = (LinearLayout) findViewById(R.id.search_all_play);
        search_all_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play-all does nothing on an empty list; otherwise it starts at index 0 with
                // orgSong_id 0.
                if (searchResultList.size() > 0) {
                    Intent intent = new Intent(App.getContext(), PlayActivity.class);
                    intent.putExtra("orgMusicList", (Serializable) searchResultList);
                    intent.putExtra("selectIndex", 0);
                    intent.putExtra("orgSong_id", 0);
                    SearchResultActivity.this.startActivity(intent);
                }
            }
        });

        // inItView must run before inItData so that searchRAdapter exists when the first page
        // arrives, and before onResume, which also uses it.
        inItView();
        inItData();
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新页面
        searchRAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化组件
     */
    private void inItView() {
        // The adapter shares searchResultList, so appending to the list and calling
        // notifyDataSetChanged is all a refresh needs.
        searchRAdapter = new SearchResultListViewAdapter(SearchResultActivity.this, searchResultList);
        listView = (SearchResultListView) findViewById(R.id.search_result);
        listView.setInteface(this);
        listView.setAdapter(searchRAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(App.getContext(), PlayActivity.class);
                intent.putExtra("orgMusicList", (Serializable) searchResultList);
                intent.putExtra("selectIndex", position);
                // Passes the full list plus the tapped position and that item's song_id.
                intent.putExtra("orgSong_id", searchResultList.get(position).getSong_id());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SearchResultActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void inItData() {
        // Once is_end is non-zero no request is sent, however often onLoad fires.
        if (is_end == 0) {
            /**
             * 初始化页面数据
             * 获取搜索结果
             */
            SearchResultRequest request = new SearchResultRequest();
            request.setSearch_key(searchKey);
            request.setSearch_type(searchType);
            // last_id is 0 on the first call, and after that it is the cursor left by the previous
            // page.
            request.setLast_id(last_id);
            NetManager.RecvCallBack callBack = new NetManager.RecvCallBack<SearchResultResponse>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onSuccess(SearchResultResponse response) {
                    // A non-zero res or an empty list changes nothing: no rows are added and
                    // neither the cursor nor is_end moves.
                    if (response.meta.res == 0 && response.data.getList().size() > 0) {
                        searchResultList.addAll(response.data.getList());
                        is_end = response.data.getIs_end();
                        // The cursor becomes the song_id of the last row, so a page ending with
                        // song_id 512 makes the next request send last_id 512.
                        last_id = searchResultList.get(searchResultList.size() - 1).getSong_id();
                        ((TextView) findViewById(R.id.search_total_size_tv)).setText("(" + searchResultList.size() + ")");
                        searchRAdapter.notifyDataSetChanged();
                    }
                }
            };
            NetManager.inc().run(request, callBack);
        }
    }

    /**
     * 加载更多触发事件
     */
    @Override
    public void onLoad() {
        DeMusic.d("onload onload onload");
        // Skips the fetch once the last page has been seen; inItData repeats the same check.
        if (is_end == 0) {
            inItData();
        }
    }
}
