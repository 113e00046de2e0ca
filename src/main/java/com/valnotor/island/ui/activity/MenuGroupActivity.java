/*
 * Shows the music groups of one menu. onCreate reads the menu id, wires an empty grid to its
 * adapter, and requests the menu's groups over the network. On success, the group whose id equals
 * the elite id goes into a highlighted header, every other group is appended to the list the grid
 * adapter holds, and resetData refreshes the views. The header image is fetched twice from the
 * same URL: once into the image view, and once in a background task that blurs it into the header
 * background. Tapping the header or a grid cell opens MusicListActivity with that group's id.
 */
package com.valnotor.island.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valnotor.island.R;
import com.valnotor.island.data.model.MusicGroup;
import com.valnotor.island.network.NetManager;
import com.valnotor.island.network.request.MenuGroupRequest;
import com.valnotor.island.network.response.MenuGroupResponse;
import com.valnotor.island.ui.adapter.MusicGridViewAdapter;
import com.valnotor.island.uitls.BlurUtil;
import com.valnotor.island.uitls.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MenuGroupActivity extends BaseActivity{

    @Bind(R.id.relative_elite_group) RelativeLayout mEliteGroupRL;
    @Bind(R.id.elite_group_tv)TextView mEliteTV;
    @Bind(R.id.elite_group_iv)ImageView mEliteIV;
    @Bind(R.id.gridview)GridView mGridView;

    private MusicGridViewAdapter mAdapter;
    /**
     * The adapter is given this list instance and the callback only appends to it, which is why
     * notifyDataSetChanged shows the new groups. Assigning a new list would detach it from the
     * grid.
     */
    private List<MusicGroup> mListData;
    private MusicGroup mEliteGroup;
    /**
     * Menu id from the MENUID extra, 0 when absent, sent with the group request.
     */
    private int mMenuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_group);
        ButterKnife.bind(this);
        setTitle("歌单");
        mMenuId = getIntent().getIntExtra("MENUID", 0);
        mListData = new ArrayList<>();
        initGroup();
        initData();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @OnClick(R.id.layout_one) void clickElite(){
        Intent i = new Intent(mContext,MusicListActivity.class);
        // Uses the elite group stored by the request callback in initData.
        i.putExtra("musicGroupId",mEliteGroup.getGroup_id());
        startActivity(i);
    }

    private void initGroup() {
        mAdapter = new MusicGridViewAdapter(this, mListData,true);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int musicGroup_id = mListData.get(position).getGroup_id();
                Intent i = new Intent(mContext,MusicListActivity.class);
                i.putExtra("musicGroupId", musicGroup_id);
                startActivity(i);
            }
        });
    }

    private void resetData() {

        // With no elite group the header is hidden and only the grid is refreshed.
        if (mEliteGroup != null) {
            mEliteGroupRL.setVisibility(View.VISIBLE);
            mEliteTV.setText(mEliteGroup.getGroup_name());
            Glide.with(mContext).load(mEliteGroup.getGroup_image()).into(mEliteIV);
            // The same URL is fetched again off the main thread so its bitmap can be blurred for
            // the header background. The Glide load above only fills the image view.
            new DownloadImageTask().execute(mEliteGroup.getGroup_image());
        } else {
            mEliteGroupRL.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initData(){
        MenuGroupRequest menuRequest = new MenuGroupRequest();
        menuRequest.setMenu_id(mMenuId);
        NetManager.RecvCallBack menuCallBack = new NetManager.RecvCallBack<MenuGroupResponse>(){

            @Override
            public void onSuccess(MenuGroupResponse mMenuGroupResponse) {
                // Only a res of 0 is handled. Any other result, like onError, leaves the grid
                // empty and never calls resetData.
                if (mMenuGroupResponse.meta.res == 0) {
                    long elite_group_id = mMenuGroupResponse.data.getElite_group_id();
                    List<MusicGroup> groups = mMenuGroupResponse.data.getGroups();
                    for (MusicGroup musicGroup : groups) {
                        long group_id = musicGroup.getGroup_id();
                        // The long elite id is compared with each group's id. A matching group
                        // goes to the header and is left out of the grid; if several match, the
                        // last one is kept.
                        if (elite_group_id == group_id) {
                            mEliteGroup = musicGroup;
                        } else {
                            mListData.add(musicGroup);
                        }
                    }
                    resetData();
                }
            }
            @Override
            public void onError(Request request, Exception e) {

            }

        };
        NetManager.inc().run(menuRequest,menuCallBack);
    }

    /**
     * Runs on the background thread, called from doInBackground. It returns null when the URL
     * cannot be opened or read or the stream does not decode, and logs each outcome.
     * Try-with-resources closes the stream in every case.
     */
    private Drawable loadImageFromNetwork(String url) {
        Drawable drawable = null;
        try (InputStream in = new URL(url).openStream()) {
            drawable = Drawable.createFromStream(in, null);
        } catch (IOException e) {
            Debug.d("imgload"+e.getMessage());
        }
        if (drawable == null) {
            Debug.d("imgload"+"null drawable");
        } else {
            Debug.d("imgload"+"not null drawable");
        }
        return drawable;
    }


    private class DownloadImageTask extends AsyncTask<String,Void,Drawable>{
        @Override
        protected Drawable doInBackground(String... urls) {
            // Only the first URL passed to execute is used.
            return loadImageFromNetwork(urls[0]);

        }
        @Override
        protected void onPostExecute(Drawable drawable) {
            if(drawable!=null) {
                BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
                if(bmpDrawable != null)
                {
                    // The bitmap goes to BlurUtil with fixed parameters, and the result becomes
                    // the header background. A null drawable from a failed download leaves the
                    // background unchanged.
                    Bitmap blurredBitmap = BlurUtil.doBlur(bmpDrawable.getBitmap(), 20, 5);
                    mEliteGroupRL.setBackgroundDrawable(new BitmapDrawable(blurredBitmap));
                }
            }

        }
    }
}
