/*
 * Registers a periodic job that runs RegisterJobService every 15 minutes and persists across
 * reboots, unless that service's static flag says it is already running. The JobScheduler is
 * looked up once and kept in a static field.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.android.volley.RegisterJobService;

public class JobSchedulerHelper {

    /**
     * A fixed id means scheduling again replaces the existing job instead of adding a second one.
     */
    public static final int JOB_ID = 801;
    /**
     * 900000 ms is 15 minutes.
     */
    public static final long PERIOD_MILLIS = 900000L;

    public static JobScheduler jobScheduler = null;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void scheduleJob(Context context) {
        if (!RegisterJobService.Register_Job_Service_Running) {
            try {
                JobScheduler scheduler = getJobScheduler(context);
                JobInfo info = new JobInfo.Builder(JOB_ID, new ComponentName(context, RegisterJobService.class))
                        .setPeriodic(PERIOD_MILLIS).setPersisted(true).build();
                // Any exception here is ignored, so a failed schedule returns normally with no
                // signal.
                scheduler.schedule(info);
            } catch (Exception e) {
            }
        }
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static JobScheduler getJobScheduler(Context context) {
        // The service from the first context passed in is cached and reused on later calls.
        if (jobScheduler == null) {
            jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        }
        return jobScheduler;
    }

}
