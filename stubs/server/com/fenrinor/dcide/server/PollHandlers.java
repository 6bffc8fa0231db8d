// Replacement of the app's backend server (maker's HTTP backend) for tests, written from the app's
// calls (see /work/shared/gaps/server.md §I2 and §Q1). Start command: see ReplacementServer.java.
// The poll composer's endpoints: the photo upload with its crop frame, and creating the poll.
package com.fenrinor.dcide.server;

import com.fenrinor.dcide.server.ReplacementServer.ApiError;
import com.fenrinor.dcide.server.ReplacementServer.Request;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.fenrinor.dcide.server.ReplacementServer.text;

public final class PollHandlers {
    static final int NO_SUCH_USER = 404, BAD_POLL = 400;

    private final State state;

    public PollHandlers(State state) { this.state = state; }

    public void register(ReplacementServer s) {
        s.post("/v1/objects/upload_with_crop", this::uploadWithCrop);
        s.post("/v1/user_polls/add", this::addPoll);
    }

    /** I2: stores the "files" part as it is and the frame cut from it as its own object; returns the original's id. */
    JsonObject uploadWithCrop(Request r) {
        if (state.account(r.str("user_id")) == null) throw new ApiError(NO_SUCH_USER, "no such user");
        byte[] file = r.files.get("files");
        if (file == null || file.length == 0) throw new ApiError(BAD_POLL, "no file part");
        String type = r.str("mime_type");
        String id = state.storeObject(file, type.isEmpty() ? "image/jpeg" : type);
        state.setCrop(id, state.storeObject(crop(file, r), "image/jpeg"));
        JsonObject m = new JsonObject();
        m.add("object_id", text(id));
        return m;
    }

    /** The frame_x/frame_y/frame_width/frame_height rectangle (in the sent image's pixels, kept inside it) as a JPEG. */
    private static byte[] crop(byte[] file, Request r) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            Rectangle frame = new Rectangle((int) r.num("frame_x", 0), (int) r.num("frame_y", 0), (int) r.num("frame_width", 0),
                    (int) r.num("frame_height", 0)).intersection(new Rectangle(image.getWidth(), image.getHeight()));
            BufferedImage crop = new BufferedImage(frame.width, frame.height, BufferedImage.TYPE_INT_RGB);
            crop.getGraphics().drawImage(image.getSubimage(frame.x, frame.y, frame.width, frame.height), 0, 0, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(crop, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Q1: a poll of one to three uploaded images, open for valid_period minutes. */
    JsonObject addPoll(Request r) {
        String userId = r.str("user_id");
        if (state.account(userId) == null) throw new ApiError(NO_SUCH_USER, "no such user");
        JsonElement items = r.body.get("image_items");
        if (items == null || !items.isJsonObject()) throw new ApiError(BAD_POLL, "no image_items");
        List<String> imageIds = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            JsonElement e = items.getAsJsonObject().get("image" + i);
            if (e == null || e.isJsonNull()) break;
            String id = e.getAsString();
            if (state.object(id) == null) throw new ApiError(BAD_POLL, "unknown image " + id);
            imageIds.add(id);
        }
        if (imageIds.isEmpty()) throw new ApiError(BAD_POLL, "no images");
        if (r.str("product_category_code").isEmpty() || r.str("scene_code").isEmpty()) {
            throw new ApiError(BAD_POLL, "product category and scene are required");
        }
        long minutes = r.num("valid_period", 10080);
        Instant now = Instant.now();
        State.Poll p;
        synchronized (state) {
            p = state.addPoll(userId, now, now.plusSeconds(minutes * 60L));
            p.category = r.str("product_category_code");
            p.brand = r.str("brand");
            p.price = r.str("price");
            if (!r.str("currency_code").isEmpty()) p.currency = r.str("currency_code");
            p.scene = r.str("scene_code");
            p.description = r.str("description");
            if (!r.str("location").isEmpty()) p.location = location(r.str("location"));
            p.imageIds.addAll(imageIds);
        }
        JsonObject m = new JsonObject();
        m.add("question_id", text(String.valueOf(p.pollId)));
        return m;
    }

    /** The location as sent (JSON text); "{}" when it is not a JSON object. */
    private static String location(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.toString() : "{}";
        } catch (RuntimeException e) {
            return "{}";
        }
    }
}
