package W1;

import android.app.job.JobParameters;

/** A job service that can be told its job is done. */
public interface t1_2 {
    void c(JobParameters params);
}
