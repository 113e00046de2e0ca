/*
 * Application entry point: it keeps itself in a static field for getContext(), copies the API URL
 * templates from Config into static fields, and starts the background load of saved app data.
 */
package com.valnotor.island;

import android.app.Application;

import com.valnotor.island.config.Config;
import com.valnotor.island.data.AppData;

public class App extends Application {
    private static App context;

    public static String api_default;// 默认歌曲接口
    public static String api_user;// 用户相关接口
    public static String url_agreement;// 用户协议

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before AppData.read(), because AppData's field initializers fetch strings
        // through getContext() whenever an instance is built.
        context = this;
        initConfig();
        // 初始化应用数据
        AppData.read();
    }

    private void initConfig() {
        api_default = Config.INNER_API_DEFAULT;
        api_user = Config.INNER_API_USER;
        api_default = Config.OUTER_API_DEFAULT;
        api_user = Config.OUTER_API_USER;
    }

    public static synchronized App getContext() {
        return context;
    }
}
