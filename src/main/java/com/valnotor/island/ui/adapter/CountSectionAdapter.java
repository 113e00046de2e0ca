/*
 * Shows menus as sections of a sectioned RecyclerView: each section has a header naming the menu,
 * one item per group in that menu, and an empty footer. Tapping an item opens MusicListActivity
 * for that group. The library calls the count methods to lay out the sections, and it passes each
 * bind the section index plus the position within that section, which together index the same menu
 * list.
 */
package com.valnotor.island.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnotor.island.R;
import com.valnotor.island.data.model.MusicGroup;
import com.valnotor.island.data.model.MusicMenu;
import com.valnotor.island.ui.activity.MusicListActivity;
import com.valnotor.island.ui.adapter.viewholders.CountFooterViewHolder;
import com.valnotor.island.ui.adapter.viewholders.CountHeaderViewHolder;
import com.valnotor.island.ui.adapter.viewholders.CountItemViewHolder;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;

public class CountSectionAdapter extends SectionedRecyclerViewAdapter<CountHeaderViewHolder, CountItemViewHolder, CountFooterViewHolder> {
    protected Context context = null;
    private List<MusicMenu> musicAlbumList;

    public CountSectionAdapter(Context context, List<MusicMenu> musicAlbum) {
        this.context = context;
        this.musicAlbumList = musicAlbum;
    }

    /**
     * Section index maps straight to the menu list, so a menu with no groups yields a section with
     * only a header and a footer.
     */
    @Override
    protected int getItemCountForSection(int section) {
        return musicAlbumList.get(section).getGroups().size();
    }

    @Override
    protected int getSectionCount() {
        return musicAlbumList.size();
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected CountHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent,
                                                                            int viewType) {
        View view = getLayoutInflater()
                .inflate(R.layout.view_count_header, parent, false);
        return new CountHeaderViewHolder(view);
    }

    @Override
    protected CountFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent,
                                                                            int viewType) {
        View view = getLayoutInflater()
                .inflate(R.layout.view_count_footer, parent, false);
        return new CountFooterViewHolder(view);
    }

    @Override
    protected CountItemViewHolder onCreateItemViewHolder(ViewGroup parent,  int viewType) {
        View view = getLayoutInflater().inflate(R.layout.view_count_item, parent, false);
        return new CountItemViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(CountHeaderViewHolder holder,  int section) {
        holder.render(musicAlbumList.get(section).getMenu_name());
    }

    @Override
    protected void onBindItemViewHolder(CountItemViewHolder holder,  int section, int position) {
        // Position is relative to the section, so it indexes this menu's own group list, not the
        // flattened adapter.
        final MusicGroup musicGroup = musicAlbumList.get(section).getGroups().get(position);

        holder.render(musicGroup.getGroup_name(), musicGroup.getGroup_image());
        // A new listener replaces any listener on a recycled holder, so each tap uses the group
        // bound last.
        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转列表详情
                Intent i = new Intent(context, MusicListActivity.class);
                // Only the group id crosses to MusicListActivity, under the key musicGroupId, and
                // the receiving screen must read it with that same name.
                i.putExtra("musicGroupId", musicGroup.getGroup_id());
                context.startActivity(i);
            }
        });
    }

    /**
     * Every section gets a footer, and onBindSectionFooterViewHolder leaves it exactly as
     * inflated.
     */
    @Override
    protected boolean hasFooterInSection(int section) {
        return true;
    }

    @Override
    protected void onBindSectionFooterViewHolder(CountFooterViewHolder holder, int section) {

    }
}
