/*
 * Static helpers that save and load the login record as JSON in the login data file, and pass the
 * app-wide data calls straight through to AppData.
 */
package com.valnotor.island.data;

import com.google.gson.Gson;
import com.valnotor.island.config.Config;
import com.valnotor.island.uitls.FileHelp;

public class AppSaveData {
    /**
     * 保存登录信息
     */

    public static void saveLoginData(AppDataModel.LoginData LoginData) {
        FileHelp.getInstance().save(Config.LOGIN_DATA_FILE,
                new Gson().toJson(LoginData));

    }

    //获取登录信息数据
    public static AppDataModel.LoginData getLoginData() {
        String loginData = FileHelp.getInstance()
                .read(Config.LOGIN_DATA_FILE);
        // Gson yields null when the file text is null or empty, so callers always get an object,
        // with unset fields when nothing was saved.
        AppDataModel.LoginData LoginData = new Gson().fromJson(loginData, AppDataModel.LoginData.class);
        if (null == LoginData) {
            LoginData = new AppDataModel.LoginData();
        }
        return LoginData;
    }

    //退出登录，只保留手机号
    public static void Logout() {
        AppDataModel.LoginData LoginData = new AppDataModel.LoginData();
        // Every other field keeps its default (null, or false for isLogin) when the record is
        // written back.
        LoginData.phone = AppSaveData.getLoginData().phone;
        FileHelp.getInstance().save(
                Config.LOGIN_DATA_FILE,
                new Gson().toJson(LoginData));
    }


    // 全局数据 -----------------------------------------------------------------------

    // 保存应用数据
    public static void write() {
        AppData.write();
    }

    public static void read() {
        AppData.read();
    }

    public static void clear() {
        AppData.clear();
    }

}
