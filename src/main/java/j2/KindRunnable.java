package j2;

/** Runs a small action chosen by {@link #kind}; 17 hands b to the consumer a ({@code N.ValueReceiver}). */
public final class KindRunnable implements Runnable {
    public final int kind;
    private final Object a;
    private final Object b;

    public KindRunnable(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            case 17:
                ((N.ValueReceiver) a).accept(b);
                break;
        }
    }
}
