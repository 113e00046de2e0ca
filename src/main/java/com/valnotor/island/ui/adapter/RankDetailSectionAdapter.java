/*
 * Builds a sectioned RecyclerView for one rank: a single section whose header shows the rank's
 * update time, logo, background and song count, one item per song, and a footer. Both the header's
 * play-all control and each song row store the rank id in SpData as the group id. Each then starts
 * PlayActivity with the whole song list plus a start index and song id. Header, item and footer
 * views come from separate layouts and are handed to their view holder types for rendering.
 */
package com.valnotor.island.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnotor.island.App;
import com.valnotor.island.R;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.data.model.RankData;
import com.valnotor.island.ui.activity.PlayActivity;
import com.valnotor.island.ui.adapter.viewholders.CountFooterViewHolder;
import com.valnotor.island.ui.adapter.viewholders.RankDetailHeaderViewHolder;
import com.valnotor.island.ui.adapter.viewholders.RankDetailItemViewHolder;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.io.Serializable;

public class RankDetailSectionAdapter extends SectionedRecyclerViewAdapter<RankDetailHeaderViewHolder, RankDetailItemViewHolder,CountFooterViewHolder> {

    protected Context context = null;
    private RankData mRankData;

    public RankDetailSectionAdapter(Context context, RankData rankData) {
        this.context = context;
        this.mRankData = rankData;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected int getSectionCount() {
        // With one section, the 0 check in getItemCountForSection picks the song count; any other
        // index reports no items.
        return 1;
    }

    @Override
    protected int getItemCountForSection(int section) {
        return section == 0 ? mRankData.getSongs().size() : 0;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // The section always ends with the count footer.
        return true;
    }



    @Override
    protected RankDetailHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the view the parent's layout
        // params without adding it; the RecyclerView attaches it itself.
        View view = getLayoutInflater().inflate(R.layout.view_rank_detail_header, parent, false);
        return new RankDetailHeaderViewHolder(view);
    }

    @Override
    protected CountFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.view_count_footer, parent, false);
        return new CountFooterViewHolder(view);
    }

    @Override
    protected RankDetailItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.listview_rank_detail_item, parent, false);
        return new RankDetailItemViewHolder(view);
    }

    /*设置歌单播放*/
    @Override
    protected void onBindSectionHeaderViewHolder(RankDetailHeaderViewHolder holder, int section) {
        holder.render( mRankData.getUpdate_time(), mRankData.getRank_logo(), mRankData.getRank_background(), mRankData.getSongs().size());
        holder.rankAllPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group id is stored before launching; it is the same stored id that
                // MusicListViewAdapter compares with its own group id to pick the highlighted row.
                SpData.inc().setGroupId(mRankData.getRank_id());
                Intent intent = new Intent(App.getContext(), PlayActivity.class);
                // The list is cast so the Serializable overload of putExtra is chosen; selectIndex
                // 0 and orgSong_id 0 start playback request at the first entry.
                intent.putExtra("orgMusicList", (Serializable) mRankData.getSongs());
                intent.putExtra("selectIndex", 0);
                intent.putExtra("orgSong_id", 0);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void onBindSectionFooterViewHolder(CountFooterViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(RankDetailItemViewHolder holder, int section, final int position) {
        // Here position is the index within the only section, so it indexes getSongs directly.
        final MusicData musicData = mRankData.getSongs().get(position);
        holder.render(position, mRankData.getRank_id(), musicData);
        /*设置歌曲播放*/
        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpData.inc().setGroupId(mRankData.getRank_id());
                Intent intent = new Intent(App.getContext(), PlayActivity.class);
                intent.putExtra("orgMusicList", (Serializable) mRankData.getSongs());
                // Unlike play-all, the tapped row passes its own index and song id; tapping the
                // third song sends selectIndex 2.
                intent.putExtra("selectIndex", position);
                intent.putExtra("orgSong_id", musicData.getSong_id());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getContext().startActivity(intent);
            }
        });
    }
}
