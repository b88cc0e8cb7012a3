/*
 * Part of the backend replacement (stubs/server): the socket.io side, on netty-socketio. The app
 * emits on the channels "ChatServer", "VideoServer", "PaymentServer" and "livevideocall" an object
 * naming its event in "eventName"; handlers are registered per channel and event name. The server
 * answers a user's socket on "VideoClient" with an object that carries "eventName" too.
 * A socket is tied to a user by the events that carry the sender's own id (table below).
 * Binary data: a byte[] the app puts in its payload arrives here as base64 text; a byte[] put into a
 * Map payload reaches the app as byte[].
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.messages.OutPacketMessage;
import com.corundumstudio.socketio.protocol.EngineIOVersion;
import com.corundumstudio.socketio.protocol.JacksonJsonSupport;
import com.corundumstudio.socketio.scheduler.CancelableScheduler;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;
import io.netty.channel.EventLoopGroup;
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class SocketApi {
    public static final String[] CHANNELS = {"ChatServer", "VideoServer", "PaymentServer", "livevideocall"};
    public static final String REPLY_EVENT = "VideoClient";

    public interface Handler {
        void handle(Event event) throws Exception;
    }

    /** One event as received: its payload and the socket that sent it. */
    public static final class Event {
        public final JsonObject data;
        public final SocketIOClient client;
        private final SocketApi api;

        Event(SocketApi api, JsonObject data, SocketIOClient client) {
            this.api = api;
            this.data = data;
            this.client = client;
        }

        /** The user this socket belongs to, or null while unknown. */
        public String userId() {
            return api.userOf(client);
        }

        /** Answers the sending socket on VideoClient. */
        public void reply(Object payload) {
            api.send(client, payload);
        }
    }

    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** Event name → where the sender's own user id sits in its payload ("a.b" = member b of a). */
    private final Map<String, String> ownIdKeys = new HashMap<>();
    private final Map<UUID, String> sessionUsers = new HashMap<>();
    private final List<Consumer<String>> disconnectHooks = new ArrayList<>();
    private SocketIOServer server;

    SocketApi(Store store) {
        this.store = store;
        String[] table = {
                "UpdateSocket", "userId", "UserStatus", "userId", "RandomCall", "userId", "CreateCall", "s_userId",
                "CallSetup", "s_userId", "JoinRoom", "r_userId", "ByPush", "r_userId", "RemoveByPush", "userId",
                "hangup", "userId", "RandomHangup", "userId", "SendFriendReq", "userId", "RequestAccept", "userId",
                "CoinDeduct", "userId", "TickUpdate", "userId", "chat", "userId", "Chatting", "data.userId"};
        for (int i = 0; i < table.length; i += 2) {
            ownIdKeys.put(table[i], table[i + 1]);
        }
    }

    /** Handles eventName arriving on channel. */
    public void on(String channel, String eventName, Handler handler) {
        if (handlers.putIfAbsent(channel + "/" + eventName, handler) != null) {
            throw new IllegalStateException("already registered: " + channel + "/" + eventName);
        }
    }

    /** Declares where an event carries its sender's own id, so its socket gets tied to that user. */
    public void ownIdKey(String eventName, String keyPath) {
        ownIdKeys.put(eventName, keyPath);
    }

    /** Runs hook(userId) when a user's socket is untied: on disconnect or unbinduser (not on a newer socket). */
    public void onDisconnect(Consumer<String> hook) {
        disconnectHooks.add(hook);
    }

    /** Sends payload (a JsonObject carrying "eventName", or a Map) to userId's socket on VideoClient. */
    public boolean send(String userId, Object payload) {
        SocketIOClient client = client(userId);
        if (client == null) {
            BackendServer.log("socket: %s is not connected, dropped %s", userId, payload);
            return false;
        }
        send(client, payload);
        return true;
    }

    public void send(SocketIOClient client, Object payload) {
        BackendServer.log("socket -> %s %s", userOf(client), payload);
        client.sendEvent(REPLY_EVENT, payload instanceof JsonElement ? Json.toJava((JsonElement) payload) : payload);
    }

    /** The socket of userId while it is connected, else null. */
    public SocketIOClient client(String userId) {
        UUID session = userId == null ? null : store.online.get(userId);
        SocketIOClient client = session == null || server == null ? null : server.getClient(session);
        return client != null && client.isChannelOpen() ? client : null;
    }

    public String userOf(SocketIOClient client) {
        return client == null ? null : sessionUsers.get(client.getSessionId());
    }

    /** The user of the socket with that session id (as the app passes a SocketId), or null. */
    public String userOfSession(String sessionId) {
        try {
            return sessionUsers.get(UUID.fromString(sessionId));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Ties client to userId (a user's newest socket wins). */
    public void bind(String userId, SocketIOClient client) {
        UUID session = client.getSessionId();
        String previous = sessionUsers.put(session, userId);
        if (previous != null && !previous.equals(userId)) {
            store.online.remove(previous, session);
        }
        UUID old = store.online.put(userId, session);
        if (old != null && !old.equals(session)) {
            sessionUsers.remove(old, userId);
        }
    }

    /** Unties client from its user, runs the disconnect hooks for that user, and returns it (or null). */
    public String unbind(SocketIOClient client) {
        String userId = sessionUsers.remove(client.getSessionId());
        if (userId != null) {
            store.online.remove(userId, client.getSessionId());
            for (Consumer<String> hook : disconnectHooks) {
                try {
                    hook.accept(userId);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        return userId;
    }

    void start(int port) {
        Configuration config = new Configuration();
        config.setHostname(InetAddress.getLoopbackAddress().getHostAddress());
        config.setPort(port);
        config.setMaxFramePayloadLength(16 << 20);   // chat images travel inside the payload
        config.setMaxHttpContentLength(16 << 20);
        config.setJsonSupport(new AttachmentFix());
        SocketConfig socketConfig = new SocketConfig();
        socketConfig.setReuseAddress(true);
        config.setSocketConfig(socketConfig);
        server = new SocketIOServer(config);
        stopUnusedScheduler(server);
        server.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void initChannel(Channel ch) throws Exception {
                super.initChannel(ch);
                ch.pipeline().addLast(new BinaryFrameFix());
            }
        });
        for (String channel : CHANNELS) {
            server.addEventListener(channel, Object.class, (client, data, ack) -> receive(channel, client, data));
        }
        server.addDisconnectListener(this::disconnected);
        server.start();
    }

    /** The channel initializer that setPipelineFactory replaces has a started timer: stop it. */
    private static void stopUnusedScheduler(SocketIOServer server) {
        ((CancelableScheduler) field(field(server, SocketIOServer.class, "pipelineFactory"), SocketIOChannelInitializer.class, "scheduler")).shutdown();
    }

    void stop() {
        if (server != null) {
            // SocketIOServer.stop() waits netty's 2 s quiet period per event loop group, one after the other
            for (String group : new String[]{"bossGroup", "workerGroup"}) {
                ((EventLoopGroup) field(server, SocketIOServer.class, group)).shutdownGracefully(0, 1, TimeUnit.SECONDS);
            }
            server.stop();
            server = null;
        }
    }

    private static Object field(Object owner, Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void receive(String channel, SocketIOClient client, Object raw) {
        try {
            JsonElement tree = Json.fromJava(raw);
            if (!tree.isJsonObject()) {
                BackendServer.log("socket: %s payload is not an object: %s", channel, raw);
                return;
            }
            JsonObject data = tree.getAsJsonObject();
            String name = Json.str(data, "eventName");
            BackendServer.log("socket <- %s %s", channel, data);
            synchronized (store) {
                String ownId = ownId(name, data);
                if (ownId != null && !ownId.isEmpty()) {
                    bind(ownId, client);
                }
                Handler handler = handlers.get(channel + "/" + name);
                if (handler != null) {
                    handler.handle(new Event(this, data, client));
                } else {
                    BackendServer.log("socket: no handler for %s/%s", channel, name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String ownId(String name, JsonObject data) {
        String path = name == null ? null : ownIdKeys.get(name);
        if (path == null) {
            return null;
        }
        JsonObject at = data;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1 && at != null; i++) {
            JsonElement next = at.get(keys[i]);
            at = next != null && next.isJsonObject() ? next.getAsJsonObject() : null;
        }
        return Json.str(at, keys[keys.length - 1]);
    }

    private void disconnected(SocketIOClient client) {
        synchronized (store) {
            unbind(client);
        }
    }

    /**
     * netty-socketio 2.0.14 writes each binary attachment as 0x04 + bytes (Engine.IO 3 framing) also
     * to Engine.IO 4 clients (socket.io-client 2.x), which would keep the 0x04 as the first byte of
     * their byte[]: drop it for those clients.
     */
    private static final class BinaryFrameFix extends ChannelOutboundHandlerAdapter {
        private boolean engineIo4;

        @Override
        public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
            if (msg instanceof OutPacketMessage) {
                engineIo4 = ((OutPacketMessage) msg).getClientHead().getEngineIOVersion() == EngineIOVersion.V4;
            } else if (engineIo4 && msg instanceof BinaryWebSocketFrame && ((BinaryWebSocketFrame) msg).content().isReadable()) {
                ((BinaryWebSocketFrame) msg).content().skipBytes(1);
            }
            super.write(ctx, msg, promise);
        }
    }

    /**
     * netty-socketio 2.0.14 splices each incoming binary attachment into its packet's JSON as base64
     * broken into lines of 76 characters (from 58 bytes on), which the JSON parser rejects, so the
     * event would be dropped: join the lines first (JSON holds no other raw line break but whitespace).
     */
    private static final class AttachmentFix extends JacksonJsonSupport {
        @Override
        public <T> T readValue(String namespaceName, ByteBufInputStream src, Class<T> valueType) throws IOException {
            String json = new String(src.readAllBytes(), StandardCharsets.ISO_8859_1).replace("\n", "");
            return super.readValue(namespaceName, new ByteBufInputStream(Unpooled.wrappedBuffer(json.getBytes(StandardCharsets.ISO_8859_1))), valueType);
        }
    }
}
