/*
 * Profile screen showing the nickname and phone from the saved login data. onCreate registers a
 * receiver for update_info, which UpdateNickNameActivity broadcasts after a successful change.
 * Each broadcast reruns initData to re-read the saved values, and onDestroy unregisters the
 * receiver. Tapping the nickname row opens UpdateNickNameActivity.
 */
package com.valnotor.island.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnotor.island.R;
import com.valnotor.island.data.AppSaveData;

public class UserActivity extends BaseActivity {

    @Bind(R.id.tv_my_nickname)
    TextView mTextNickname;
    @Bind(R.id.tv_my_phone)
    TextView mTextPhone;

    UpdateInfoReciver receiver;

    private void registerBroadcast(){
        receiver = new UpdateInfoReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_info");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        setTitle(getString(R.string.user_profile));
        initData();
        // Registered after the views are bound, since a broadcast calls initData, which writes to
        // them.
        registerBroadcast();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before unbinding, so no broadcast can reach initData once the views are
        // cleared.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.rl_my_username)
    void updateNickname() {
        startActivity(new Intent(this, UpdateNickNameActivity.class));
    }

    private void initData() {
        // Reads AppSaveData afresh on every call, so it shows whatever the login data holds when
        // the broadcast arrives.
        mTextNickname.setText(AppSaveData.getLoginData().nick_name);
        mTextPhone.setText(AppSaveData.getLoginData().phone);
    }

    class UpdateInfoReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_info")){
                initData();
            }
        }
    }
}
