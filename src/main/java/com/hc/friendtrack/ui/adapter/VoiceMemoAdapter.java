/*
 * Lists recorded voice files by path, showing each file's duration and a date read from its file
 * name.
 */
package com.hc.friendtrack.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hc.friendtrack.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VoiceMemoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public VoiceMemoAdapter(List<String> mDatas, Context context) {
        super(R.layout.item_voice_memo, mDatas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String path) {
        String time = "";
        // Each bind opens and prepares a player just to read the duration. On IOException the
        // time stays empty and the player is released.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            long total = mediaPlayer.getDuration();
            long minutes = TimeUnit.MILLISECONDS.toMinutes(total);
            // Seconds are the remainder after whole minutes: 125000 ms gives 2 minutes and 125 −
            // 120 = 5 seconds, formatted as "02:05".
            long seconds = TimeUnit.MILLISECONDS.toSeconds(total) - TimeUnit.MINUTES.toSeconds(minutes);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            time = String.format("%02d:%02d", minutes,seconds);
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
        // The file name without its ".mp4" suffix must be a count of epoch milliseconds; a
        // non-numeric name makes Long.valueOf throw NumberFormatException during bind.
        String name = new File(path).getName();
        if (name.endsWith(".mp4")){
            name = name.substring(0, name.length()-4);
        }
        name = getCurrentTime(Long.valueOf(name));
        helper.setText(R.id.tv_voice_time,time)
                .setText(R.id.tv_voice_name,name);
    }

    /**
     * Formats epoch milliseconds as year/month/day hour:minute:second in the device's default time
     * zone, building a new formatter on each call.
     */
    public String getCurrentTime(long i) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date curDate = new Date(i);
        return simpleDateFormat.format(curDate);
    }
}
