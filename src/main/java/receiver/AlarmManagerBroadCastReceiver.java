/*
 * Scans fourteen file categories each time its alarm fires and notifies when the summed file count
 * has grown since the previous completed round. onReceive keeps the context and preferences, then
 * fetchData clears the stored total and starts one FetchDataTask per category with this receiver
 * as listener. Each count callback adds its fileCount to the stored total and bumps finishedTasks.
 * On the fourteenth callback the total is compared with the stored baseline, a notification may be
 * shown, and the total becomes the new baseline.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import com.teltetro.whatsweb.AppPreference;

import java.io.File;
import java.util.ArrayList;

import noti.ShowNotification;

import dalvoNor.FetchDataTask;
import dalvoNor.helper.CleanerUtils;
import dalvoNor.listener.CleanerHelperListner;

public class AlarmManagerBroadCastReceiver extends BroadcastReceiver implements CleanerHelperListner {
    private Context mContext;
    /**
     * Count callbacks seen in the current round; reset to 0 on reaching 14 so the next round
     * starts from zero.
     */
    private int finishedTasks=0;
    private MediaPlayer mp;
    private AppPreference preference;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext=context;
        preference=new AppPreference(mContext);
        fetchData();
        Log.d("AlarmManadCastReceiver","Hello onReceive manager alarm 001");
    }
    @Override
    public void onTaskFinished(ArrayList<File> arrayList,  int taskCode, String path) {
        Log.d("AlarmManagerReceiver","Hello onTaskFinished  009 "+taskCode+" "+path);

    }

    @Override
    public void onTaskFinished(int taskCode, int fileCount,long totalSize) {
        finishedTasks++;
        System.out.println("all pending "+finishedTasks);
        preference.setTotalFileSize(preference.getTotalFileSize()+fileCount);
        // All 14 fetch tasks have reported back
        if (finishedTasks==14){
            // Example: baseline 120 and callbacks summing to 135 give growth 15 and a notification
            // if enabled; a baseline of 0 means no earlier round, and a total at or below the
            // baseline shows nothing.
            if(preference.getTotalFileSizePrivious()!=0){
                if((preference.getTotalFileSize()-preference.getTotalFileSizePrivious())>0){
                    int growth=preference.getTotalFileSize()-preference.getTotalFileSizePrivious();
                    Log.d("AlarmManastReceiver","Hello onTaskFinished make toast "+growth);
                    if(preference.getNotification()){
                        ShowNotification.show_new_Notification(mContext,growth);
                    }
                }
            }
            // Runs even when no notification was shown, so each round is compared only with the
            // round before it.
            preference.setTotalFileSizePrivious(preference.getTotalFileSize());
            System.out.println("all done " );
            finishedTasks=0;
        }

    }

    @Override
    public void finishProgress( int i) {

    }

    private void fetchData(){
        // Reset before any task starts, because each callback adds its fileCount to this total.
        preference.setTotalFileSize(0);
        new FetchDataTask(this).executeTask(CleanerUtils.IMAGE);
        new FetchDataTask(this).executeTask(CleanerUtils.VIDEO);
        new FetchDataTask(this).executeTask(CleanerUtils.AUDIO);
        new FetchDataTask(this).executeTask(CleanerUtils.VOICE);
        new FetchDataTask(this).executeTask(CleanerUtils.DOC);
        new FetchDataTask(this).executeTask(CleanerUtils.DATABASE);
        new FetchDataTask(this).executeTask(CleanerUtils.GIF);
        new FetchDataTask(this).executeTask(CleanerUtils.PROFILEPIC);
        new FetchDataTask(this).executeTask(CleanerUtils.WALLPAPER);
        new FetchDataTask(this).executeTask(CleanerUtils.GIFSEND);
        new FetchDataTask(this).executeTask(CleanerUtils.VIDEOSEND);
        new FetchDataTask(this).executeTask(CleanerUtils.IMAGESEND);
        new FetchDataTask(this).executeTask(CleanerUtils.AUDIOSEND);
        new FetchDataTask(this).executeTask(CleanerUtils.DOCSEND);
    }
}
