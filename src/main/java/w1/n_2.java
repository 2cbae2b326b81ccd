package w1;

import android.content.Context;

import a2.p_2;
import messaging.SystemMessagingService;

/** The app's messenger to the system messaging service. */
public final class n_2 {
    private static n_2 instance;
    /** The id of the next request. */
    public int d;
    private final Context context;

    private n_2(Context context) {
        this.context = context;
    }

    /** The messenger of the context's app, one per app. */
    public static synchronized n_2 a(Context context) {
        if (instance == null) {
            instance = new n_2(context.getApplicationContext());
        }
        return instance;
    }

    /** Sends the request; the task completes with the service's answer. */
    public p_2 b(m_2 request) {
        p_2 task = new p_2();
        SystemMessagingService.send(context, request, task);
        return task;
    }
}
