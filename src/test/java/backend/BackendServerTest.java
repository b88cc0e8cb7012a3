package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;

import java.io.FileReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Plain JUnit check of the backend replacement, at the addresses of the app's shipped settings. */
public class BackendServerTest {
    @ClassRule
    public static final ServerRule backend = new ServerRule();

    private static JsonObject settings() throws Exception {
        try (FileReader in = new FileReader("src/main/assets/remote_config_defaults.json")) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("App_Data")
                    .getAsJsonArray("live").get(0).getAsJsonObject();
        }
    }

    private static HttpResponse<String> event(JsonObject body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(settings().get("connection").getAsString() + "api/event"))
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
    }

    @Test
    public void validUserAnswersTheStoredUserAndCheckKeyIsRefused() throws Exception {
        HttpResponse<String> valid = event(Json.of("eventName", "ValidUser", "userId", "u_alex", "token", "t1"));
        assertEquals(200, valid.statusCode());
        assertEquals(250, JsonParser.parseString(valid.body()).getAsJsonObject().getAsJsonObject("data").get("Coin").getAsInt());
        assertEquals(404, event(Json.of("eventName", "ValidUser", "userId", "nobody")).statusCode());
        int checkKey = event(Json.of("eventName", "CheckKey", "headerKey", "x", "packnage", "y")).statusCode();
        assertTrue("CheckKey answered " + checkKey, checkKey >= 400);
    }

    @Test
    public void socketIsTiedToItsUserAndReachedOnVideoClient() throws Exception {
        BlockingQueue<Object> received = new ArrayBlockingQueue<>(4);
        IO.Options options = new IO.Options();
        options.forceNew = true;
        Socket socket = IO.socket(settings().get("socket_url").getAsString(), options);
        socket.on("VideoClient", args -> received.add(args[0]));
        socket.connect();
        try {
            socket.emit("VideoServer", new JSONObject().put("eventName", "UpdateSocket").put("userId", "u_sam"));
            Store store = backend.store();
            for (int i = 0; i < 100 && backend.server().socket().client("u_sam") == null; i++) {
                Thread.sleep(50);
            }
            synchronized (store) {
                assertTrue(backend.server().socket().send("u_sam", Json.of("eventName", "IsOnline", "status", 1)));
            }
            JSONObject reply = (JSONObject) received.poll(5, TimeUnit.SECONDS);
            assertEquals("IsOnline", reply.getString("eventName"));
            assertEquals(1, reply.getInt("status"));
        } finally {
            socket.disconnect();
        }
    }
}
