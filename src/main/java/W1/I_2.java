package W1;

import android.os.RemoteException;

/** The measurement service as its clients call it. */
public interface I_2 {
    /** The app instance id of the app. */
    String F(V1_2 app) throws RemoteException;

    /** Reports the outcome of a client upload. */
    void z(V1_2 app, d_2 status) throws RemoteException;
}
