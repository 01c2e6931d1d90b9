package app.measurement2;

import android.os.RemoteException;

import java.util.List;

/**
 * The measurement service's calls for conditional user properties.
 */
public interface IMeasurementService {
    /**
     * Both queries go across the service connection and can throw RemoteException.
     */
    List getConditionalUserProperties(String name, String appId, AppRequestContext context) throws RemoteException;

    List getConditionalUserPropertiesByOrigin(String origin, String name, String appId) throws RemoteException;
}
