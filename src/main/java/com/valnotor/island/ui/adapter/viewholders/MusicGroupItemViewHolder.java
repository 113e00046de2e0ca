/*
 * Shows one song row in a group list. render sets the row number, song name and singer. It colors
 * the number and the title with a highlight color when the stored playing song and group match
 * this row, and with a default color otherwise. mRootLayout is public so that code outside this
 * package can reach the row.
 */
package com.valnotor.island.ui.adapter.viewholders;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valnotor.island.R;
import com.valnotor.island.data.SpData;

public class MusicGroupItemViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.item_root_layout)
    public LinearLayout mRootLayout;

    public MusicGroupItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Bind(R.id.order_tv)
    TextView mOrderTV;
    @Bind(R.id.song_name_tv)
    TextView mSongNameTV;
    @Bind(R.id.singer_tv)
    TextView mSongSingerTV;

    public void render(int index, long groupId, long songId, String songName, String singerName) {
        //判断歌单和歌曲id是否与正在播放的一致
        long id = SpData.inc().getPlayDataSongId();
        long gId = SpData.inc().getGroupId();
        // Both ids must match, so the same song shown under another group is not highlighted. The
        // singer text color is never changed here.
        if (id == songId && gId == groupId) {
            mOrderTV.setTextColor(Color.parseColor("#165dab"));
            mSongNameTV.setTextColor(Color.parseColor("#165dab"));
        } else {
            mOrderTV.setTextColor(Color.parseColor("#1c0808"));
            mSongNameTV.setTextColor(Color.parseColor("#1c0808"));
        }
        // index is zero-based, so position 0 is shown as "1".
        mOrderTV.setText((index + 1) + "");
        mSongNameTV.setText(songName);
        mSongSingerTV.setText(singerName);
    }
}
