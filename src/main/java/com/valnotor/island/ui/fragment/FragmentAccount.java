/*
 * Shows the account tab in one of two states, either the logged-in row with a nickname or a login
 * prompt, and opens the user, settings or login screen when tapped. onCreate reads the saved login
 * data and registers a receiver for logout and info-update broadcasts. initUI, which FragmentBase
 * calls once the layout is inflated, picks the state from that data. The receiver then updates the
 * views in place, and onDestroy unregisters it before the base class unbinds the views.
 */
package com.valnotor.island.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valnotor.island.R;
import com.valnotor.island.data.AppDataModel;
import com.valnotor.island.data.AppSaveData;
import com.valnotor.island.ui.activity.LoginActivity;
import com.valnotor.island.ui.activity.SettingActivity;
import com.valnotor.island.ui.activity.UserActivity;

/**
 * 我的fragment
 */
public class FragmentAccount  extends FragmentBase {
    @Bind(R.id.mine_phone) TextView mMinePhone;

    @Bind(R.id.user_profile)
    RelativeLayout loginLayout;

    @Bind(R.id.no_login)
    LinearLayout noLoginLayout;

    /**
     * Kept so onDestroy can unregister the same instance that was registered.
     */
    LogoutReciver receiver;

    /**
     * Read in onCreate and replaced on each broadcast from saved login data.
     */
    private AppDataModel.LoginData userData;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_account;
    }

    @Override
    protected void initUI() {
        // Runs for each new view through FragmentBase, using the login data read in onCreate.
        // Later changes arrive only through the receiver, which keeps userData current.
        if (userData.isLogin) {
            loginLayout.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
            if (userData != null && !TextUtils.isEmpty(userData.nick_name)) {
                // The nickname is shown when present; otherwise a prompt asks the user to set one.
                mMinePhone.setText(AppSaveData.getLoginData().nick_name);
            } else {
                mMinePhone.setText("设置昵称");
            }
        } else {
            loginLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each handler starts its activity from the fragment's context; the generated binder attaches
     * the click listeners that call these methods.
     */
    @OnClick(R.id.user_profile)
    void profile() {
        Intent intent = new Intent(getContext(), UserActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.my_setting)
    void setting() {
        Intent intent = new Intent(getContext(), SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.login_button)
    void login() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    private void registerBroadcast() {
        receiver = new LogoutReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LogoutReciver.LOGOUT_ACTION);
        filter.addAction(LogoutReciver.UPDATE_INFO);
        // Registered on the context from getContext(), so onDestroy must unregister it from that
        // same context.
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so userData is already set when initUI reads it.
        userData = AppSaveData.getLoginData();
        registerBroadcast();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy matters because the base class then unbinds the
        // views, and a later broadcast would reach onReceive with null view fields. The checks
        // skip the step when it already ran or the fragment has no context.
        if (receiver != null && getContext() != null) {
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * Logout swaps the two layouts and reloads userData. Update reloads userData and refreshes the
     * nickname but leaves layout visibility unchanged.
     */
    class LogoutReciver extends BroadcastReceiver {
        /**
         * Broadcast senders must use these exact action strings for the receiver to match them.
         */
        public static final String LOGOUT_ACTION = "exit_app";
        public static final String UPDATE_INFO = "update_info";
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(LOGOUT_ACTION)){
                userData = AppSaveData.getLoginData();
                // The nickname text is left as it is, since its row is hidden along with
                // loginLayout.
                loginLayout.setVisibility(View.GONE);
                noLoginLayout.setVisibility(View.VISIBLE);
            }else if (intent.getAction().equals(UPDATE_INFO)) {
               userData = AppSaveData.getLoginData();
                if (userData.nick_name != null && !TextUtils.isEmpty(userData.nick_name)) {
                    mMinePhone.setText(AppSaveData.getLoginData().nick_name);
                } else {
                    mMinePhone.setText("设置昵称");
                }
            }
        }
    }
}
