/*
 * Base screen that puts a shared title bar above each subclass layout. onCreate installs
 * activity_base and finds the bar's views. The overridden setContentView then inflates the
 * subclass layout into the container below the bar, so subclasses must call super.onCreate before
 * setContentView. The title setters, bar visibility, a translucent status bar and runNext are
 * helpers the subclasses share.
 */
package com.valnotor.island.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotor.island.R;

/**
 * 所有界面的基类：顶部标题栏（返回、标题、右侧文字、播放图标）+ 各界面自己的布局
 */
public class BaseActivity extends FragmentActivity {

    protected Context mContext;
    private View mHeadLayout;
    private ViewGroup mContentLayout;
    private Button mHeadLeft;
    private TextView mHeadTitle;
    /** 标题栏右侧文字，默认隐藏 */
    protected TextView mHeadRightText;
    /** 标题栏右侧正在播放图标，默认隐藏 */
    protected ImageView mMusicPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView bypasses the override below, which needs mContentLayout, still null
        // at this point.
        super.setContentView(R.layout.activity_base);
        mContext = this;
        mHeadLayout = findViewById(R.id.layout_head);
        mContentLayout = (ViewGroup) findViewById(R.id.layout_container);
        mHeadLeft = (Button) findViewById(R.id.btn_head_left);
        mHeadTitle = (TextView) findViewById(R.id.tv_head_title);
        mHeadRightText = (TextView) findViewById(R.id.tv_head_right);
        mMusicPlay = (ImageView) findViewById(R.id.iv_head_music_play);
        mHeadLeft.setOnClickListener(v -> finish());
    }

    /**
     * 界面布局放在标题栏下面
     */
    @Override
    public void setContentView(int layoutResID) {
        // Clearing first makes a second call replace the previous layout instead of stacking it;
        // inflating with a root attaches the views to the container directly.
        mContentLayout.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, mContentLayout);
    }

    /**
     * Writes to the bar's title view, not the window title.
     */
    public void setTitle(String title) {
        mHeadTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        mHeadTitle.setText(titleId);
    }

    /**
     * 显示或隐藏标题栏
     */
    public void setHeadVisibility(int visibility) {
        mHeadLayout.setVisibility(visibility);
    }

    /**
     * 状态栏透明，界面内容延伸到状态栏下面
     */
    protected void setStatusBarTranslucent() {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19) on; older devices keep an opaque
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 打开下一个界面，bundle 里的内容作为 extras 传过去；tab 目前各处都传 0，未使用
     */
    public void runNext(Activity from, Class<?> cls, Bundle bundle, int tab) {
        Intent intent = new Intent(from, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        from.startActivity(intent);
    }
}
