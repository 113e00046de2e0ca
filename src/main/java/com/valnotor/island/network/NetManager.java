/*
 * Sends JSON POST requests and song downloads through one shared OkHttp client and posts callbacks
 * to the main thread. run asks a BaseRequest to fill its send object, posts it to the url stored
 * inside, and parses the reply into the request's response class with Gson. When meta.res is 0 it
 * calls updateData before onSuccess. Build failures, transport errors, non-2xx codes and
 * unparsable replies reach onError. musicDownload streams into a temporary .part file and renames
 * it, then on the main thread records a local copy of the song, saves app data and posts a
 * MessageEvent.
 */
package com.valnotor.island.network;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valnotor.island.config.Config;
import com.valnotor.island.data.AppData;
import com.valnotor.island.data.AppSaveData;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.eventbus.MessageEvent;
import com.valnotor.island.network.request.BaseRequest;
import com.valnotor.island.network.response.BaseResponse;
import com.valnotor.island.uitls.Debug;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求管理：一个OkHttp客户端，请求异步发送，回调都在主线程执行
 */
public class NetManager {
    /**
     * Content type of every body that run sends.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Lazily created singleton; inc is synchronized, so concurrent first calls still create a
     * single instance.
     */
    private static NetManager mNetManager;
    /**
     * One client shared by all requests and downloads, so they share its connection pool and
     * dispatcher.
     */
    private OkHttpClient mClient = new OkHttpClient();
    /**
     * Used both to parse replies and to copy songs in musicDownload.
     */
    private Gson mGson = new Gson();

    private NetManager() {
    }

    public static synchronized NetManager inc() {
        if (mNetManager == null) {
            mNetManager = new NetManager();
        }
        return mNetManager;
    }

    /**
     * 请求回调；request为null表示返回内容无法解析，否则是请求失败
     */
    public interface RecvCallBack<T> {
        /**
         * Called on the main thread with the parsed reply whether or not meta.res is 0; only a res
         * of 0 has also run updateData first.
         */
        void onSuccess(T response);

        /**
         * request is also null when the url or body could not be built; otherwise it is the
         * request that failed in transport or returned a non-2xx code.
         */
        void onError(Request request, Exception e);
    }

    /**
     * 把请求体以JSON POST到其中的url，返回内容按request.getResponseClass()解析
     */
    public <T> void run(final BaseRequest request, final RecvCallBack<T> callBack) {
        // initData must run first: subclasses put their fields into the send object, and the url
        // is read from that same object on the next lines.
        request.initData();
        final JSONObject sendObject = request.getSendObject();
        Request httpRequest;
        // A missing url key or a malformed address throws here; it is reported through onError
        // with a null request, and nothing is sent.
        try {
            httpRequest = new Request.Builder()
                    .url(sendObject.getString("url"))
                    .post(RequestBody.create(JSON, sendObject.toString()))
                    .build();
        } catch (Exception e) {
            postError(callBack, null, e);
            return;
        }
        // enqueue runs the call on OkHttp worker threads, so the callbacks below are off the main
        // thread until posted through a Handler.
        mClient.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callBack, call.request(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // A non-2xx status, e.g. 500, becomes IOException("HTTP 500") and is reported
                    // with the request, just like a transport failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    body = response.body().string();
                } catch (IOException e) {
                    postError(callBack, call.request(), e);
                    return;
                } finally {
                    // close in finally releases the response on every path, including after the
                    // body has been read.
                    response.close();
                }
                final BaseResponse result;
                try {
                    // Gson fills the class the request named; an empty body gives null, and a
                    // reply without a meta object is also treated as unparsable.
                    result = (BaseResponse) mGson.fromJson(body, request.getResponseClass());
                    if (result == null || result.meta == null) {
                        throw new JsonParseException("no meta in reply: " + body);
                    }
                } catch (Exception e) {
                    postError(callBack, null, e);
                    return;
                }
                // Parsing happens on the worker thread; only updateData and the callback run on
                // the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // updateData receives the same send object that was posted, so a response
                        // can use request fields such as the phone sent at login.
                        if (result.meta.res == 0) {
                            result.updateData(sendObject);
                        }
                        callBack.onSuccess((T) result);
                    }
                });
            }
        });
    }

    /**
     * Every failure in run goes through here, so onError runs on the main thread.
     */
    private void postError(final RecvCallBack callBack, final Request request, final Exception e) {
        Debug.d(getClass() + " " + e.getMessage());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(request, e);
            }
        });
    }

    /**
     * 下载歌曲到外部存储的Config.DOWNLOAD_MUSIN_DIR；完成后加入下载列表并移出下载队列，
     * 失败的仍留在队列里
     */
    public void musicDownload(final MusicData song, final ImageView view) {
        final Request request;
        try {
            // A null or malformed audio address throws here, and the method returns without a
            // request or any callback.
            request = new Request.Builder().url(song.getAudio_url()).build();
        } catch (Exception e) {
            Debug.d(getClass() + " " + e.getMessage());
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On transport failure nothing else happens: no file is written, no list changes
                // and no event is posted.
                Debug.d(getClass() + " download failed " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The file name is the last path segment of the audio address, e.g. an address
                // ending in /abc.mp3 gives abc.mp3 in that folder under external storage.
                File dir = new File(Environment.getExternalStorageDirectory(), Config.DOWNLOAD_MUSIN_DIR);
                List<String> segments = request.url().pathSegments();
                final File file = new File(dir, segments.get(segments.size() - 1));
                // Bytes go to name.part first, so a partly written file never carries the final
                // name; the rename below gives it that name.
                File part = new File(dir, file.getName() + ".part");
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The mkdirs result is ignored; if the folder cannot be made, opening the part
                    // file throws and the catch below deletes it.
                    dir.mkdirs();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        // The output is closed before the rename, even when copying throws.
                        out.close();
                    }
                    // renameTo returns false instead of throwing, so it is turned into an
                    // IOException to reach the cleanup path.
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot move " + part + " to " + file);
                    }
                } catch (IOException e) {
                    // Any failure deletes the partial file and skips the list updates below.
                    part.delete();
                    Debug.d(getClass() + " download failed " + e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Round-trips the song through JSON to get a separate MusicData, so the
                        // local copy's audio address can point at the file without changing the
                        // queued song object.
                        MusicData local = mGson.fromJson(mGson.toJson(song), MusicData.class);
                        local.setAudio_url(file.getAbsolutePath());
                        AppData.inc().addDownLoad(local);
                        // The queue holds the original object, which is why song rather than local
                        // is removed.
                        AppData.inc().getNowDownSongs().remove(song);
                        // write runs after both list changes, so it sees the song as downloaded
                        // and no longer queued.
                        AppSaveData.write();
                        // Posted after write, so subscribers see the updated lists.
                        EventBus.getDefault().post(new MessageEvent(true));
                        // the icon shows the song on screen: only that song's download lights it
                        if (SpData.inc().getPlayDataSongId() == song.getSong_id()) {
                            view.setSelected(true);
                        }
                    }
                });
            }
        });
    }
}
