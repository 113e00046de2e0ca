/*
 * Shows one music group as a single-section list: a header with the group's name, image, song
 * count and a play-all control, then one row per song, then an empty footer. Tapping play-all or a
 * song stores the group id in SpData and opens PlayActivity with the whole song list and a start
 * index. Everything reads the one MusicGroup passed to the constructor, so the song order there is
 * the order PlayActivity receives.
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
import com.valnotor.island.data.model.MusicGroup;
import com.valnotor.island.ui.activity.PlayActivity;
import com.valnotor.island.ui.adapter.viewholders.CountFooterViewHolder;
import com.valnotor.island.ui.adapter.viewholders.DailyRecommendHeaderViewHolder;
import com.valnotor.island.ui.adapter.viewholders.MusicGroupItemViewHolder;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.io.Serializable;

public class DailyRecommendSectionAdapter extends SectionedRecyclerViewAdapter<DailyRecommendHeaderViewHolder, MusicGroupItemViewHolder, CountFooterViewHolder> {
    protected Context context = null;

    private MusicGroup mMusicGroupDetail;

    public DailyRecommendSectionAdapter(Context context, MusicGroup musicGroup) {
        this.context = context;
        this.mMusicGroupDetail = musicGroup;
    }

    /**
     * There is always exactly one section, so every item position equals the song's index in
     * getSongs.
     */
    @Override
    protected int getSectionCount() {
        return 1;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Any other section index counts zero items.
        if (section == 0) {
            return mMusicGroupDetail.getSongs().size();
        } else {
            return 0;
        }
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected DailyRecommendHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.view_daily_recommend_header, parent, false);
        return new DailyRecommendHeaderViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(DailyRecommendHeaderViewHolder holder, int section) {
        // The header's count is the song list size, for example 20 for a group of 20 songs.
        holder.render(mMusicGroupDetail.getGroup_name(), mMusicGroupDetail.getGroup_image(), mMusicGroupDetail.getSongs().size());
        holder.dailyallplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group id is saved before launch so that views comparing SpData's group id,
                // such as the FM list's playing marker, see this group as the one playing.
                SpData.inc().setGroupId(mMusicGroupDetail.getGroup_id());
                Intent i = new Intent(App.getContext(), PlayActivity.class);
                // This cast needs the list from getSongs to be Serializable at runtime, or it
                // throws ClassCastException.
                i.putExtra("orgMusicList", (Serializable) mMusicGroupDetail.getSongs());
                i.putExtra("selectIndex", 0);
                // Play-all starts at index 0 and passes song id 0 rather than a real song id.
                i.putExtra("orgSong_id", 0);
                // The new-task flag is required because the activity is started from the
                // application context, not from an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getContext().startActivity(i);
            }
        });
    }

    @Override
    protected CountFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.view_count_footer, parent, false);
        return new CountFooterViewHolder(view);
    }

    @Override
    protected MusicGroupItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.listview_music_list_item, parent, false);
        return new MusicGroupItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(MusicGroupItemViewHolder holder, int section, final int position) {
        final MusicData musicData = mMusicGroupDetail.getSongs().get(position);
        holder.render(position, mMusicGroupDetail.getGroup_id(), musicData.getSong_id(), musicData.getSong_name(), musicData.getSinger());
        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpData.inc().setGroupId(mMusicGroupDetail.getGroup_id());
                Intent i = new Intent(App.getContext(), PlayActivity.class);
                i.putExtra("orgMusicList", (Serializable) mMusicGroupDetail.getSongs());
                // Both the list index and the song id are sent; tapping the third row, for
                // example, sends selectIndex 2 and that song's id.
                i.putExtra("selectIndex", position);
                i.putExtra("orgSong_id", musicData.getSong_id());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getContext().startActivity(i);
            }
        });
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return true;
    }

    @Override
    protected void onBindSectionFooterViewHolder(CountFooterViewHolder holder, int section) {

    }
}
