package a2;

import java.util.concurrent.CountDownLatch;

/** Counts its latch down once the task it listens to has completed. */
public class l_2 implements OnCompleteListener {
    private final CountDownLatch latch;

    public l_2(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onComplete(p_2 task) {
        latch.countDown();
    }
}
