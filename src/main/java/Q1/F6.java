package Q1;

/** Hands an event, with the reporter's tag, to the reporter. */
public final class F6 implements Runnable {
    public final J6 reporter;
    public final J2.f_2 event;
    public final O4 key;
    public final String tag;
    public final int kind;

    public F6(J6 reporter, J2.f_2 event, O4 key, String tag, int kind) {
        this.reporter = reporter;
        this.event = event;
        this.key = key;
        this.tag = tag;
        this.kind = kind;
    }

    @Override
    public void run() {
        synchronized (reporter.k) {
            reporter.k.add(this);
        }
    }
}
