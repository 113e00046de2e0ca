/*
 * Shows a horizontal strip of the previous, current and next song covers inside a MusicScrollView,
 * and spins the current cover while playing. setMusicDataList rebuilds the strip and a new
 * endlessly repeating rotation animator for the current cover, then reports that song's name,
 * singer and cover to the IPlayInfo listener. playOrPause, playAnimator and discAnimator flip
 * mIsPlaying and drive that animator. next, last and the scroll callbacks only report a status
 * through onMusicChanged, and the strip stays as it is until setMusicDataList is called again.
 */
package com.valnotor.island.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valnotor.island.data.model.MusicData;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放界面的唱片：上一首、当前、下一首三张封面组成的横向唱片条（MusicScrollView），
 * 播放时当前封面旋转；左右滑动切歌，点击唱片显示歌词
 */
public class MusciDiscView extends RelativeLayout implements MusicScrollView.OnScrollListener {

    //唱片转一圈的时间
    private static final int DISC_ROTATION_DURATION = 20 * 1000;
    /**
     * Length in milliseconds of the fade-in that discAnimator plays on the new cover.
     */
    private static final int DISC_CHANGE_DURATION = 500;

    public interface IPlayInfo {
        //歌曲名、歌手变化
        void onMusicInfoChanged(String musicName, String musicAuthor);

        //封面变化
        void onMusicPicChanged(String musicPicUrl);

        //播放、暂停、上一首、下一首
        void onMusicChanged(MusicChangedStatus musicChangedStatus);

        //点击唱片显示歌词
        void onMusicLyricView();
    }

    public enum MusicChangedStatus {
        PLAY, PAUSE, NEXT, LAST, STOP
    }

    private MusicScrollView mScrollView;
    private LinearLayout mDiscLayout;
    private IPlayInfo mIPlayInfo;
    /**
     * A copy of the list passed to setMusicDataList, so later changes to the caller's list don't
     * reach it.
     */
    private List<MusicData> mMusicDatas = new ArrayList<>();
    /**
     * Indexes both mMusicDatas and the children of mDiscLayout; getDisc relies on the two lining
     * up.
     */
    private int mCurrentIndex = 0;
    /**
     * Survives setMusicDataList, so a new song list keeps spinning if playback was on and stays
     * still if it was paused.
     */
    private boolean mIsPlaying = false;
    /**
     * Null until the first setMusicDataList and replaced on every call, which is why each use
     * checks for null.
     */
    private ObjectAnimator mDiscAnimator;

    public MusciDiscView(Context context) {
        this(context, null);
    }

    public MusciDiscView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusciDiscView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScrollView = new MusicScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setScrollViewListener(this);
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Not added to this view here; setMusicDataList hands it to the scroll view each time.
        mDiscLayout = new LinearLayout(context);
        mDiscLayout.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setPlayInfoListener(IPlayInfo listener) {
        mIPlayInfo = listener;
    }

    /**
     * threeSongs 是上一首、当前、下一首，current 是当前歌曲在其中的位置
     */
    public void setMusicDataList(List<MusicData> threeSongs, int current) {
        mMusicDatas.clear();
        mMusicDatas.addAll(threeSongs);
        // current must be a valid index into threeSongs, or the get below throws
        // IndexOutOfBoundsException.
        mCurrentIndex = current;

        // Stops the old rotation before its cover is removed from the strip.
        if (mDiscAnimator != null) {
            mDiscAnimator.cancel();
        }
        // 唱片条只能有一个子控件，重新布置
        mScrollView.removeAllViews();
        mDiscLayout.removeAllViews();
        mScrollView.setLayout(mDiscLayout, 1, current);
        mScrollView.setDiscData(mMusicDatas, 1);
        // Every cover in the strip, not only the current one, opens the lyrics on click.
        for (int i = 0; i < mDiscLayout.getChildCount(); i++) {
            mDiscLayout.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIPlayInfo != null) {
                        mIPlayInfo.onMusicLyricView();
                    }
                }
            });
        }

        mDiscAnimator = ObjectAnimator.ofFloat(getDisc(), "rotation", 0, 360);
        mDiscAnimator.setDuration(DISC_ROTATION_DURATION);
        mDiscAnimator.setInterpolator(new LinearInterpolator());
        mDiscAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // When paused, the animator is built but not started; a later playAnimator finds it not
        // started and starts it from 0 degrees.
        if (mIsPlaying) {
            mDiscAnimator.start();
        }

        MusicData musicData = mMusicDatas.get(current);
        if (mIPlayInfo != null) {
            mIPlayInfo.onMusicInfoChanged(musicData.getSong_name(), musicData.getSinger());
            mIPlayInfo.onMusicPicChanged(musicData.getImage_url());
        }
    }

    /**
     * 当前歌曲的唱片
     */
    private View getDisc() {
        return mDiscLayout.getChildAt(mCurrentIndex);
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    /**
     * 播放/暂停切换
     */
    public void playOrPause() {
        if (mIsPlaying) {
            mIsPlaying = false;
            // pause rather than cancel keeps the current angle, so the next play resumes from
            // there.
            pauseDiscAnimator();
            notifyMusicStatusChanged(MusicChangedStatus.PAUSE);
        } else {
            playAnimator();
        }
    }

    /**
     * 播放：唱片转起来并通知 PLAY；正在播放的歌曲重新打开时也走这里
     */
    public void playAnimator() {
        // PLAY is reported on every call, even if the disc was already spinning.
        mIsPlaying = true;
        startDiscAnimator();
        notifyMusicStatusChanged(MusicChangedStatus.PLAY);
    }

    /**
     * 从播放列表选歌后，新唱片淡入并从头开始转
     */
    public void discAnimator() {
        // Unlike playAnimator, this reports no PLAY status; it only marks playing and animates.
        mIsPlaying = true;
        View disc = getDisc();
        if (disc != null) {
            ObjectAnimator.ofFloat(disc, "alpha", 0f, 1f).setDuration(DISC_CHANGE_DURATION).start();
        }
        if (mDiscAnimator != null) {
            // Cancelling and then starting restarts the rotation at 0 degrees, whether the
            // animator was running, paused or idle.
            mDiscAnimator.cancel();
            mDiscAnimator.start();
        }
    }

    public void next() {
        notifyMusicStatusChanged(MusicChangedStatus.NEXT);
    }

    public void last() {
        notifyMusicStatusChanged(MusicChangedStatus.LAST);
    }

    private void startDiscAnimator() {
        if (mDiscAnimator == null) {
            return;
        }
        // A paused animator resumes at its angle; one never started, or cancelled, starts from 0;
        // a running one is left alone.
        if (mDiscAnimator.isPaused()) {
            mDiscAnimator.resume();
        } else if (!mDiscAnimator.isStarted()) {
            mDiscAnimator.start();
        }
    }

    private void pauseDiscAnimator() {
        if (mDiscAnimator != null) {
            mDiscAnimator.pause();
        }
    }

    private void notifyMusicStatusChanged(MusicChangedStatus status) {
        if (mIPlayInfo != null) {
            mIPlayInfo.onMusicChanged(status);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The rotation repeats without end, so it is cancelled here once the view leaves the
        // window.
        if (mDiscAnimator != null) {
            mDiscAnimator.cancel();
        }
    }

    @Override
    public void scrollStart() {
    }

    @Override
    public void scrollNext(int currentPosition) {
        // Only the direction is reported; mIsPlaying and the strip are not touched.
        next();
    }

    @Override
    public void scrollLast(int currentPosition) {
        last();
    }
}
