package W1;

import android.os.RemoteException;

/** The measurement service as its clients call it. */
public interface MeasurementApi {
    /** The app instance id of the app. */
    String getAppInstanceId(AppMetadata app) throws RemoteException;

    /** Reports the outcome of a client upload. */
    void updateUploadStatus(AppMetadata app, UploadOutcome status) throws RemoteException;
}
