/*
 * Bottom-anchored share sheet with four slots loaded from dialog_share. The caller fills a slot
 * with setData, which shows it with an icon and label. A tap on a slot reports its number through
 * PlayActivity.ShareInterface. setData and onClick handle only slots 1 and 2.
 */
package com.valnotor.island.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnotor.island.R;
import com.valnotor.island.ui.activity.PlayActivity;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private PlayActivity.ShareInterface mShareInterface;
    private Context mContext;
    private ImageView imageView1,imageView2,imageView3,imageView4;
    private TextView textView1,textView2,textView3,textView4;
    private LinearLayout mClick1,mClick2,mClick3,mClick4;

    public ShareDialog(Context context, PlayActivity.ShareInterface shareInterface) {
        super(context, R.style.WinDialog);

        mContext = context;
        mShareInterface = shareInterface;

        // The content view has to be set before findViewById, which finds nothing without it.
        setContentView(R.layout.dialog_share);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Resources resources = mContext.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Sets the window's attribute width to the full display width in pixels and anchors the
        // window to the bottom edge.
        lp.width = displayMetrics.widthPixels;
        dialogWindow.setGravity(Gravity.BOTTOM);


        mClick1 = (LinearLayout) findViewById(R.id.clickShare1);
        mClick2 = (LinearLayout) findViewById(R.id.clickShare2);
        mClick3 = (LinearLayout) findViewById(R.id.clickShare3);
        mClick4 = (LinearLayout) findViewById(R.id.clickShare4);

        imageView1 = (ImageView) findViewById(R.id.share_img1);
        imageView2 = (ImageView) findViewById(R.id.share_img2);
        imageView3 = (ImageView) findViewById(R.id.share_img3);
        imageView4 = (ImageView) findViewById(R.id.share_img4);
        textView1 = (TextView) findViewById(R.id.share_txt1);
        textView2 = (TextView) findViewById(R.id.share_txt2);
        textView3 = (TextView) findViewById(R.id.share_txt3);
        textView4 = (TextView) findViewById(R.id.share_txt4);

        // All four slots share this dialog as their click listener, and onClick tells them apart
        // by view id.
        mClick1.setOnClickListener(this);
        mClick2.setOnClickListener(this);
        mClick3.setOnClickListener(this);
        mClick4.setOnClickListener(this);


    }

    /**
     * An index of 1 or 2 selects the slot, and any other index is ignored. The icon is set as the
     * ImageView's background, not as its image source.
     */
    public void setData(int index, int resId, String name) {
        switch (index) {
            case 1:
                mClick1.setVisibility(View.VISIBLE);
                imageView1.setBackgroundResource(resId);
                textView1.setText(name);
                break;
            case 2:
                mClick2.setVisibility(View.VISIBLE);
                imageView2.setBackgroundResource(resId);
                textView2.setText(name);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // With no share interface every click is ignored, and this handler does not dismiss the
        // dialog in either case.
        if (null == mShareInterface) return;

        // Only clickShare1 and clickShare2 map to share(1) and share(2); taps on the third and
        // fourth slots do nothing.
        switch (v.getId()) {
            case R.id.clickShare1:
                mShareInterface.share(1);
                break;
            case R.id.clickShare2:
                mShareInterface.share(2);
                break;
        }

    }
}
