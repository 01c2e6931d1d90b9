/*
 * Opens the URL, reads the status and the whole body, then calls the handler's onResponse exactly
 * once. On success it passes a null error and the body bytes. On failure it passes the caught
 * exception and a null body. The connection is disconnected in every case.
 */
package app.measurement2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET request for a package; the status and body (or the failure) go to the handler.
 */
public final class NetworkRequestTask implements Runnable {
    private final NetworkClient network;
    private final String packageName;
    private final URL url;
    private final DeepLinkResponseHandler handler;

    public NetworkRequestTask(NetworkClient network, String packageName, URL url, DeepLinkResponseHandler handler) {
        this.network = network;
        this.packageName = packageName;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Stays 0 if the request fails before any reply arrives. Once getResponseCode has
        // returned, a later failure, such as reading the body of an error status, still reports
        // that status.
        int status = 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(61000);
            status = connection.getResponseCode();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            handler.onResponse(packageName, status, null, body.toByteArray());
        } catch (Exception e) {
            handler.onResponse(packageName, status, e, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
