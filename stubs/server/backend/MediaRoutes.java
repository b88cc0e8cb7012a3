/*
 * Part of the backend replacement (stubs/server): the ad configuration and the placeholder media.
 * GET /ads/config.json answers the seed's ad configuration with its house-ad media made absolute
 * against the address the client used. Images are small solid-colour PNGs drawn here (one colour
 * per path); every clip is the one-second clip.mp4 beside this class.
 */
package backend;

import backend.HttpApi.Reply;
import backend.HttpApi.Request;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class MediaRoutes {
    public static final String PROFILE_PIC_DIR = "/VideoNode/Resource/ProfilePic/";
    private static final String[] HOUSE_AD_MEDIA = {"App_Logo", "App_Promo", "VideoURL"};
    private static final int[] COLOURS = {0x3F51B5, 0xE91E63, 0x009688, 0xFF9800, 0x673AB7, 0x4CAF50, 0x795548, 0x2196F3};
    private static byte[] clip;

    private MediaRoutes() {
    }

    public static void register(BackendServer server) {
        Store store = server.store();
        HttpApi http = server.http();
        http.get("/ads/config.json", r -> adConfig(store, r));
        http.get("/fakevideo/{file}", r -> r.params.get("file").matches("\\d+\\.mp4") ? Reply.bytes("video/mp4", clip()) : null);
        http.get("*", r -> media(store, r.path));
    }

    private static Reply adConfig(Store store, Request r) {
        JsonObject config = store.adConfig.deepCopy();
        for (JsonElement e : config.getAsJsonArray("AllAppData")) {
            JsonObject app = e.getAsJsonObject();
            for (String key : HOUSE_AD_MEDIA) {
                String path = Json.str(app, key);
                if (path != null && !path.contains("://")) {
                    app.addProperty(key, r.root() + path);
                }
            }
        }
        return Reply.json(200, config);
    }

    /** An uploaded profile picture, or a placeholder for a media path the seed names. */
    private static Reply media(Store store, String path) {
        if (path.startsWith(PROFILE_PIC_DIR) && store.uploads.containsKey(path.substring(PROFILE_PIC_DIR.length()))) {
            return Reply.bytes("image/png", store.uploads.get(path.substring(PROFILE_PIC_DIR.length())));
        }
        for (String known : store.mediaPaths) {
            if (path.equals("/" + known) || path.endsWith("/" + known)) {
                return known.toLowerCase().endsWith(".mp4") ? Reply.bytes("video/mp4", clip()) : Reply.bytes("image/png", png(path));
            }
        }
        return null;
    }

    static synchronized byte[] clip() {
        if (clip == null) {
            try (InputStream in = MediaRoutes.class.getResourceAsStream("clip.mp4")) {
                clip = in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return clip;
    }

    /** A 64x64 PNG of one colour, chosen by the path's hash. */
    static byte[] png(String path) {
        int rgb = COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)];
        int size = 64;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                z.write(0);                                     // filter type: none
                for (int x = 0; x < size; x++) {
                    z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(name);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
