// Replacement of the app's backend server (maker's HTTP backend) for tests, written from the app's
// calls (see /work/shared/gaps/server.md §U, §F, §Q2, §I1). Profile endpoints: summaries, follows,
// backgrounds, a user's polls, favourites, tastes and poll info. Registered by ReplacementServer.
package com.fenrinor.dcide.server;

import com.fenrinor.dcide.server.ReplacementServer.ApiError;
import com.fenrinor.dcide.server.ReplacementServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.fenrinor.dcide.server.ReplacementServer.text;

final class ProfileHandlers {
    /** App codes: 307 poll gone, 312 already following, 313 not following. */
    static final int POLL_GONE = 307, ALREADY_FOLLOWING = 312, NOT_FOLLOWING = 313, NO_SUCH_USER = 404;

    private final State state;
    /** U6: the stock backgrounds, {medium id, thumbnail id}, seeded as objects. */
    private final List<String[]> stockBackgrounds = new ArrayList<>();

    ProfileHandlers(State state) {
        this.state = state;
        int[] colours = {0x4f81bd, 0xc0504d, 0x9bbb59, 0x8064a2};
        for (int c : colours) {
            stockBackgrounds.add(new String[]{state.storeObject(png(c, 320, 160), "image/png"), state.storeObject(png(c, 80, 40), "image/png")});
        }
    }

    void register(ReplacementServer s) {
        s.post("/v1/user_profile/summary_info", this::summaryInfo);
        s.post("/v1/user_profile/userinfo", this::userInfo);
        s.post("/v1/user_profile/display_style", this::displayStyle);
        s.post("/v1/user_profile/background/list", this::backgroundList);
        s.post("/v1/user_profile/background/update", this::backgroundUpdate);
        s.post("/v1/followings/add", this::followingsAdd);
        s.post("/v1/followings/delete", this::followingsDelete);
        s.post("/v1/followings/list", this::followingsList);
        s.post("/v1/followers/list", this::followersList);
        s.post("/v1/user_polls/list", this::userPollsList);
        s.post("/v1/favorites/list", this::favoritesList);
        s.post("/v1/tastes/statistics", this::tasteStatistics);
        s.post("/v1/tastes/list", this::tastesList);
        s.post("/v1/polls/poll_info", this::pollInfo);
        s.post("/v1/objects/upload_one", this::uploadOne);
    }

    /** The viewer: header X-Dcide-User-Id (sent while logged in), "" for a guest. */
    static String viewer(Request r) { return r.header("X-Dcide-User-Id"); }

    private State.Account user(String userId) {
        State.Account a = state.account(userId);
        if (a == null) throw new ApiError(NO_SUCH_USER, "no such user");
        return a;
    }

    /** U1: the owner's record and counts; is_following / is_followed relative to the viewer. */
    JsonObject summaryInfo(Request r) {
        synchronized (state) {
            State.Account a = user(r.str("user_id"));
            String v = viewer(r);
            JsonObject m = new JsonObject();
            m.add("user_id", text(a.userId));
            m.add("user_name", text(a.userName));
            m.add("gender", text(a.gender));
            m.add("location_code", text(a.locationCode));
            m.add("grade", text(a.grade));
            m.add("follower_count", text(String.valueOf(state.followersOf(a.userId).size())));
            m.add("following_count", text(String.valueOf(state.followingsOf(a.userId).size())));
            m.add("polled_count", text(String.valueOf(state.polledCount(a.userId))));
            m.addProperty("voted_count", state.votesBy(a.userId).size());
            m.add("profile_picture_original_id", text(a.profilePictureOriginalId));
            m.add("profile_picture_thumbnail_id", text(a.profilePictureThumbnailId));
            m.add("body_shape", text(a.bodyShapeCode));
            m.add("birthday", text(a.birthday));
            m.add("about_me", text(a.aboutMe));
            m.add("background_image_id", text(a.backgroundImageId));
            m.add("is_following", text(!v.isEmpty() && state.follows(v, a.userId) ? "1" : "0"));
            m.add("is_followed", text(!v.isEmpty() && state.follows(a.userId, v) ? "1" : "0"));
            return m;
        }
    }

    /** U2: the simple record of a user (chat peers); follow_eachother relative to the viewer. */
    JsonObject userInfo(Request r) {
        synchronized (state) {
            State.Account a = user(r.str("user_id"));
            String v = viewer(r);
            JsonObject m = simpleUser(a);
            m.add("follow_eachother", text(!v.isEmpty() && state.follows(v, a.userId) && state.follows(a.userId, v) ? "1" : "0"));
            return m;
        }
    }

    private static JsonObject simpleUser(State.Account a) {
        JsonObject m = new JsonObject();
        m.add("user_id", text(a.userId));
        m.add("user_name", text(a.userName));
        m.addProperty("gender", Integer.parseInt(a.gender.isEmpty() ? "1" : a.gender));
        m.add("profile_picture_id", text(a.profilePictureThumbnailId));
        m.add("location_code", text(a.locationCode));
        m.add("grade", text(a.grade));
        m.add("background_image_id", text(a.backgroundImageId));
        return m;
    }

    /** U4: the owner's privacy choices, as numbers. */
    JsonObject displayStyle(Request r) {
        State.Account a = user(r.str("user_id"));
        JsonObject m = new JsonObject();
        m.addProperty("birthday_display_style", a.birthdayDisplayStyle);
        m.addProperty("bodyshape_hidden_flag", a.bodyshapeHiddenFlag);
        return m;
    }

    /** U6: the stock catalogue. */
    JsonObject backgroundList(Request r) {
        JsonArray images = new JsonArray();
        for (String[] b : stockBackgrounds) {
            JsonObject o = new JsonObject();
            o.add("medium_img_id", text(b[0]));
            o.add("thumbnail_img_id", text(b[1]));
            images.add(o);
        }
        JsonObject m = new JsonObject();
        m.add("images", images);
        m.add("total_count", text(String.valueOf(images.size())));
        return m;
    }

    /** U7: background_id must name a stored object (a stock one or an upload). */
    JsonObject backgroundUpdate(Request r) {
        synchronized (state) {
            State.Account a = user(r.str("user_id"));
            String id = r.str("background_id");
            if (state.object(id) == null) throw new ApiError(400, "no such image");
            a.backgroundImageId = id;
            return new JsonObject();
        }
    }

    /** F4: user_id starts following following_id; 312 when it already does. */
    JsonObject followingsAdd(Request r) {
        synchronized (state) {
            State.Account me = user(r.str("user_id")), target = user(r.str("following_id"));
            if (me == target) throw new ApiError(400, "cannot follow oneself");
            if (state.follows(me.userId, target.userId)) throw new ApiError(ALREADY_FOLLOWING, "already following");
            state.addFollower(target.userId, me.userId);
            JsonObject m = new JsonObject();
            m.add("follow_eachother", text(state.follows(target.userId, me.userId) ? "1" : "0"));
            return m;
        }
    }

    /** F5: 313 when user_id was not following following_id. */
    JsonObject followingsDelete(Request r) {
        if (!state.removeFollower(r.str("following_id"), r.str("user_id"))) throw new ApiError(NOT_FOLLOWING, "not following");
        return new JsonObject();
    }

    /** F6: whom user_id follows, newest first, one page. */
    JsonObject followingsList(Request r) {
        synchronized (state) {
            State.Account owner = user(r.str("user_id"));
            List<State.Follow> all = state.followingsOf(owner.userId);
            JsonArray list = new JsonArray();
            for (State.Follow f : page(all, r)) {
                State.Account u = state.account(f.followed);
                JsonObject o = listedUser(u);
                o.add("following_id", text(u.userId));
                o.add("follow_eachother", text(state.follows(u.userId, owner.userId) ? "1" : "0"));
                list.add(o);
            }
            JsonObject m = new JsonObject();
            m.add("followings", list);
            m.add("owner_user_id", text(owner.userId));
            m.add("total_count", text(String.valueOf(all.size())));
            return m;
        }
    }

    /** F7: who follows user_id, newest first; new edges are marked only for the owner, and page 0 of one's own list marks them seen. */
    JsonObject followersList(Request r) {
        synchronized (state) {
            State.Account owner = user(r.str("user_id"));
            List<State.Follow> all = state.followersOf(owner.userId);
            boolean own = owner.userId.equals(viewer(r));
            JsonArray list = new JsonArray();
            for (State.Follow f : page(all, r)) {
                State.Account u = state.account(f.follower);
                JsonObject o = listedUser(u);
                o.add("follower_id", text(u.userId));
                o.add("is_new", text(f.isNew && own ? "1" : "0"));
                o.add("follow_eachother", text(state.follows(owner.userId, u.userId) ? "1" : "0"));
                list.add(o);
            }
            if (r.num("page_index", 0) == 0 && own) state.markFollowersSeen(owner.userId);
            JsonObject m = new JsonObject();
            m.add("followers", list);
            m.add("owner_user_id", text(owner.userId));
            m.add("total_count", text(String.valueOf(all.size())));
            return m;
        }
    }

    /** Q2: the owner's polls under a filter ("{}" all, polling, expire, buy, notbuy), newest first, one page. */
    JsonObject userPollsList(Request r) {
        synchronized (state) {
            State.Account owner = user(r.str("user_id"));
            String filter = r.str("filter");
            long now = System.currentTimeMillis();
            List<State.Poll> all = new ArrayList<>();
            for (State.Poll p : state.livePolls()) {
                if (!p.creatorId.equals(owner.userId)) continue;
                String status = p.status(now);
                boolean in;
                switch (filter) {
                    case "": case "{}": in = true; break;
                    case "polling": in = "1".equals(status); break;
                    case "expire": in = "2".equals(status); break;
                    case "buy": in = "3".equals(status) && "006001".equals(p.finalChoice); break;
                    case "notbuy": in = "3".equals(status) && "006002".equals(p.finalChoice); break;
                    default: throw new ApiError(400, "unknown filter " + filter);
                }
                if (in) all.add(p);
            }
            long size = r.num("page_size", 20);
            JsonArray polls = new JsonArray();
            for (State.Poll p : page(all, r.num("page_index", 0), size)) polls.add(state.pollJson(p, viewer(r)));
            JsonObject m = new JsonObject();
            m.add("polls", polls);
            m.add("owner_user_id", text(owner.userId));
            m.add("req_currency_code", text(r.str("req_currency_code")));
            m.add("page_count", text(String.valueOf((all.size() + size - 1) / size)));
            m.addProperty("total_count", all.size());
            return m;
        }
    }

    /** F3: the user's favourites by poll_id desc; forward = poll_id below min_poll_id; deleted polls stay (favorite_status 2). */
    JsonObject favoritesList(Request r) {
        synchronized (state) {
            State.Account a = user(r.str("user_id"));
            List<Integer> ids = state.favorites(a.userId);
            ids.sort(Comparator.reverseOrder());
            long below = "forward".equals(r.str("direction")) ? r.num("min_poll_id", Integer.MAX_VALUE) : Long.MAX_VALUE;
            long n = r.num("req_number", 25);
            JsonArray list = new JsonArray();
            for (int id : ids) {
                State.Poll p = state.poll(id);
                if (p == null || id >= below) continue;
                if (list.size() >= n) break;
                list.add(state.pollJson(p, a.userId));
            }
            JsonObject m = new JsonObject();
            m.add("favorites", list);
            m.add("total_count", text(String.valueOf(ids.size())));
            return m;
        }
    }

    /** U8: votes cast, the share of votes on decided polls that matched the decision, the share per category. */
    JsonObject tasteStatistics(Request r) {
        synchronized (state) {
            State.Account a = user(r.str("user_id"));
            List<State.Vote> votes = state.votesBy(a.userId);
            int decided = 0, right = 0;
            Map<String, Integer> byCategory = new LinkedHashMap<>();
            for (State.Vote v : votes) {
                State.Poll p = state.poll(v.pollId);
                if (p == null) continue;
                byCategory.merge(p.category, 1, Integer::sum);
                if (p.decided) {
                    decided++;
                    if (p.finalChoice.equals(v.choice)) right++;
                }
            }
            JsonArray stats = new JsonArray();
            for (Map.Entry<String, Integer> e : byCategory.entrySet()) {
                JsonObject o = new JsonObject();
                o.add("product_category_code", text(e.getKey()));
                o.add("product_category_percent", text(String.valueOf((double) e.getValue() / votes.size())));
                stats.add(o);
            }
            JsonObject m = new JsonObject();
            m.add("vote_count", text(String.valueOf(votes.size())));
            m.add("tastes_percent", text(String.valueOf(decided == 0 ? 0.0 : (double) right / decided)));
            m.add("statistics", stats);
            return m;
        }
    }

    /** U9: the user's votes newest first; forward = choice_detail_id below min_choice_id. */
    JsonObject tastesList(Request r) {
        synchronized (state) {
            State.Account a = user(r.str("user_id"));
            List<State.Vote> votes = state.votesBy(a.userId);
            long below = "forward".equals(r.str("direction")) && r.num("min_choice_id", 0) > 0 ? r.num("min_choice_id", 0) : Long.MAX_VALUE;
            long n = r.num("req_number", 19);
            JsonArray details = new JsonArray();
            for (State.Vote v : votes) {
                if (v.id >= below) continue;
                if (details.size() >= n) break;
                State.Poll p = state.poll(v.pollId);
                JsonObject o = new JsonObject();
                o.addProperty("show_status", p == null || p.deleted ? 2 : 1);
                o.add("final_choice_code", text(p != null && p.decided ? p.finalChoice : ""));
                o.add("choice_code", text(v.choice));
                o.add("image_id", text(v.imageId));
                o.add("choice_poll_id", text(String.valueOf(v.pollId)));
                o.add("choice_user_id", text(v.userId));
                o.add("choice_detail_id", text(String.valueOf(v.id)));
                o.add("choice_item_id", text(p == null ? "" : p.itemId));
                o.add("choice_time", text(State.TIME.format(java.time.Instant.ofEpochMilli(v.time))));
                details.add(o);
            }
            JsonObject m = new JsonObject();
            m.add("total_count", text(String.valueOf(votes.size())));
            m.add("details", details);
            return m;
        }
    }

    /** P4: one poll as the viewer (user_id) sees it; 307 when it does not exist or was deleted. */
    JsonObject pollInfo(Request r) {
        synchronized (state) {
            State.Poll p = state.poll((int) r.num("poll_id", 0));
            if (p == null || p.deleted) throw new ApiError(POLL_GONE, "poll not found");
            JsonObject m = new JsonObject();
            m.add("poll_info", state.pollJson(p, r.str("user_id")));
            return m;
        }
    }

    /** I1: multipart; the "files" part is stored as an object of mime_type (default image/jpeg) for user_id. */
    JsonObject uploadOne(Request r) {
        user(r.str("user_id"));
        byte[] file = r.files.get("files");
        if (file == null || file.length == 0) throw new ApiError(400, "no file part");
        String type = r.str("mime_type");
        JsonObject m = new JsonObject();
        m.add("object_id", text(state.storeObject(file, type.isEmpty() ? "image/jpeg" : type)));
        return m;
    }

    private static JsonObject listedUser(State.Account u) {
        JsonObject o = new JsonObject();
        o.add("user_name", text(u.userName));
        o.add("profile_picture_id", text(u.profilePictureThumbnailId));
        o.add("background_image_id", text(u.backgroundImageId));
        o.add("location_code", text(u.locationCode));
        o.add("gender", text(u.gender));
        o.add("grade", text(u.grade));
        return o;
    }

    /** The page page_index × page_size (default 50) of a list. */
    private static <T> List<T> page(List<T> all, Request r) {
        return page(all, r.num("page_index", 0), r.num("page_size", 50));
    }

    private static <T> List<T> page(List<T> all, long index, long size) {
        if (size <= 0 || index < 0) throw new ApiError(400, "bad page");
        int from = (int) Math.min(all.size(), index * size);
        return all.subList(from, (int) Math.min(all.size(), from + size));
    }

    /** A plain PNG of one colour. */
    static byte[] png(int rgb, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
