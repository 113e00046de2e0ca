/*
 * Renders a single music group as one section: a header showing the group name, image and song
 * count with an all-play control, a row for each song, and an empty footer. Both the header
 * control and each song row save the group id to SpData and launch PlayActivity with the complete
 * song list plus where to start. All data comes from the MusicGroup given at construction, and its
 * song list order is what PlayActivity receives.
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
import com.valnotor.island.ui.adapter.viewholders.MusicGroupHeaderViewHolder;
import com.valnotor.island.ui.adapter.viewholders.MusicGroupItemViewHolder;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.io.Serializable;

public class MusicGroupSectionAdapter extends SectionedRecyclerViewAdapter<MusicGroupHeaderViewHolder, MusicGroupItemViewHolder, CountFooterViewHolder> {
    protected Context context = null;

    private MusicGroup mMusicGroupDetail;

    public MusicGroupSectionAdapter(Context context, MusicGroup musicGroup) {
        this.context = context;
        this.mMusicGroupDetail = musicGroup;
    }

    @Override
    protected int getSectionCount() {
        // Fixed at one section, so an item's position within it is also its index into getSongs.
        return 1;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Sections other than 0 report no items.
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
    protected MusicGroupHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.view_music_group_header, parent, false);
        return new MusicGroupHeaderViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(MusicGroupHeaderViewHolder holder, int section) {
        // The count shown is the size of the song list, so a group of 8 songs shows 8.
        holder.render(mMusicGroupDetail.getGroup_name(), mMusicGroupDetail.getGroup_image(), mMusicGroupDetail.getSongs().size());
        holder.allplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving the group id first lets any view that checks SpData's group id, such as
                // the FM list's playing marker, treat this group as the one now playing.
                SpData.inc().setGroupId(mMusicGroupDetail.getGroup_id());
                Intent i = new Intent(App.getContext(), PlayActivity.class);
                // The list from getSongs must be Serializable at runtime for this cast, otherwise
                // ClassCastException is thrown.
                i.putExtra("orgMusicList", (Serializable) mMusicGroupDetail.getSongs());
                i.putExtra("selectIndex", 0);
                // The all-play path begins at index 0 with song id 0 in place of a real id.
                i.putExtra("orgSong_id", 0);
                // Starting an activity from the application context instead of an Activity
                // requires this new-task flag.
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
        // The position parameter is final so the anonymous listener below can capture it for the
        // row it was bound to.
        final MusicData musicData = mMusicGroupDetail.getSongs().get(position);
        holder.render(position, mMusicGroupDetail.getGroup_id(), musicData.getSong_id(), musicData.getSong_name(), musicData.getSinger());
        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpData.inc().setGroupId(mMusicGroupDetail.getGroup_id());
                Intent i = new Intent(App.getContext(), PlayActivity.class);
                i.putExtra("orgMusicList", (Serializable) mMusicGroupDetail.getSongs());
                // Index and song id travel together; tapping the fifth row, for example, sends
                // selectIndex 4 along with that song's id.
                i.putExtra("selectIndex", position);
                i.putExtra("orgSong_id", musicData.getSong_id());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getContext().startActivity(i);
            }
        });
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // A footer is added to the single section and left unbound.
        return true;
    }

    @Override
    protected void onBindSectionFooterViewHolder(CountFooterViewHolder holder, int section) {

    }
}
