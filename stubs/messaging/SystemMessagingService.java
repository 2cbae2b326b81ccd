package messaging;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's system messaging service (not available here): keeps each request it
 * gets, for reading back, and answers it with an empty reply.
 */
public final class SystemMessagingService {
    public static final List<w1.MessageRequest> requests = new ArrayList<>();

    public static void send(Context from, w1.MessageRequest request, a2.Task reply) {
        synchronized (requests) {
            requests.add(request);
        }
        // Set before send returns; a real system service replies later, over IPC.
        reply.setResult(new Bundle());
    }
}
