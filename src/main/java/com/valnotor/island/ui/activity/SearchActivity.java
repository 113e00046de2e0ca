/*
 * Search page. As the user types, it requests name suggestions for the current text and lists
 * them. The search button, a suggestion or a history chip opens SearchResultActivity with the
 * keyword and search type 1. Keyword history lives in the SQLite table records. A keyword is
 * inserted only if an equal name is not already stored, and the newest 20 are drawn as chips.
 * search_keyval holds the latest non-empty text: it is what the button searches, and it is how
 * late suggestion replies are recognised. The suggestion adapter is created on the first non-empty
 * text.
 */
package com.valnotor.island.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.valnotor.island.App;
import com.valnotor.island.R;
import com.valnotor.island.data.model.SearchNameData;
import com.valnotor.island.network.NetManager;
import com.valnotor.island.network.request.SearchNameRequest;
import com.valnotor.island.network.response.SearchNameResponse;
import com.valnotor.island.ui.adapter.SearchNameListViewAdapter;
import com.valnotor.island.ui.adapter.SearchNameLogListViewAdapter;
import com.valnotor.island.ui.widget.FlowLayout;
import com.valnotor.island.uitls.DeMusic;
import com.valnotor.island.uitls.RecordSQLiteOpenHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 搜索页
 */
public class SearchActivity extends Activity {

    private FlowLayout flowLayout;
    private Button search_btn;
    /**
     * Built at field initialisation with this activity as its context. Each helper method below
     * opens the database it needs.
     */
    private RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(this);
    /**
     * Holds only the writable handle opened and closed by insertData and deleteData. Reads go
     * through getReadableDatabase directly.
     */
    private SQLiteDatabase db;
    private List<String> logList;
    private SearchNameLogListViewAdapter logAdapter;

    private Button mBackIV;
    private SearchNameListViewAdapter mAdapter;
    private List<SearchNameData> mSearchNameList;
    private RelativeLayout rel_namelist;
    private ListView nameListView;
    private ImageView tv_deleteAll;

    /**
     * Stays empty until text is typed, and is reset to empty when the box is cleared.
     */
    private String search_keyval = "";//记录搜索值
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        flowLayout = (FlowLayout) findViewById(R.id.search_history);
        mBackIV = (Button) findViewById(R.id.btn_left);
        mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        search_btn = (Button) findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeMusic.d("我的值是 = " + search_keyval);
                // An empty box neither stores a keyword nor searches.
                if (TextUtils.isEmpty(search_keyval)) {
                    return;
                }
                // hasData matches the exact name, so a keyword is stored once. Typing "rain" and
                // searching twice adds one row, and queryData redraws the chips with the newest
                // first.
                if (!hasData(search_keyval)) {
                    insertData(search_keyval);
                    queryData("");
                    //刷新列表
                }

                Intent intent = new Intent(App.getContext(), SearchResultActivity.class);
                intent.putExtra("search_key", search_keyval);
                // Type 1 is sent on all three paths that open the result page.
                intent.putExtra("search_type", 1);
                startActivity(intent);
            }
        });

        mSearchNameList = new ArrayList<>();
        logList = new ArrayList<>();
        rel_namelist = (RelativeLayout) findViewById(R.id.rel_namelist);
        // Hidden until text is typed, so the history chips show first.
        rel_namelist.setVisibility(View.GONE);

        // Draws the stored history as chips when the page opens.
        queryData("");

        searchView = (SearchView) findViewById(R.id.searchView);
        if (searchView != null) {
            // Reaches SearchView's private mSearchPlate field to clear its background. If anything
            // in the block fails, the exception is printed and the text size step is skipped too,
            // since both share this try.
            try {  //--拿到字节码
                Class<?> argClass = searchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);

                // Looks up the framework's query text id by name. The single-argument setTextSize
                // takes the size in sp.
                int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                TextView searchText = (TextView) searchView.findViewById(searchTextId);
                searchText.setTextSize(14);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //设置监听
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to SearchView's default handling. Searches here
                // start only from the button, a suggestion or a chip.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!TextUtils.isEmpty(newText)) {
                    DeMusic.d("new text = " + newText);

                    // Non-empty text shows the panel, labels the button with the text, stores the
                    // keyword and requests fresh suggestions.
                    rel_namelist.setVisibility(View.VISIBLE);

                    search_btn.setText("搜索“" + newText + "”");
                    search_keyval = newText;

                    showDialogList();
                    changeData(newText);
                } else {
                    rel_namelist.setVisibility(View.GONE);
                    mSearchNameList.clear();
                    // Clearing the keyword makes the search button return without doing anything.
                    search_keyval = "";
                    mAdapter.notifyDataSetChanged();
                }

                return false;
            }
        });


        tv_deleteAll = (ImageView) findViewById(R.id.tv_deleteAll);
        tv_deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteData();
                queryData("");
            }
        });


        // Sets a second listener on the same button, replacing the one set earlier with the same
        // action.
        mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 搜索名字
     */
    private void showDialogList() {
        // Runs on every keystroke and builds a new adapter and item listener each time. They all
        // share mSearchNameList, so a late reply still fills the list on screen.
        nameListView = (ListView) findViewById(R.id.lv_searchname);
        mAdapter = new SearchNameListViewAdapter(this, mSearchNameList);
        nameListView.setAdapter(mAdapter);
        nameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes mSearchNameList. The chosen name is added to the history if it is new,
                // then searched.
                String item_name = mSearchNameList.get(i).getName();
                if (!hasData(item_name)) {
                    insertData(item_name);
                    queryData("");
                }
                Intent intent = new Intent(App.getContext(), SearchResultActivity.class);
                intent.putExtra("search_key", item_name);
                intent.putExtra("search_type", 1);
                startActivity(intent);
            }
        });
        mAdapter.notifyDataSetChanged();
    }


    private void changeData(String search_key) {
        // Cleared before the request; only the reply for the text now in the box refills it, so
        // replies to earlier text are dropped.
        mSearchNameList.clear();
        SearchNameRequest request = new SearchNameRequest();
        request.setSearch_key(search_key);
        NetManager.RecvCallBack<SearchNameResponse> callBack = new NetManager.RecvCallBack<SearchNameResponse>() {

            @Override
            public void onSuccess(SearchNameResponse response) {
                // The list is cleared again before it is filled, so two replies for the same text
                // don't stack. For example, typing "a" and then "ab" sends two requests. A late
                // reply for "a" fails the check because search_keyval is "ab".
                if (response.meta.res == 0 && search_key.equals(search_keyval)) {
                    mSearchNameList.clear();
                    mSearchNameList.addAll(response.data.getNames());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // The list was already cleared before the request, so a failed request leaves the
                // panel empty.
                mAdapter.notifyDataSetChanged();
            }
        };
        NetManager.inc().run(request, callBack);
    }

    /**
     * 数据库储存
     */
    private void insertData(String name) {
        db = helper.getWritableDatabase();
        // The name is bound as a parameter instead of being joined into the SQL text. The handle
        // is closed right after use.
        db.execSQL("insert into records(name) values(?)", new Object[]{name});
        db.close();
    }

    /**
     * 查询搜索记录
     */
    private void queryData(String tempName) {
        // tempName is not read. The query always returns the 20 highest ids, newest first. With 25
        // rows, that is ids 25 down to 6.
        Cursor cursor = helper.getReadableDatabase().rawQuery("select name from records order by id desc limit 20 ", null);
        DeMusic.d("cursor = " + cursor);
        logList.clear();
        while (cursor.moveToNext()) {
            int index = cursor.getColumnIndex("name");
            logList.add(cursor.getString(index));
        }
        cursor.close();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Ten pixels of margin on every side of each chip.
        lp.setMargins(10, 10, 10, 10);
        //清除原来的
        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }
        //循环增加原来的
        for (int i = 0; i < logList.size(); i++) {
            final TextView tv = new TextView(this);
            tv.setText(logList.get(i));
            // Each chip is limited to 10 ems on a single line.
            tv.setMaxEms(10);
            tv.setTextColor(Color.argb(0xFF, 0x1C, 0x08, 0x08));
            tv.setSingleLine();
            tv.setBackgroundResource(R.drawable.search_name_background);
            tv.setLayoutParams(lp);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(App.getContext(), SearchResultActivity.class);
                    // Sends the chip's own text. This path does not add a history row, since the
                    // keyword is already stored.
                    intent.putExtra("search_key", tv.getText());
                    intent.putExtra("search_type", 1);
                    startActivity(intent);
                }
            });
            flowLayout.addView(tv, lp);

        }
    }

    /**
     * 判断是否已经有记录
     */
    private boolean hasData(String tempName) {
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records where name =?", new String[]{tempName});
        //判断是否有下一个
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    private void deleteData() {
        db = helper.getWritableDatabase();
        // Removes every row but keeps the table, so inserts keep working afterwards.
        db.execSQL("delete from records");
        db.close();
    }
}
