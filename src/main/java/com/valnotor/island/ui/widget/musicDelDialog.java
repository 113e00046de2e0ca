/*
 * Bottom sheet that offers delete or cancel for one song. Delete first calls the ItemClickListener
 * with the row position and dismisses the sheet. It then removes the song from the AppData
 * collection chosen by flag, saves with AppSaveData.write and posts a MessageEvent on EventBus.
 * Cancel only dismisses.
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
import android.widget.TextView;

import com.valnotor.island.R;
import com.valnotor.island.data.AppData;
import com.valnotor.island.data.AppSaveData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class musicDelDialog extends Dialog {

    private Context mContext;
    private MusicData musicData;
    private TextView music_del;
    private ItemClickListener itemClickListener;
    private TextView mCancelTv;
    /**
     * These hold stored copies of flag and groupId; the delete handler reads flag from the
     * constructor parameter directly.
     */
    private long mTypeNum;
    private int position;
    private long mGroupId;

    public interface ItemClickListener {
        void OnItemClick(int position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * flag picks which collection to delete from, position is passed back to the listener, and
     * groupId is used only when flag is 3.
     */
    public musicDelDialog(Context context, final MusicData data, final long flag, final int position, long groupId) {
        super(context, R.style.WinDialog);

        mContext = context;
        musicData = data;
        mGroupId = groupId;
        mTypeNum = flag;
        this.position = position;

        setContentView(R.layout.dialog_music_del);
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.BottomDialogAnimStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Resources resources = mContext.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        lp.width = displayMetrics.widthPixels;
        dialogWindow.setGravity(Gravity.BOTTOM);


        music_del = (TextView) findViewById(R.id.music_del);
        mCancelTv = (TextView) findViewById(R.id.cancel);

        music_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setItemClickListener must be called before this button is tapped, because the
                // listener is called without a null check.
                itemClickListener.OnItemClick(position);
                dismiss();
                // 1: downloads, 2: history, 3: user-created group
                if (flag == 1) {
                    AppData.inc().delDownLoad(data);
                }
                if (flag == 2) {
                    AppData.inc().delHistory(data);
                }
                if (flag == 3) {
                    // The group id is passed as its decimal string.
                    AppData.inc().removeCreateGroupSong(String.valueOf(mGroupId),data);
                }

                // The save and the event run for every flag, including values outside 1 to 3 that
                // remove nothing.
                AppSaveData.write();

                EventBus.getDefault().post(new MessageEvent(true));

            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
