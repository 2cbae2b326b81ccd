/*
 * Completion listener that counts a latch down once per completion, so a thread can wait on the
 * latch until tasks finish.
 */
package a2;

import java.util.concurrent.CountDownLatch;

/** Counts its latch down once the task it listens to has completed. */
public class LatchListener implements OnCompleteListener {
    private final CountDownLatch latch;

    public LatchListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onComplete(Task task) {
        // Runs once for each task it is added to, so a latch of count 2 opens after two tasks
        // complete.
        latch.countDown();
    }
}
