package Q1;

import a2.p_2;

/** Task helpers. */
public final class h4 {
    /** A task already completed with the value. */
    public static p_2 e(Object value) {
        p_2 task = new p_2();
        task.setResult(value);
        return task;
    }
}
