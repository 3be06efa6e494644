package core;

import java.io.IOException;
import java.util.HashMap;

/**
 * A request whose reply nobody reads: execute() sends it as ApiClient does, off the main thread.
 */
public final class RequestBuilder {
    public String url;
    public String api;
    public String methodType;
    public HashMap<String, Object> parameters;
    public boolean allowCache;

    public void execute() {
        // The URL is fixed when execute is called. methodType and parameters are read later, when
        // the thread runs.
        final String target = url + api;
        new Thread(() -> {
            try {
                ApiClient.send(target, methodType, parameters);
            } catch (IOException ignored) {
                // A log that could not be sent is dropped.
            }
        }).start();
    }
}
