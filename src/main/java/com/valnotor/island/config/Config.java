/*
 * Static settings shared across the app: server URL templates, names of saved data files and
 * SharedPreferences keys used by AppData, AppSaveData and SpData, action strings, the default
 * group IDs and the download folder. The only values computed at run time are the URL templates,
 * which are joined once when the class is initialized.
 */
package com.valnotor.island.config;

/**
 * 程序的配置文件
 */

public class Config {

    // 内部环境
    public static String INNER_HOST = "http://203.0.113.10/api_server/?";
    /**
     * Templates for String.format, with one %s and one %d argument. The host is joined in at class
     * initialization, so assigning INNER_HOST later leaves these unchanged.
     */
    public static final String INNER_API_DEFAULT = INNER_HOST + "%s/%d";
    public static final String INNER_API_USER = INNER_HOST + "%s/%d";

    // 外部环境
    public static String OUTER_HOST = "http://api.example:8060/island/?";
    public static final String OUTER_API_DEFAULT = OUTER_HOST + "%s/%d";
    public static final String OUTER_API_USER = OUTER_HOST + "%s/%d";


    /**
     * 配置文件名
     */
    public static final String APP_DATA_FILE = "app_data";
    public static final String LOGIN_DATA_FILE = "login_data";

    public static final String CUR_PLAYLIST = "cur_playlist";

    /*** 原始可播放歌曲列表 **/
    public static final String ORG_PLAYLIST = "org_playlist";

    /*** 当前播放的歌曲ID **/
    public static final String CUR_SONGID = "cur_songid";

    /*** 当前播放的群组ID **/
    public static final String CUR_GROUPID = "cur_groupid";

    /*** 当前播放方式 **/
    public static final String CUR_PLAYSTATUS = "cur_playstatus";

    /*** 音乐播放**/
    public static final String ACTION_MUSIC_PLAY = "ACTION_MUSIC_PLAY";
    /*** 音乐停止 **/
    public static final String ACTION_MUSIC_STOP = "ACTION_MUSIC_STOP";
    /*** 更新信息 **/
    public static final String UPDATE_INFO = "update_info";
    /*** 退出应用 **/
    public static final String EXIT_APP = "exit_app";

    /*** 背景图片资源 **/
    public static final String BG_DRAWABLE = "bg_drawable";


    /**
     * 默认群组ID
     */
    public enum DefGroupID {

        /**
         * The IDs are not consecutive: HISTORY is 0, DOWNLOAD is 1 and MYLIKE is 20. AppData
         * builds its default history, download and liked groups from these values.
         */
        HISTORY("播放历史", 0),
        DOWNLOAD("我的下载", 1),
        MYLIKE("我喜欢的", 20);

        private String name;
        private int value;

        DefGroupID(String name, int value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Scans the constants linearly and compares value, not ordinal. getName(20) returns
         * MYLIKE's name, while getName(2) matches nothing and returns null.
         */
        public static String getName(int index) {
            for (DefGroupID c : DefGroupID.values()) {
                if (c.getValue() == index) {
                    return c.name;
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * 我的下载歌曲存放路径
     **/
    public static final String DOWNLOAD_MUSIN_DIR = "island/music";
}
