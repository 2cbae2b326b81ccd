/*
 * Lets job runners tell their service that a job, identified by its parameters, is finished.
 */
package W1;

import android.app.job.JobParameters;

/** A job service that can be told its job is done. */
public interface FinishableJobService {
    void finishJob(JobParameters params);
}
