/*
 * Login screen that signs a user in with a phone number and an SMS code, with a visitor entry and
 * an external-app authorization entry as alternatives. Text watchers turn the code and login
 * buttons on or off as the fields change. sendCode starts a 60 second countdown and asks the
 * server for a code; this activity is the countdown listener, so onTick and onFinish drive the
 * code button. A successful send stores a session id, and login sends phone, code and session id
 * together. A broadcast receiver registered in onCreate and unregistered in onDestroy collects the
 * external app's authorization reply.
 */
package com.valnotor.island.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnotor.island.R;
import com.valnotor.island.data.AppData;
import com.valnotor.island.data.AppSaveData;
import com.valnotor.island.network.NetManager;
import com.valnotor.island.network.request.LoginRequest;
import com.valnotor.island.network.request.SendCodeRequest;
import com.valnotor.island.network.response.LoginResponse;
import com.valnotor.island.network.response.SendCodeResponse;
import com.valnotor.island.ui.widget.ClearWriteEditText;
import com.valnotor.island.ui.widget.LoadDialog;
import com.valnotor.island.ui.widget.RoundImageView;
import com.valnotor.island.uitls.AMUtils;
import com.valnotor.island.uitls.NToast;
import com.valnotor.island.uitls.downtime.DownTimer;
import com.valnotor.island.uitls.downtime.DownTimerListener;

import okhttp3.Request;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements DownTimerListener {

    @Bind(R.id.login_button)
    Button mBtnLogin;
    @Bind(R.id.getcode)
    Button mBtnCode;
    @Bind(R.id.login_phone)
    ClearWriteEditText mEditPhone;
    @Bind(R.id.phone_code)
    ClearWriteEditText mEditPhoneCode;
    @Bind(R.id.agree_radio)
    RadioButton radioButton;
    @Bind(R.id.agree_tv)
    TextView mAgreeTV;
    @Bind(R.id.clickVisiter)
    LinearLayout mVisitorLayout;
    @Bind(R.id.macht_login)
    RoundImageView mMachatLogin;

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so each activity instance
     * has exactly one.
     */
    private MyBroadcastReceiver mReceiver;
    /**
     * Set by the phone watcher, then read again from the field in both sendCode and login.
     */
    private String mPhone;
    /**
     * Set only by a successful send-code response; login refuses to run while it is null or empty.
     */
    private String mSessionId;
    /**
     * Countdown length in seconds; sendCode multiplies it to 60000 ms.
     */
    private static final int down = 60;
    private DownTimer downTimer;
    /**
     * Authorization request opened by machatLogin; the action below filters the broadcast that
     * carries the reply.
     */
    private String mMachatUri = "machat://com.valnotor.machat/auth?type=1&package=com.valnotor.machat&app_name=海岛音乐";
    private String mMachatAction = "machat.com.hlwy.machat.auth";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setHeadVisibility(View.GONE);
        // Must come before the listener setup, because both following methods dereference the
        // bound fields.
        ButterKnife.bind(this);
        addEditTextListener();
        addOnClick();
        registerReceiver();
    }

    @Override
    protected void onDestroy() {
        // 倒计时随界面结束，否则 onTick 会写已解绑的按钮
        if (downTimer != null) {
            downTimer.stopDown();
        }
        // Clears the bound views.
        ButterKnife.unbind(this);
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59400 ms remaining shows "59s"; clickability is
        // reasserted on every tick.
        mBtnCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
        mBtnCode.setClickable(false);
        mBtnCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_gray));
    }

    @Override
    public void onFinish() {
        // Restores the label, clickability and blue background once the countdown ends.
        mBtnCode.setText(R.string.action_send_code);
        mBtnCode.setClickable(true);
        mBtnCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_blue));
    }

    @OnClick(R.id.clickVisiter)
    void clickVisiter() {
        // The visitor path skips login entirely; finish drops this screen from the back stack.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A reply without a "code" extra defaults to -1 and is treated as a cancellation; only
            // 0 counts as success.
            int res = intent.getIntExtra("code", -1);
            if (res != 0) {
                Toast.makeText(LoginActivity.this, "您已取消授权!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LoginActivity.this, "授权成功!", Toast.LENGTH_SHORT).show();
                String token = intent.getStringExtra("token");
                String pkg = intent.getStringExtra("app_pkg");
            }
        }
    }

    private void registerReceiver() {
        mReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(mMachatAction);
        // The receiver listens for that single action only.
        this.registerReceiver(mReceiver, intentFilter);
    }

    private void addOnClick() {
        mBtnLogin.setOnClickListener(view -> login());
        mBtnCode.setOnClickListener(view -> sendCode());
        // Both buttons start disabled; the text watchers enable them.
        mBtnLogin.setClickable(false);
        mBtnCode.setClickable(false);
        SpannableString spannableString = new SpannableString(getString(R.string.agree));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.de_title_bg));
        // The clickable span covers characters 8 to 11 of the agreement string (end index 12 is
        // exclusive) and opens WebActivity with a "url" extra.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", "https://terms.example:8080/app/agreement/cn");
                startActivity(intent);
            }
        }, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan, 8, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mAgreeTV.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
        mAgreeTV.setMovementMethod(LinkMovementMethod.getInstance());
        // When the stored flag is still false, the visitor entry is shown and the flag is saved as
        // true, so later launches skip this branch.
        if (!AppData.inc().isAppFirst()) {
            mVisitorLayout.setVisibility(View.VISIBLE);
            AppData.inc().setAppFirst(true);
            AppSaveData.write();
        }

        mMachatLogin.setOnClickListener(view -> machatLogin());
    }

    private void machatLogin() {
        Intent intent = new Intent();
        intent.setData(Uri.parse(mMachatUri));
        // The intent is implicit; if no installed app handles the URI, startActivity throws
        // ActivityNotFoundException and a toast is shown instead.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            NToast.shortToast(mContext, "未安装小马微聊");
        }
    }

    private void addEditTextListener() {

        mEditPhone.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The code button turns on only at exactly 11 characters that AMUtils.isMobile
                // accepts, and focus then moves to the code field. Typing the 11th digit of an
                // invalid number shows a toast and leaves the button in the disabled state set at
                // 10 characters.
                if (s.length() == 11) {
                    if (AMUtils.isMobile(s.toString().trim())) {
                        mPhone = s.toString().trim();
                        mBtnCode.setClickable(true);
                        mBtnCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_blue));
                        AMUtils.onInactive(mContext, mEditPhone);
                        AMUtils.onActive(mContext, mEditPhoneCode);
                    } else {
                        Toast.makeText(mContext, R.string.Illegal_phone_number, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mBtnCode.setClickable(false);
                    mBtnCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_gray));
                }
            }
        });
        mEditPhoneCode.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Login is enabled only at exactly 6 characters; any other length disables it
                // again.
                if (s.length() == 6) {
                    AMUtils.onInactive(mContext, mEditPhone);
                    mBtnLogin.setClickable(true);
                    mBtnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_blue));
                } else {
                    mBtnLogin.setClickable(false);
                    mBtnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_gray));
                }
            }
        });
    }

    private void sendCode() {

        // Disabled at once so a second tap cannot start another request before the first tick
        // arrives.
        mBtnCode.setClickable(false);
        // 再次发送时沿用同一个倒计时，旧的倒计时由 startDown 取消
        if (downTimer == null) {
            downTimer = new DownTimer();
        }
        // The listener is set on every call, whether the timer is new or reused.
        downTimer.setListener(this);
        // 60 * 1000 = 60000 ms, well within int range before widening to long.
        long countDown = down * 1000;
        downTimer.startDown(countDown);
        // The phone is re-read from the field here instead of relying on the value stored by the
        // watcher.
        mPhone = mEditPhone.getText().toString().trim();
        SendCodeRequest request = new SendCodeRequest();
        request.setPhone(mPhone);
        request.setType(1);
        LoadDialog.show(mContext, getString(R.string.layout_dialog_loading));
        NetManager.RecvCallBack<SendCodeResponse> callBack = new NetManager.RecvCallBack<SendCodeResponse>() {
            @Override
            public void onSuccess(SendCodeResponse response) {
                // The loading dialog is dismissed on both success and error paths.
                LoadDialog.dismiss(mContext);
                // Only res 0 stores the session id; any other result shows the server's message
                // while the countdown keeps running.
                if (response.meta.res == 0) {
                    mSessionId = response.data.getSession_id();
                    NToast.shortToast(mContext, "手机验证码已发送到你的手机");
                } else {
                    NToast.shortToast(mContext, response.meta.msg);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

                LoadDialog.dismiss(mContext);
                // A network failure also leaves the countdown running, so the user must wait it
                // out before sending again.
                NToast.shortToast(mContext, "验证码发送失败");
            }
        };

        NetManager.inc().run(request, callBack);
    }

    private void login() {
        mPhone = mEditPhone.getText().toString().trim();
        // The session id is checked before the agreement, so with neither in place the user sees
        // the code error and the phone field shakes.
        if (TextUtils.isEmpty(mSessionId)) {
            NToast.shortToast(mContext, R.string.error_code_is_null);
            mEditPhone.setShakeAnimation();
            return;
        }

        // The agreement radio button must be checked before anything is sent.
        if (!radioButton.isChecked()) {
            NToast.shortToast(mContext, R.string.agree_is_null);
            return;
        }

        LoadDialog.show(mContext, getString(R.string.layout_dialog_loading));
        LoginRequest request = new LoginRequest();
        request.setLogin_name(mPhone);
        request.setCode(mEditPhoneCode.getText().toString().trim());
        request.setSession_id(mSessionId);
        NetManager.RecvCallBack<LoginResponse> callBack = new NetManager.RecvCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                LoadDialog.dismiss(mContext);
                if (response.meta.res == 0) {
                    // The countdown is stopped before leaving, so it does not keep updating the
                    // code button.
                    if (downTimer != null) {
                        downTimer.stopDown();
                    }
                    // runNext opens MainActivity, and finish removes the login screen from the
                    // back stack.
                    runNext(LoginActivity.this, MainActivity.class, null, 0);
                    finish();
                } else {
                    NToast.shortToast(mContext, response.meta.msg);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

                LoadDialog.dismiss(mContext);
                // A null request is reported as a JSON conversion error; any other failure gets
                // the generic login-failed message.
                if (request == null) {
                    NToast.shortToast(mContext, "json格式转换错误");
                } else {
                    NToast.shortToast(mContext, "登录失败");
                }
            }
        };

        NetManager.inc().run(request, callBack);
    }

}
