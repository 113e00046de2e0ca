package com.valnotor.island.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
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

public class MusciLyricView2 extends RelativeLayout {

    private Context mContext;
    private ListView mListView;
    private List<LyricInfo.LineInfo> mDataList;
    private int mLineCount = 0;
    private MusicLyricViewAdapter adapter;

    private int mScreenWidth;

    private int mScreenHeight;


    public MusciLyricView2(Context context) {

        this(context, null);

        mContext = context;
    }

    public MusciLyricView2(Context context, AttributeSet attrs) {

        this(context, attrs, 0);

        mContext = context;

    }

    public MusciLyricView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        mScreenWidth = DisplayUtil.getScreenWidth(context);
        mScreenHeight = DisplayUtil.getScreenHeight(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mDataList = new ArrayList<>();

    }

    public void setCurrentTimeMillis(long milliseconds) {
        scrollToCurrentTimeMillis(milliseconds);
    }

    private void initListView() {
    }

    /**
     * A null lyric or one with no lines is ignored, and the lines already shown stay. Otherwise
     * the list is replaced and its size is cached in mLineCount for the time lookup.
     */
    public void setLyricInfo(LyricInfo lyricInfo) {
        if (lyricInfo == null || lyricInfo.getSongLines().size() <= 0) {
            return;
        }

        mDataList.clear();
        mDataList.addAll(lyricInfo.songLines);
        mLineCount = mDataList.size();

        adapter.notifyDataSetChanged();
    }

    /**
     * Selects the first line that starts at or after the given time. For starts 0, 5000 and 9000
     * at time 6000, position is 2. If no line qualifies, position is mLineCount, one past the last
     * index. If the match shares its start with the next line, the line before it is chosen, which
     * is -1 for the first line.
     */
    private void scrollToCurrentTimeMillis(long milliseconds) {
        int position = 0;

        if (scrollable()) {
            for (int l = 0; l < mLineCount; l++) {
                LyricInfo.LineInfo info = mDataList.get(l);
                // first line starting at or after the given time; step back when the next line shares its start
                if (info != null && info.start >= milliseconds) {
                    if (l + 1 < mLineCount && info.start == mDataList.get(l + 1).start) {
                        position = l - 1;
                    } else {
                        position = l;
                    }
                    break;
                }

                if (l == mLineCount - 1) {
                    position = mLineCount;
                } else {
                    position = 0;
                }
            }
        }

        Debug.d("musiclyricview position:" + position);
        adapter.setSelectItem(position);
        adapter.notifyDataSetInvalidated();
    }

    /**
     * This is false before onFinishInflate has created the list, or when it has no lines. The
     * selection then falls back to 0.
     */
    private boolean scrollable() {
        return mDataList != null && mDataList.size() > 0;
    }


    private void setTextViewAlpha(TextView textView, float alpha) {
        textView.setAlpha(alpha);
    }
}
