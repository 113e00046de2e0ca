/*
 * Splash screen that picks the next screen and stays visible for at least nTimeMin milliseconds. A
 * saved login with an available network, or the AppData first-run flag, leads to toMainActivity.
 * That method first drops download records whose audio file is gone, then opens MainActivity.
 * Otherwise LoginActivity is opened through runActivity, timed from mCurrTime, which onCreate
 * sets.
 */
package com.valnotor.island.ui.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valnotor.island.R;
import com.valnotor.island.data.AppData;
import com.valnotor.island.data.AppSaveData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.uitls.DeMusic;

import java.io.File;
import java.util.List;

public class SplashActivity extends BaseActivity {
    private long mCurrTime;
    /**
     * Minimum splash time in milliseconds, used both as a floor measured from onCreate and as a
     * fixed delay.
     */
    private final static long nTimeMin = 1200;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setHeadVisibility(View.GONE);
        mCurrTime = System.currentTimeMillis();
        run();
    }

    private void run() {
        if(AppSaveData.getLoginData().isLogin&&isNetworkConnected(mContext)){//已经登陆了
           toMainActivity();
        }else{
            DeMusic.e("isAppFirst = " + AppData.inc().isAppFirst());
            if(AppData.inc().isAppFirst()){
                toMainActivity();
            }else {
                runActivity(LoginActivity.class, 0);
                DelayFinish();
            }
        }
    }

    private void runActivity(final Class<?> tag, final int tab) {
        long newTime = System.currentTimeMillis();

        // Waits only for what remains of nTimeMin: if 300 ms have passed since onCreate, the next
        // screen opens after 900 ms, and after 1200 ms or more it opens at once.
        if (newTime - mCurrTime < nTimeMin) {
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            runNext(SplashActivity.this, tag, null, tab);
                        }
                    }, nTimeMin - (newTime - mCurrTime));
        } else {
            runNext(SplashActivity.this, tag, null, tab);
        }

    }



    /**
     * Finishes a full nTimeMin after the call, never earlier than the delay runActivity computes,
     * so the login screen is started before this one closes.
     */
    private void DelayFinish() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, nTimeMin);
    }

    private void toMainActivity() {
        List<MusicData> downLoadList = AppData.inc().getDownLoadList();
        if(downLoadList.size()>0){
            for (final MusicData music : downLoadList) {
                // Each recorded download whose audio path no longer exists is removed on its own
                // background thread after a 100 ms pause, without holding up the delayed jump to
                // MainActivity.
                boolean isEx = fileIsExists(music.getAudio_url());   //文件是否存在，不存在就删除，要处理已下载的
                if (!isEx) {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                sleep(100);
                                AppData.inc().delDownLoad(music);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                    }.start();
                }
            }
        }
        // The main screen opens a fixed nTimeMin after this call, not measured from onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runNext(SplashActivity.this, MainActivity.class, null, 0);
                finish();

            }
        }, nTimeMin);
    }

    /**
     * Returns false for a null context or when there is no active network.
     */
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWorkinfo = cm.getActiveNetworkInfo();
            if (netWorkinfo != null) {
                return netWorkinfo.isAvailable();
            }
        }
        return false;
    }


    public boolean fileIsExists(String strFile) {
        try {
            // A null path makes the File constructor throw, which is caught and reported as not
            // existing.
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

}
