package core;

import org.json.JSONObject;

/**
 * Receives the reply of an ApiClient request on the main thread: the parsed JSON, or the reason
 * it could not be had.
 */
public interface JsonCallback {
    void parseResponse(JSONObject jsonObject);

    /**
     * The message is an exception's text and can be null.
     */
    void fail(String message);
}
