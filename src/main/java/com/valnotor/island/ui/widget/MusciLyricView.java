/*
 * Shows a song's lyric lines in a ListView that the view builds itself after inflation, highlights
 * and scrolls to the line being sung at a given playback time, and reports taps to a listener.
 * setLyricInfo copies the lines into a list that MusicLyricViewAdapter shares, so every change is
 * followed by a notify call. setCurrentTimeMillis picks a line by start time, marks it as the
 * adapter's selected item and smooth-scrolls to it. A tap on a row passes that line's start and
 * text to OnPlayerClickListener.onPlayerClicked, and any single tap in the list calls
 * onShowDiscView.
 */
package com.valnotor.island.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnotor.island.ui.adapter.MusicLyricViewAdapter;
import com.valnotor.island.ui.widget.lyric.LyricInfo;
import com.valnotor.island.uitls.Debug;
import com.valnotor.island.uitls.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前播放歌词
 */

public class MusciLyricView extends RelativeLayout {

    private Context mContext;
    private ListView mListView;
    private List<LyricInfo.LineInfo> mDataList;
    /**
     * Number of lines in mDataList, kept in step by setLyricInfo and reset; the line search stops
     * at this count rather than at the list's size.
     */
    private int mLineCount = 0;
    private MusicLyricViewAdapter adapter;

    private int mScreenWidth;

    private int mScreenHeight;

    private OnPlayerClickListener mPlayerClickListener;

    public interface OnPlayerClickListener {
        /**
         * Gets the tapped line's start time, in the same milliseconds that setCurrentTimeMillis
         * takes, and the line's text.
         */
        void onPlayerClicked(long progress, String content);

        void onShowDiscView();
    }

    public MusciLyricView(Context context) {

        this(context, null);

        mContext = context;
    }

    public MusciLyricView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);

        mContext = context;

    }

    public MusciLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        mScreenWidth = DisplayUtil.getScreenWidth(context);
        mScreenHeight = DisplayUtil.getScreenHeight(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // mDataList, the list and the adapter exist only from here on, so a view built in code
        // without inflation has none of them and its other methods fail on null.
        mDataList = new ArrayList<>();
        initListView();
    }

    public void setOnPlayerClickListener(OnPlayerClickListener listener) {
        mPlayerClickListener = listener;
    }

    // 歌词加载失败时清空（可在任意线程调用）
    public void reset() {
        // The clearing is queued to the UI thread, so a setLyricInfo call made on that thread
        // before the queued task runs is wiped by it.
        post(() -> {
            mDataList.clear();
            mLineCount = 0;
            adapter.notifyDataSetChanged();
        });
    }

    public void setCurrentTimeMillis(long milliseconds) {
        scrollToCurrentTimeMillis(milliseconds);
    }

    private void initListView() {
        mListView = new ListView(mContext);
        adapter = new MusicLyricViewAdapter(mContext, mDataList);
        mListView.setAdapter(adapter);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mPlayerClickListener != null) {
                // The ListView has no header rows, so a row's position is also its index in
                // mDataList.
                mPlayerClickListener.onPlayerClicked(mDataList.get(position).start, mDataList.get(position).content);
            }
        });
        // 轻点歌词区域（有无歌词都可以）回到唱片
        final GestureDetector detector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mPlayerClickListener != null) {
                    mPlayerClickListener.onShowDiscView();
                }
                return false;
            }
        });
        // The detector sees every touch but the listener returns false, so the ListView still
        // scrolls and delivers item clicks; a tap on a row can reach both callbacks.
        mListView.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            return false;
        });
    }

    public void setLyricInfo(LyricInfo lyricInfo) {
        // Null or empty lyrics are ignored and the lines already shown stay.
        if (lyricInfo == null || lyricInfo.getSongLines().size() <= 0) {
            return;
        }

        mDataList.clear();
        mDataList.addAll(lyricInfo.songLines);
        mLineCount = mDataList.size();

        adapter.notifyDataSetChanged();
    }

    /**
     * Selects the line being sung: the last line that starts at or before the given time. For
     * starts 0, 5000 and 9000 at time 6000, position is 1. Before the first line starts, position
     * is -1 (nothing highlighted); after the last line starts, it is the last index.
     */
    private void scrollToCurrentTimeMillis(long milliseconds) {
        int position = 0;

        if (scrollable()) {
            for (int l = 0; l < mLineCount; l++) {
                LyricInfo.LineInfo info = mDataList.get(l);
                // the first line starting after the given time: the line before it is being sung
                if (info != null && info.start > milliseconds) {
                    position = l - 1;
                    break;
                }

                // Each pass that does not break overwrites position, so only the last pass counts:
                // with no line starting after the time, the loop ends with the last index. A null
                // line is never chosen by the test above and just moves the loop on. With no lines
                // at all, position stays 0.
                if (l == mLineCount - 1) {
                    position = mLineCount - 1;
                } else {
                    position = 0;
                }
            }
        }

        Debug.d("musiclyricview position:" + position);
        adapter.setSelectItem(position);
        // Redraws the visible rows so the new selected item shows.
        adapter.notifyDataSetInvalidated();
        // The offset puts the chosen line's top at half the list's height; before layout the
        // height is 0 and the line goes to the top.
        mListView.smoothScrollToPositionFromTop(position, mListView.getHeight() / 2);
    }

    private boolean scrollable() {
        return mDataList != null && mDataList.size() > 0;
    }


    private void setTextViewAlpha(TextView textView, float alpha) {
        textView.setAlpha(alpha);
    }
}
