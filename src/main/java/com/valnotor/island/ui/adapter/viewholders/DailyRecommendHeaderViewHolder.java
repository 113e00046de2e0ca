/*
 * Renders the daily recommendation header. render writes the song count in parentheses and today's
 * month and day, then starts a DownloadImageTask for the cover URL. The task runs
 * loadImageFromNetwork on a worker thread. Its onPostExecute then runs on the main thread, blurs
 * the downloaded bitmap and sets it as mRootLayout's background. The public dailyallplay layout is
 * exposed so that code outside this package can reach it.
 */
package com.valnotor.island.ui.adapter.viewholders;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valnotor.island.R;
import com.valnotor.island.uitls.BlurUtil;
import com.valnotor.island.uitls.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.TimeZone;

public class DailyRecommendHeaderViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.group_total_size_tv)
    TextView mGroupTotalSize;
    @Bind(R.id.rootLayout)
    LinearLayout mRootLayout;

    public DailyRecommendHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Bind(R.id.month)
    TextView mMonth;
    @Bind(R.id.day)
    TextView mDay;

    public void render(String title, String coverUrl, int totalSize) {
        // For example, a count of 12 is shown as "(12)".
        mGroupTotalSize.setText("(" + totalSize + ")");
        // The date is read in the fixed GMT+08:00 zone rather than the device's zone, so the day
        // shown follows that offset.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // Calendar.MONTH counts from 0, so adding 1 gives the calendar month. In March, 2 becomes
        // 3 and "%02d" shows it as "03". A date of 7 is shown as "/07".
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        mMonth.setText(String.format("%02d", month));
        mDay.setText("/" + String.format("%02d", day));
        // Each render starts a new task. The background changes only when the download finishes,
        // and only if it produced an image.
        new DownloadImageTask().execute(coverUrl);
    }

    @Bind(R.id.daily_all_play)
    public LinearLayout dailyallplay;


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
                    // BlurUtil.doBlur is called with the fixed arguments 20 and 5. The bitmap it
                    // returns is wrapped in a new BitmapDrawable and used as the background.
                    Bitmap bmDst = BlurUtil.doBlur(bmSrc, 20, 5);

                    Drawable previewBg = new BitmapDrawable(bmDst);

                    mRootLayout.setBackgroundDrawable(previewBg);
                }
            }
        }
    }
}
