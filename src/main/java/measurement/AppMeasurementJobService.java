/*
 * Hands each job to a MultiTaskRunnable posted on the main looper and reports completion through
 * finishJob. finishJob calls jobFinished without asking for a reschedule.
 */
package measurement;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import app.tasks.MultiTaskRunnable;

/** The app's measurement upload job service: each job is finished once processed. */
public class AppMeasurementJobService extends JobService implements W1.FinishableJobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(new R2.JobRunner(this), new W1.MeasurementLog(), params, 9));
        // Returning true tells the system the job keeps running after this method returns, so
        // finishJob must be called later.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public void finishJob(JobParameters params) {
        jobFinished(params, false);
    }
}
