/*
 * A process-wide singleton that hands each request to SystemMessagingService, together with the
 * application context and a new task for the answer.
 */
package w1;

import android.content.Context;

import a2.Task;
import messaging.SystemMessagingService;

/** The app's messenger to the system messaging service. */
public final class MessagingClient {
    private static MessagingClient instance;
    /** The id of the next request. */
    public int nextRequestId;
    private final Context context;

    private MessagingClient(Context context) {
        this.context = context;
    }

    /** The messenger of the context's app, one per app. */
    public static synchronized MessagingClient getInstance(Context context) {
        // The synchronized check-then-create makes one instance even when first calls run
        // concurrently; later calls ignore their context.
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold an activity alive.
            instance = new MessagingClient(context.getApplicationContext());
        }
        return instance;
    }

    /** Sends the request; the task completes with the service's answer. */
    public Task send(MessageRequest request) {
        Task task = new Task();
        SystemMessagingService.send(context, request, task);
        return task;
    }
}
