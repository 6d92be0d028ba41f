// Stand-in for the caller-ID SDK's ad-loading job (Android O and up): the scheduled job makes the
// same load request as AdLoadingService.
package com.calldorado.android.ad;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

public class AdLoadingJobService extends JobService {

    private static final int JOB_ID = 0xCD0;

    public static void schedule(Context context, String source) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("source", source);
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, AdLoadingJobService.class))
                .setOverrideDeadline(0)
                .setExtras(extras)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        AdLoadingService.load(this, params.getExtras().getString("source"));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
