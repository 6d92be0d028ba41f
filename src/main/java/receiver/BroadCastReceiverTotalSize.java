/*
 * Runs the fourteen-category scan when its alarm fires and notifies when the summed size has grown
 * since the previous completed round. fetchData clears the stored size sum, each count callback
 * adds its totalSize and counts itself, and the fourteenth callback compares the sum with the
 * stored baseline before making the sum the new baseline.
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

/**
 * Same flow as AlarmManagerBroadCastReceiver, but sums the long totalSize each task reports and
 * keeps its own baseline.
 */
public class BroadCastReceiverTotalSize extends BroadcastReceiver implements CleanerHelperListner {
    private Context mContext;
    /**
     * Callbacks seen in the current round; compared with 14, the number of tasks fetchData starts,
     * and reset to 0 once reached.
     */
    private int finishedTasks=0;
    private MediaPlayer mp;
    private AppPreference preference;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext=context;
        preference=new AppPreference(mContext);
        fetchData();
        Log.d("AlarmManadCastReceiver","Hello onReceive manager alarm 001 total");
    }
    @Override
    public void onTaskFinished(ArrayList<File> arrayList, int taskCode, String path) {
        Log.d("AlarmManagerReceiver","Hello onTaskFinished  009total "+taskCode+" "+path);
    }

    @Override
    public void onTaskFinished(int taskCode, int fileCount,long totalSize) {
        // fileCount is ignored here; only the long totalSize is summed, through the long-valued
        // preference.
        finishedTasks++;
        System.out.println("all pending total "+finishedTasks+" "+totalSize );
        preference.setTotalFileSizeCount(preference.getTotalFileSizeCount()+totalSize);
        // All 14 fetch tasks have reported back
        if (finishedTasks==14){
            // Example: baseline 5,000,000 and a new sum of 5,400,000 give growth 400,000, passed
            // to show_new_Notification_Total_Data when notifications are on; a 0 baseline means no
            // earlier round, so only the baseline is recorded.
            if(preference.getTotalFileSizePriviousCount()!=0l){
                if((preference.getTotalFileSizeCount()-preference.getTotalFileSizePriviousCount())>0){
                    long growth=preference.getTotalFileSizeCount()-preference.getTotalFileSizePriviousCount();
                    Log.d("AlarmManastReceiver","Hello onTaskFinished make toast "+growth);
                    if(preference.getNotification()){
                        ShowNotification.show_new_Notification_Total_Data(mContext,growth);
                    }
                }
            }
            // Updated on every completed round, including when the sum shrank, so the next
            // comparison is against this round's sum.
            preference.setTotalFileSizePriviousCount(preference.getTotalFileSizeCount());
            System.out.println("all done " );
            finishedTasks=0;
        }
    }

    @Override
    public void finishProgress(int pageIndex) {

    }

    private void fetchData(){
        // Cleared before the tasks start, since every callback adds its totalSize to it.
        preference.setTotalFileSizeCount(0l);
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
