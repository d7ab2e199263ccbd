/*
 * Runs the cache upload as a scheduled job on a background AsyncTask. onStartJob starts JobTask
 * and returns true, so the job counts as running until jobFinished is called from the task or from
 * the upload callback. onStopJob cancels the task and returns true, which asks the system to
 * reschedule the job.
 */
package com.cm.base.infoc.base;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;
import android.os.Build;

import unnamed.Callback3;
import unnamed.Logger;

@TargetApi(21)//最低5.0以上才启用
public class MyJobService extends JobService {
    private JobTask jobTask;

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        Logger.debug("onStartJob");
        jobTask = new JobTask();
        jobTask.execute(jobParameters);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Logger.debug("onStopJob");
        if (jobTask != null) {
            jobTask.cancel(true);
        }
        return true;
    }

    final class JobTask extends AsyncTask<JobParameters, Void, Void> {
        private Void runJob(final JobParameters... params) {
            final InfocCacheReporter reporter = InfocCacheReporter.getInstance();

            // Without a reporter context nothing can be uploaded, so the job ends at once and asks
            // to be rescheduled.
            if (reporter.context == null) {
                Logger.error("\u521d\u59cb\u5316\u5931\u8d25\uff0c\u5173\u95edjobschedule");
                jobFinished(params[0], true);
                return null;
            }

            Logger.debug("jobschedule\u4e8b\u4ef6\u68c0\u67e5\u7f13\u5b58\u6570\u636e");
            // The job stays open until this callback runs after the upload attempt.
            reporter.reportCacheData(new Callback3() {
                @Override
                public final void invoke() {
                    Logger.debug("jobschedule\u6267\u884c\u4e0a\u62a5\u5b8c\u6210");
                    // From Android N on, the job ends with a reschedule request and scheduleJob
                    // queues it again. On older versions it simply ends.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //job执行完成
                        jobFinished(params[0], true);
                        reporter.scheduleJob();
                    } else {
                        jobFinished(params[0], false);
                    }
                }
            });
            return null;
        }

        @Override
        protected final Void doInBackground(JobParameters[] params) {
            return runJob(params);
        }
    }
}
