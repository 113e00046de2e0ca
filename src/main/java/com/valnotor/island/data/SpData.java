/*
 * Singleton over the private "config" SharedPreferences that stores the playback state: the
 * original and current playlists as Gson JSON, the current song and group IDs, and the play mode.
 * inc() must run before any instance method, because it creates the preferences and editor held in
 * static fields. Every setter commits synchronously.
 */
package com.valnotor.island.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnotor.island.App;
import com.valnotor.island.config.Config;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.ui.activity.PlayActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SpData {
    /**
     * 单例模式
     */
    private static SpData mSpData;

    //----------------------------------------
    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;
    //----------------------------------------

    public static SpData inc() {
        if (mSpData == null) {
            mSpData = new SpData();
        }
        if (sp == null) {
            sp = App.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
            editor = sp.edit();
        }
        return mSpData;
    }

    /**
     * 用户设置播放列表
     */
    public void setOrgPlayList(List<MusicData> list) {
        // Copies the songs into a plain ArrayList first, so the JSON is written from an ArrayList
        // whatever List type was passed.
        List<MusicData> newList = new ArrayList<>();
        newList.addAll(list);
        Gson gson = new Gson();
        String json = gson.toJson(newList);
        editor.putString(Config.ORG_PLAYLIST, json);
        editor.commit();
    }

    /**
     * 用户获取播放列表
     */
    public List<MusicData> getOrgPlayList() {
        String json = sp.getString(Config.ORG_PLAYLIST, null);
        Type type = new TypeToken<List<MusicData>>() {
        }.getType();
        Gson gson = new Gson();
        // Unlike getPlayList, this has no default, so it returns null when nothing has been
        // stored.
        List<MusicData> list = gson.fromJson(json, type);
        return list;
    }

    /**
     * 设置播放列表
     */
    public void setPlayList(List<MusicData> list) {
        List<MusicData> newList = new ArrayList<>();
        newList.addAll(list);
        Gson gson = new Gson();
        String json = gson.toJson(newList);
        editor.putString(Config.CUR_PLAYLIST, json);
        editor.commit();
    }

    /**
     * 获取播放列表
     */
    public List<MusicData> getPlayList() {
        // An empty list when nothing has been stored.
        String json = sp.getString(Config.CUR_PLAYLIST, "[]");
        Type type = new TypeToken<List<MusicData>>() {
        }.getType();
        Gson gson = new Gson();
        List<MusicData> list = gson.fromJson(json, type);
        return list;
    }

    /**
     * 获取当前播放的歌曲ID
     */
    public long getPlayDataSongId() {
        // Returns 0 when no song has been stored.
        return sp.getLong(Config.CUR_SONGID, 0);
    }

    /**
     * 设置当前播放的歌曲ID
     */
    public void setPlayDataSongId(long songId) {
        editor.putLong(Config.CUR_SONGID, songId);
        editor.commit();
    }

    /**
     * 获取当前播放的群组ID
     */
    public long getGroupId() {
        return sp.getLong(Config.CUR_GROUPID, 0);
    }

    /**
     * 设置当前播放的群组ID
     */
    public void setGroupId(long groupId) {
        editor.putLong(Config.CUR_GROUPID, groupId);
        editor.commit();
    }

    /**
     * 获取当前播放歌曲在播放列表中的位置，找不到时返回列表长度
     */
    public int getPlayDataIndexOf() {
        List<MusicData> list = getPlayList();
        int i;
        // Reads the stored song ID again on each pass. When no ID matches, the loop leaves i at
        // the list size: three songs with no match give 3, and an empty list gives 0.
        for(i = 0; i < list.size(); i++) {
            if(list.get(i).getSong_id() == getPlayDataSongId()) {
                return i;
            }
        }
        return i;
    }

    /**
     * 设置当前播放方式
     */
    public void setPlayDataStatus(PlayActivity.PlayStatus cur_playstatus) {
        // Stores toString(), which getPlayDataStatus reads back with valueOf, so the two
        // round-trip only while toString returns the constant name.
        editor.putString(Config.CUR_PLAYSTATUS, cur_playstatus.toString());
        editor.commit();
    }

    /**
     * 获取当前播放方式
     */
    public PlayActivity.PlayStatus getPlayDataStatus() {
        // Defaults to CYCLE when nothing is stored; a stored string that names no constant makes
        // valueOf throw IllegalArgumentException.
        return PlayActivity.PlayStatus.valueOf(sp.getString(Config.CUR_PLAYSTATUS, "CYCLE"));
    }


}
