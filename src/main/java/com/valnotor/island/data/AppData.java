/*
 * Singleton that keeps the app's persisted state: user-created groups keyed by group ID string and
 * seeded with the liked group, the download and history groups, the songs currently downloading,
 * and a first-launch flag. read() replaces the instance on a background thread with one parsed
 * from the app data file. inc() joins that thread before it hands out the instance or creates one.
 * write() and clear() serialize the current instance to the same file on a new thread. App's
 * onCreate calls read() only after setting the context, which the field initializers need.
 */
package com.valnotor.island.data;

import com.google.gson.Gson;
import com.valnotor.island.App;
import com.valnotor.island.R;
import com.valnotor.island.config.Config;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.data.model.MusicGroup;
import com.valnotor.island.uitls.FileHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用数据管理类
 */

public class AppData {
    // 应用数据
    private static AppData mAppData;
    /**
     * Gson skips static fields, so only the instance fields below end up in the saved JSON.
     */
    private static String File_AppData = Config.APP_DATA_FILE;
    // 读取应用数据的线程
    private static Thread mReadThread;

    // 应用初次安装标识
    private boolean isAppFirst = false;

    private List<MusicData> nowDownSongs = new ArrayList<>();

    // 创建的歌单列表
    private Map<String, MusicGroup> mCreateAlbumList = new HashMap<String, MusicGroup>() {// 我创建的群组，key是群组ID
        {
            final int likeGroupId = Config.DefGroupID.MYLIKE.getValue();
            // This runs on every construction, including Gson's, so the liked group (ID 20, key
            // "20") exists before any saved data replaces the map.
            MusicGroup likeGroup = new MusicGroup(likeGroupId, App.getContext().getString(R.string.my_like), "");
            put(likeGroupId + "", likeGroup); // 默认我喜欢的
        }
    };

    private MusicGroup myDownload = new MusicGroup(Config.DefGroupID.DOWNLOAD.getValue(), App.getContext().getString(R.string.my_download), "");//下载列表
    private MusicGroup myHistory = new MusicGroup(Config.DefGroupID.HISTORY.getValue(), App.getContext().getString(R.string.my_history), "");//历史列表

    // 构造单例模式
    public static AppData inc() {
        // Waits for a running read() first, so that its data is not replaced afterwards. The first
        // caller after it builds default data when the file held none.
        try {
            if (mReadThread != null) mReadThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (mAppData == null) {
            mAppData = new AppData();
        }
        return mAppData;
    }

    // -------------------------------------------------------------------------
    // 读取应用数据
    public static void read() {
        // mAppData is swapped on a background thread, and inc() waits for it. Gson returns null
        // for null or empty text, and the next inc() then rebuilds.
        mReadThread = new Thread(() -> {
            mAppData = new Gson().fromJson(
                    FileHelp.getInstance().read(File_AppData),
                    AppData.class);
        });
        mReadThread.start();
    }

    // 保存应用数据
    public static void write() {
        // Serializes whatever mAppData refers to when the thread runs, not what it referred to
        // when write() was called.
        new Thread(() -> {
            FileHelp.getInstance().save(File_AppData,
                    new Gson().toJson(mAppData));
        }).start();
    }

    // 重置并保存应用数据
    public static void clear() {
        // Replaces the instance on the caller's thread, so later inc() calls see the defaults at
        // once; only the save of the new instance runs in the background.
        mAppData = new AppData();
        new Thread(() -> {
            FileHelp.getInstance().save(File_AppData,
                    new Gson().toJson(mAppData));
        }).start();
    }

    // -------------------------------------------------------------------------
    // ----------------------------set&get--------------------------------------
    // -------------------------------------------------------------------------
    public boolean isAppFirst() {
        return isAppFirst;
    }

    public void setAppFirst(boolean appFirst) {
        isAppFirst = appFirst;
    }

    /**
     * 根据歌曲ID判断歌曲是否下载中
     */
    public boolean isDownSong(MusicData song) {
        // Matches by song_id only, so any MusicData with the same ID counts as downloading.
        long songId = song.getSong_id();
        for (MusicData data: nowDownSongs) {
            if (songId == data.getSong_id()) {
                return true;
            }
        }
        return false;
    }

    public void setNowDownSongs(List<MusicData> songs) {
        // Keeps the caller's list object itself, so later changes the caller makes to that list
        // show up here.
        this.nowDownSongs = songs;
    }

    public List<MusicData> getNowDownSongs() {
        return this.nowDownSongs;
    }

    /**
     * 添加创建的群组
     **/
    public void addCreateGroup(MusicGroup album) {
        // The key is the ID as a string; for example, ID 20 becomes "20". An album whose key
        // already exists is ignored, so the first one stored wins, including the default liked
        // group.
        String group_id = album.getGroup_id() + "";
        if (!mCreateAlbumList.containsKey(group_id))
            mCreateAlbumList.put(group_id, album);
    }

    public MusicGroup getCreateAlbum(String id) {
        return mCreateAlbumList.get(id);
    }

    /**
     * 添加创建群组下的歌名
     **/
    public void addCreateGroupSong(String id, MusicData songName) {
        MusicGroup album = mCreateAlbumList.get(id);
        // Adds the song only when its audio URL contains the fixed host substring and the group
        // exists. There is no duplicate check, and a null audio URL throws NullPointerException.
        if (songName.getAudio_url().indexOf("media.example") != -1 && album != null) {
            album.getSongs().add(songName);
        }
    }

    /**
     * 查找群组下的歌名是否存在
     **/
    public boolean findCreateGroupSong(String id, long songId) {
        MusicGroup album = mCreateAlbumList.get(id);
        if (album != null) {
            for (MusicData song : album.getSongs()) {
                if (song.getSong_id() == songId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 删除创建群组下的歌名
     **/
    public void removeCreateGroupSong(String id, MusicData songName) {
        MusicGroup album = mCreateAlbumList.get(id);
        // contains and remove go through MusicData.equals, so any instance with the same song_id
        // removes the first stored entry with that ID.
        if (album != null && album.getSongs().contains(songName))
            album.getSongs().remove(songName);
    }

    /**
     * 下载歌曲列表
     **/
    public List<MusicData> getDownLoadList() {
        return myDownload.getSongs();
    }

    /**
     * 添加下载的歌名
     **/
    public void addDownLoad(MusicData songName) {
        // Duplicates are judged by song_id through MusicData.equals, so a second copy of the same
        // song is not added.
        if (!myDownload.getSongs().contains(songName))
            myDownload.getSongs().add(songName);
    }

    /**
     * 删除下载的歌名
     **/
    public void delDownLoad(MusicData songName) {
        if (myDownload.getSongs().contains(songName)) {
            myDownload.getSongs().remove(songName);
        }
    }

    /**
     * 删除历史的歌名
     **/
    public void delHistory(MusicData songName) {
        if (myHistory.getSongs().contains(songName)) {
            myHistory.getSongs().remove(songName);
        }
    }

    /**
     * 查找下载的歌名是否存在
     */
    public boolean findDownLoad(long songId) {
        for (MusicData song : myDownload.getSongs()) {
            if (song.getSong_id() == songId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查找历史播放列表
     */
    public List<MusicData> getHistoryList() {
        return myHistory.getSongs();
    }

    /**
     * 添加历史的歌名，最近播放的放在最前
     **/
    public void addHistory (MusicData songName) {
        // Uses the same host-substring filter as addCreateGroupSong, and other songs are not
        // recorded. A song already present is moved to the front: history [B, A] plus A becomes
        // [A, B].
        if (songName.getAudio_url().indexOf("media.example") != -1) {
            if (!myHistory.getSongs().contains(songName)) {
                myHistory.getSongs().add(0, songName);
            } else {
                myHistory.getSongs().remove(songName);
                myHistory.getSongs().add(0, songName);
            }
        }
    }

}
