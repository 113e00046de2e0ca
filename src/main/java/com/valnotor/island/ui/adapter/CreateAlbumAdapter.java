/*
 * Fills list rows for music groups, each showing a cover image, a name and a song count. Rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.valnotor.island.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnotor.island.App;
import com.valnotor.island.R;
import com.valnotor.island.data.model.MusicGroup;

import java.util.List;

public class CreateAlbumAdapter extends BaseAdapter {
    private Context mContext;
    private List<MusicGroup> createAlbums;
    private LayoutInflater mlayoutInflater;

    public CreateAlbumAdapter(Context context, List<MusicGroup> albumns) {
        this.mContext = context;
        this.createAlbums = albumns;
        this.mlayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return createAlbums.size();
    }

    @Override
    public Object getItem(int i) {
        return createAlbums.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Recycled rows reuse the tagged holder, so image, name and count are all set again on every
     * call.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mlayoutInflater.inflate(R.layout.listview_create_album_item, null);
            holder = new ViewHolder();
            holder.mAlbumnImage = (ImageView) view.findViewById(R.id.albumn_image);
            holder.mAlbumnName = (TextView) view.findViewById(R.id.albumn_name);
            holder.mAlbumnNum = (TextView) view.findViewById(R.id.albumn_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // If the cover fails to load, the bundled like_music_bg image is shown instead.
        Glide.with(App.getContext()).load(createAlbums.get(i).getGroup_image()).error(R.mipmap.like_music_bg).into(holder.mAlbumnImage);
        holder.mAlbumnName.setText(createAlbums.get(i).getGroup_name());
        int songNum = createAlbums.get(i).getSongs().size();
        // A group with 12 songs shows 12首. An empty group clears the text so a recycled row keeps
        // no old count. getSongs must not return null, or size() throws.
        if (songNum > 0) {
            holder.mAlbumnNum.setText(createAlbums.get(i).getSongs().size() + "首");
        } else {
            holder.mAlbumnNum.setText("");
        }
        return view;
    }

    /**
     * Holds the row's three child views so lookups happen only when a row is inflated.
     */
    static class ViewHolder {
        public ImageView mAlbumnImage;
        public TextView mAlbumnName;
        public TextView mAlbumnNum;
    }
}
