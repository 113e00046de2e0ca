/*
 * Shows the current song on top of the lock screen and lets the user pause, resume or step through
 * the play list. onCreate takes the song, its index and the list size from the launching intent
 * and calls setData, which fills the clock, date and song texts and wires the three buttons. Next
 * and previous move songIndex around the list, redraw from the play list stored in SpData and send
 * the new index through LocalBroadcastManager, while play/pause calls PlayInstance directly. Each
 * song change calls changeBackground, which downloads the cover on a worker thread, shrinks,
 * crops, blurs and darkens it, then posts it to the UI thread.
 */
package com.valnotor.island.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valnotor.island.App;
import com.valnotor.island.R;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.service.PlayInstance;
import com.valnotor.island.uitls.BlurUtil;
import com.valnotor.island.uitls.DateUtils;
import com.valnotor.island.uitls.Debug;
import com.valnotor.island.uitls.DisplayUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * The activity is its own click listener, so onClick tells the three buttons apart by view id.
 */
public class LockScreenActivity extends SwipeBackActivity implements View.OnClickListener {

    @Bind(R.id.currentTV)
    TextView mCurrentTV;
    @Bind(R.id.dateTV)
    TextView mDateTV;
    @Bind(R.id.songTV)
    TextView mSongTV;
    @Bind(R.id.singerTV)
    TextView mSingerTV;
    @Bind(R.id.bgIV)
    ImageView mBgIV;
    @Bind(R.id.rly_bg)
    RelativeLayout mRootLayout;

    //上一首
    @Bind(R.id.iv_prev)
    ImageView mPrev;
    //下一首
    @Bind(R.id.iv_next)
    ImageView mNext;
    //播放/暂停按钮
    @Bind(R.id.iv_play)
    ImageView mPlay;
    private int songTotal;//总的index
    private int songIndex;//当前的index
    /**
     * Song shown at launch only; later songs are read from the stored play list, not from this
     * field.
     */
    private MusicData mMusicData;
    private String mImageUrl;//最近请求的封面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在锁屏上显示并解除键盘锁
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_lock_screen);
        ButterKnife.bind(this);
        // Missing extras leave songIndex and songTotal at 0, and a missing song is replaced by an
        // empty MusicData so setData needs no null checks.
        mMusicData = (MusicData) getIntent().getSerializableExtra("SONG_INFO");
        songIndex = getIntent().getIntExtra("SONG_INDEX", 0);
        songTotal = getIntent().getIntExtra("SONG_TOTAL", 0);
        if (mMusicData == null) {
            mMusicData = new MusicData();
        }
        setData();
    }

    /**
     * update
     */
    private void setData() {
        // The clock and date are set once here; nothing in this class refreshes them afterwards.
        mCurrentTV.setText(DateUtils.getTime());
        mDateTV.setText(DateUtils.getCurrent());
        mSongTV.setText(mMusicData.getSong_name());
        mSingerTV.setText(mMusicData.getSinger());
        changeBackground(mMusicData.getImage_url());
        // The play button starts selected whatever PlayInstance reports; each tap flips it.
        mPlay.setSelected(true);
        mPlay.setOnClickListener(this);
        mPrev.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    /**
     * 重新获取音乐的信息，包括歌名，作者等
     */
    private void resetData() {
        // The song comes from SpData's play list by songIndex, so the list needs at least
        // songIndex + 1 entries, and the wrap-around in next and last uses songTotal, which has to
        // agree with that list's size.
        MusicData data = SpData.inc().getPlayList().get(songIndex);
        mSongTV.setText(data.getSong_name());
        mSingerTV.setText(data.getSinger());
        changeBackground(data.getImage_url());
    }

    /**
     * next song
     */
    private void next() {
        songIndex += 1;
        // Wraps past the end to the first song: with songTotal 5, index 4 becomes 5 and then 0.
        songIndex = songIndex >= songTotal ? 0 : songIndex;
        // The views are updated here, before the broadcast, independent of whoever receives it.
        resetData();
        Intent intent = new Intent("ACTION_OPT_MUSIC_NEXT");
        intent.putExtra("CURRENTINDEX", songIndex);
        LocalBroadcastManager.getInstance(LockScreenActivity.this).sendBroadcast(intent);
    }

    /**
     * last song
     */
    private void last() {
        songIndex -= 1;
        // Wraps before the start to the last song: with songTotal 5, index 0 becomes -1 and then
        // 4.
        songIndex = songIndex < 0 ? songTotal - 1 : songIndex;
        resetData();
        Intent intent = new Intent("ACTION_OPT_MUSIC_LAST");
        intent.putExtra("CURRENTINDEX", songIndex);
        LocalBroadcastManager.getInstance(LockScreenActivity.this).sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        //设为空，屏蔽BACK按键
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play://play or pause
                mPlay.setSelected(!mPlay.isSelected());
                // The action is chosen from the player's isPlaying, not from the icon's selected
                // state.
                if (PlayInstance.inc(App.getContext()).isPlaying()) {
                    PlayInstance.inc(App.getContext()).pause();
                } else {
                    PlayInstance.inc(App.getContext()).play();
                }
                break;
            case R.id.iv_next:
                next();
                break;

            case R.id.iv_prev:
                last();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extras of the new intent are not read, so the screen keeps the song it already
        // shows.
        Debug.d("LockScreenActivity onNewIntent");
    }

    /**
     * 根据image url 获取bitmap，并设置为背景
     *
     * @param image_url
     */

    private void changeBackground(final String image_url) {
        // Stored before the emptiness check, so a song without a cover still makes a download
        // running for the previous song drop its result.
        mImageUrl = image_url;
        if (TextUtils.isEmpty(image_url) || image_url == null) {
            return;
        }
        // The download runs on a new thread because Android does not allow network access on the
        // main thread; only the view updates are posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(image_url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // A response that is no image decodes to null and leaves the background as it is.
                    if (bitmap == null) {
                        return;
                    }
                    // The shrink, crop and blur run here too, off the UI thread.
                    final Drawable drawable = getForegroundDrawable(bitmap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the cover last asked for is shown: an earlier song's download
                            // that ends later is dropped.
                            if (!image_url.equals(mImageUrl)) {
                                return;
                            }
                            mBgIV.setImageBitmap(bitmap);
                            mRootLayout.setBackgroundDrawable(drawable);
                        }
                    });
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Releases the connection and its stream on every path, a failed one too.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }


            }
        }).start();

    }

    /**
     * Turns the cover into the blurred, darkened layer for the root layout: a screen-shaped part
     * is cut from the centre, shrunk, blurred by BlurUtil and tinted gray.
     */
    private Drawable getForegroundDrawable(Bitmap bitmap) {
        /*得到屏幕的宽高比，以便按比例切割图片一部分*/
        final float widthHeightSize = (float) (DisplayUtil.getScreenWidth(this)
                * 1.0 / DisplayUtil.getScreenHeight(this)
                * 1.0);
        Bitmap foregroundBitmap = getForegroundBitmap(bitmap);
        // The crop takes the screen's width/height ratio from the full height, or from the full
        // width of an image narrower than that. For example, a 1080x1920 screen gives 0.5625; on
        // an 800x800 image the crop is 450 wide, starting at x=175.
        int cropBitmapWidth = (int) Math.min(widthHeightSize * foregroundBitmap.getHeight(), foregroundBitmap.getWidth());
        int cropBitmapWidthX = (int) ((foregroundBitmap.getWidth() - cropBitmapWidth) / 2.0);
        // The height follows from the width and the screen ratio; in the 800x800 example 450 /
        // 0.5625 gives 800, so the crop starts at y=0.
        int cropBitmapHeight = (int) (cropBitmapWidth / widthHeightSize);

        /*切割部分图片*/
        Bitmap cropBitmap = Bitmap.createBitmap(foregroundBitmap, cropBitmapWidthX, (foregroundBitmap.getHeight() - cropBitmapHeight) / 2,
                cropBitmapWidth, cropBitmapHeight);
        /*缩小图片*/
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(cropBitmap,
                foregroundBitmap.getWidth() / 50, foregroundBitmap.getHeight() / 50, false);
        /*模糊化*/
        final Bitmap blurBitmap = BlurUtil.doBlur(scaleBitmap, 1, true);
        // The blurred bitmap is the crop reduced to a fiftieth of foregroundBitmap's width and
        // height, not the crop's, e.g. 16x16 for an 800x800 cover, and as a background the
        // drawable is stretched over the layout.
        final Drawable foregroundDrawable = new BitmapDrawable(blurBitmap);
        /*加入灰色遮罩层，避免图片过亮影响其他控件*/
        foregroundDrawable.
                setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        // Color.GRAY is 0xFF888888, so MULTIPLY scales each colour channel to 136/255 of its
        // value; a white pixel becomes 136.
        return foregroundDrawable;

    }

    /**
     * Shrinks large covers by a whole-number factor before cropping; an image smaller than the
     * screen in both directions is returned as it is, any other ends up at half its size or less.
     */
    private Bitmap getForegroundBitmap(Bitmap bitmap) {
        int sysWidth = DisplayUtil.getScreenWidth(this);
        int sysHeight = DisplayUtil.getScreenHeight(this);
        if (bitmap.getWidth() < sysWidth && bitmap.getHeight() < sysHeight) {
            return bitmap;
        }
        int vWidth = bitmap.getWidth();
        int vHeight = bitmap.getHeight();
        int scale = 2;
        int vScale = vWidth / sysWidth;
        int hScale = vHeight / sysHeight;
        // The factor is the larger integer ratio, but only when they differ and the smaller is
        // above 1; otherwise it stays 2. With a 1080x1920 screen, 4320x5760 gives ratios 4 and 3
        // and so 1080x1440, while 2160x1920 gives 2 and 1 and so 1080x960.
        if (vScale > hScale && hScale > 1) {
            scale = vScale;
        } else if (hScale > vScale && vScale > 1) {
            scale = hScale;
        }

        vWidth = vWidth / scale;
        vHeight = vHeight / scale;
        Matrix matrix = new Matrix();
        // The matrix scales by the rounded-down target size over the original, and createBitmap
        // with filter true applies it with smoothing.
        matrix.postScale((float) vWidth / bitmap.getWidth(), (float) vHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

}
