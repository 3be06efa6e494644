/*
 * Checks ApiClient against a loopback HTTP server that each test gets fresh. The server records
 * the path and body of the request, then picks its reply from how the path ends: "json" gives a
 * JSON body, "error" gives status 500, and anything else gives an HTML page. The gateway.url
 * system property is set to the server's address in setup and cleared afterwards, so the tests
 * expect the client to reach this server while keeping the given base URL's path. Each test calls
 * request, which blocks until one callback has stored a result, then checks that result and what
 * the server saw.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import support.PaymentTest;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest implements JsonCallback {
    private HttpServer server;
    private JSONObject reply;
    private String failure;
    private String seenPath;
    private String seenBody;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seenPath = exchange.getRequestURI().getPath();
            seenBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = (seenPath.endsWith("json") ? "{\"status\":\"success\"}" : "<html>not json</html>").getBytes(StandardCharsets.UTF_8);
            // The status comes from the path alone. For example, "card/error" gets 500 with the
            // HTML body, while "card/page" gets 200 with the same HTML.
            exchange.sendResponseHeaders(seenPath.endsWith("error") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("gateway.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("gateway.url");
    }

    @Override
    public void parseResponse(JSONObject jsonObject) {
        reply = jsonObject;
    }

    @Override
    public void fail(String message) {
        failure = message;
    }

    private void request(String api) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", "+8801711111111");
        new ApiClient(RuntimeEnvironment.getApplication()).request(RuntimeEnvironment.getApplication(),
                "https://sandbox.sslcommerz.com/securepay/api.php/", api, "POST", params, this);
        // Returns once either callback has stored something. waitUntil runs the main looper while
        // it polls, and fails after 10 s.
        PaymentTest.waitUntil(() -> reply != null || failure != null);
    }

    @Test
    public void jsonReplyGoesToParseResponseFromTheConfiguredGateway() throws Exception {
        request("card/json");
        assertEquals("success", reply.getString("status"));
        assertEquals("/securepay/api.php/card/json", seenPath);
        // The parameters arrive form-encoded, so the "+" of the mobile number is sent as %2B.
        assertEquals("mobile=%2B8801711111111", seenBody);
    }

    @Test
    public void httpErrorGoesToFail() {
        request("card/error");
        assertNull(reply);
        assertTrue(failure.startsWith("HTTP 500"));
    }

    @Test
    public void replyThatIsNotJsonGoesToFail() {
        request("card/page");
        assertNull(reply);
        // The test checks only that the failure message mentions JSONObject, which comes from the
        // JSON parse error.
        assertTrue(failure.contains("JSONObject"));
    }
}
