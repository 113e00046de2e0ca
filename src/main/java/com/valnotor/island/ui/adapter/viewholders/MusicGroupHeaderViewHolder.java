/*
 * Renders the header of a music group. render sets the group name and the count in parentheses,
 * and loads the cover into mGroupCover through Glide. It also starts a DownloadImageTask with the
 * same cover URL. The task fetches the image on a worker thread with loadImageFromNetwork, then
 * blurs it on the main thread and makes it mRootLayout's background. allplay is public so that
 * code outside this package can reach it.
 */
package com.valnotor.island.ui.adapter.viewholders;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.valnotor.island.uitls.BlurUtil;
import com.valnotor.island.uitls.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class MusicGroupHeaderViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.group_cover_iv)
    ImageView mGroupCover;
    @Bind(R.id.group_name_tv)
    TextView mGroupName;
    @Bind(R.id.group_total_size_tv)
    TextView mGroupTotalSize;
    @Bind(R.id.rootLayout)
    LinearLayout mRootLayout;

    public MusicGroupHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void render(String name, String coverUrl, int totalSize) {
        mGroupName.setText(name);
        // The same coverUrl is fetched twice: Glide shows it as the cover image, and the task
        // started below downloads it again for the blurred background.
        Glide.with(App.getContext()).load(coverUrl).into(mGroupCover);
        // For example, a count of 30 is shown as "(30)".
        mGroupTotalSize.setText("(" + totalSize + ")");
        // The task finishes after render returns. The background changes only if the download
        // produced an image.
        new DownloadImageTask().execute(coverUrl);
    }

    @Bind(R.id.all_play)
    public LinearLayout allplay;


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
     * Downloads the cover image and sets a blurred copy as the header background.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {
        @Override
        protected Drawable doInBackground(String... url) {
            // Only the first URL passed to execute is downloaded.
            return loadImageFromNetwork(url[0]);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // When the download fails, the result is null and the header keeps its current
            // background.
            if (result != null) {
                BitmapDrawable drawable = (BitmapDrawable) result;
                if (drawable != null) {

                    Bitmap bmSrc = drawable.getBitmap();
                    // BlurUtil.doBlur is called with the fixed arguments 20 and 5. The blurred
                    // bitmap it returns is wrapped in a new BitmapDrawable and used as the
                    // background.
                    Bitmap bmDst = BlurUtil.doBlur(bmSrc, 20, 5);

                    Drawable previewBg = new BitmapDrawable(bmDst);

                    mRootLayout.setBackgroundDrawable(previewBg);
                }
            }
        }
    }
}
