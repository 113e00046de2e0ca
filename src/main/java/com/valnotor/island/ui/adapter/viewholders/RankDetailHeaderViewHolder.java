/*
 * Renders the header of a ranking detail list. render loads the cover through Glide, writes the
 * count in parentheses and the update time as a date, then starts a DownloadImageTask for a
 * separate background URL. The task fetches the image on a worker thread with
 * loadImageFromNetwork. Unlike the other header holders, it sets the image as mRootLayout's
 * background unchanged, without blurring it.
 */
package com.valnotor.island.ui.adapter.viewholders;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valnotor.island.App;
import com.valnotor.island.R;
import com.valnotor.island.uitls.DateUtils;
import com.valnotor.island.uitls.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RankDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.group_cover_iv)
    ImageView mGroupCover;
    @Bind(R.id.group_total_size_tv)
    TextView mGroupTotalSize;
    @Bind(R.id.rootLayout)
    LinearLayout mRootLayout;
    @Bind(R.id.update_time)
    TextView mUpdateTime;

    public RankDetailHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void render(long time, String coverUrl, String backUrl, int totalSize) {
        Glide.with(App.getContext()).load(coverUrl).into(mGroupCover);
        mGroupTotalSize.setText("(" + totalSize + ")");
        // The label is followed by the date string that DateUtils.stampToDate returns for the time
        // value.
        mUpdateTime.setText("最近更新：" + DateUtils.stampToDate(time));
        // The background uses backUrl, not coverUrl. It changes only after the download finishes,
        // and only if the download produced an image.
        new DownloadImageTask().execute(backUrl);
    }

    @Bind(R.id.rank_all_play)
    public LinearLayout rankAllPlay;

    /**
     * Opens the URL, decodes the stream into a Drawable, and closes the stream through
     * try-with-resources. If an IOException occurs or decoding gives no image, it logs the outcome
     * and returns null.
     */
    private Drawable loadImageFromNetwork(String imageUrl) {
        Drawable drawable = null;
        try (InputStream in = new URL(imageUrl).openStream()) {
            drawable = Drawable.createFromStream(in, null);
        } catch (IOException e) {
            Debug.d("coverdebug" + e.getMessage());
        }

        if (drawable == null) {
            Debug.d("coverdebugnull drawable");
        } else {
            Debug.d("coverdebugnot null drawable");
        }

        return drawable;
    }

    /**
     * Downloads the background image and sets it as the header background.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {
        @Override
        protected Drawable doInBackground(String... url) {
            // Only the first URL passed to execute is downloaded.
            return loadImageFromNetwork(url[0]);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // When the download fails, the result is null and the current background stays.
            // Otherwise the decoded Drawable is used as is.
            if (result != null) {
                mRootLayout.setBackgroundDrawable(result);
            }
        }
    }
}
