/*
 * Settings screen whose one control logs out: it clears the saved login data, broadcasts
 * Config.EXIT_APP within this app's package, and closes.
 */
package com.valnotor.island.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valnotor.island.R;
import com.valnotor.island.config.Config;
import com.valnotor.island.data.AppSaveData;

/**
 * 设置界面：退出登录
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.setting_title);
        findViewById(R.id.setting_logout).setOnClickListener(v -> logout());
    }

    /**
     * 清除登录信息（只保留手机号），通知“我的”页显示未登录，并关闭本界面
     */
    private void logout() {
        AppSaveData.Logout();
        Intent intent = new Intent(Config.EXIT_APP);
        // setPackage limits the broadcast to receivers inside this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }
}
