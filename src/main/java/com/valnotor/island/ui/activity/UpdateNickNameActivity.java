/*
 * Lets the user change their nickname: the field starts with the saved login nickname, and the
 * header's confirm text runs onClick. A trimmed, non-empty name is sent as an UpdateInfoRequest
 * behind a loading dialog. On res 0 the activity broadcasts update_info, which UserActivity
 * listens for, and finishes; on any other code it shows the server's message.
 */
package com.valnotor.island.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valnotor.island.R;
import com.valnotor.island.data.AppSaveData;
import com.valnotor.island.network.NetManager;
import com.valnotor.island.network.request.UpdateInfoRequest;
import com.valnotor.island.network.response.UpdateInfoResponse;
import com.valnotor.island.ui.widget.ClearWriteEditText;
import com.valnotor.island.ui.widget.LoadDialog;
import com.valnotor.island.uitls.NToast;

import okhttp3.Request;

public class UpdateNickNameActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.update_name)
    ClearWriteEditText mNicknameTV;
    private static final int UPDATE_NAME = 7;
    private String mNewName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nickname);
        ButterKnife.bind(this);
        setTitle(R.string.update_nickname);
        mNicknameTV.setText(AppSaveData.getLoginData().nick_name);
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(getString(R.string.confirm));
        // This activity's onClick is set only on the confirm text, so every click there starts
        // validation.
        mHeadRightText.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // 从输入框中获取新用户名
        mNewName = mNicknameTV.getText().toString().trim();
        // 验证昵称输入
        if (!TextUtils.isEmpty(mNewName)) {
            update();
        } else {
            // Reached for empty input, including a name made only of spaces, since the text is
            // trimmed first.
            NToast.shortToast(mContext, getResources().getString(R.string.name_is_null));
            mNicknameTV.setShakeAnimation();
        }
    }

    /**
     * 更新个人信息
     */
    private void update() {
        UpdateInfoRequest request = new UpdateInfoRequest();
        request.setUser_id(AppSaveData.getLoginData().user_id);
        request.setNick_name(mNewName);
        // The dialog is dismissed on both the error and the success path before any toast.
        LoadDialog.show(mContext, getString(R.string.layout_dialog_loading));
        NetManager.RecvCallBack callBack = new NetManager.RecvCallBack<UpdateInfoResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                LoadDialog.dismiss(mContext);
                NToast.shortToast(mContext, "设置失败");
            }

            @Override
            public void onSuccess(UpdateInfoResponse response) {
                LoadDialog.dismiss(mContext);
                // Only res 0 counts as success; on any other code the screen stays open so the
                // user can try again.
                if (response.meta.res == 0) {
                    //发送广播
                    Intent intent = new Intent();
                    intent.setAction("update_info");
                    sendBroadcast(intent);
                    UpdateNickNameActivity.this.finish();
                    NToast.shortToast(mContext, "设置成功");
                } else {
                    NToast.shortToast(mContext, response.meta.msg);
                }
            }
        };
        NetManager.inc().run(request, callBack);
    }
}
