/*
 * Declares a job service whose start and stop callbacks both return false, so each job counts as
 * finished at once and is not rescheduled on stop.
 */
package com.calldorado.permissions.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class InitJobService extends JobService {

    private static final String TAG_NAME = InitJobService.class.getSimpleName();

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
