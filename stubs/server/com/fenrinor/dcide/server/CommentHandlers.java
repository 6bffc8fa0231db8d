// Replacement of the app's backend server (maker's HTTP backend) for tests, written from the app's
// calls (see /work/shared/gaps/server.md §C). Comments on polls and likes on comments. The comments
// themselves are State's (State.addComment/comments, which the Poll summary and votes use too);
// what only comments need (which comment a reply answers, who liked a comment) is kept here.
package com.fenrinor.dcide.server;

import com.fenrinor.dcide.server.ReplacementServer.ApiError;
import com.fenrinor.dcide.server.ReplacementServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;
import java.util.stream.Collectors;

public final class CommentHandlers {
    /** A comment is hot once it has this many likes; at most HOT_MAX comments are hot. */
    static final int HOT_MIN_FAVOURS = 1, HOT_MAX = 3, MAX_LENGTH = 200;
    static final int NOT_FOUND = 404, NOT_ALLOWED = 403, BAD_REQUEST = 400;
    private static final Map<State, CommentHandlers> BY_STATE = new WeakHashMap<>();

    private final State state;
    /** Reply id -> the comment it answers. */
    private final Map<Long, State.Comment> replyTo = new HashMap<>();
    /** Comment id -> the users who liked it. */
    private final Map<Long, Set<String>> favourers = new HashMap<>();

    CommentHandlers(State state) {
        this.state = state;
        synchronized (BY_STATE) { BY_STATE.put(state, this); }
    }

    /** The comment handlers of a server's state (for tests that seed replies and likes). */
    public static CommentHandlers of(State state) {
        synchronized (BY_STATE) { return BY_STATE.get(state); }
    }

    void register(ReplacementServer s) {
        s.post("/v1/comments/list", this::list);
        s.post("/v1/comments/add", this::add);
        s.post("/v1/comments/reply", this::reply);
        s.post("/v1/comments/delete_batch", this::deleteBatch);
        s.post("/v1/favours/favour", this::favour);
    }

    // ---- seeding (tests) ------------------------------------------------------------------------

    /** A reply by {@code userId} to comment {@code to}, in its poll (C3). */
    public State.Comment reply(State.Comment to, String userId, String text) {
        synchronized (state) {
            State.Comment c = state.addComment(to.pollId, userId, text);
            replyTo.put(c.id, to);
            return c;
        }
    }

    /** {@code userId} likes the comment; false when it already did. */
    public boolean favour(State.Comment c, String userId) {
        synchronized (state) {
            return favourers.computeIfAbsent(c.id, k -> new LinkedHashSet<>()).add(userId);
        }
    }

    /** For a poll's summary.hot_comments: the hot comments (as C1 lists them), then the newest, at most {@code max}. */
    public List<State.Comment> cardComments(int pollId, int max) {
        synchronized (state) {
            List<State.Comment> live = newestFirst(pollId);
            List<State.Comment> out = new ArrayList<>(hot(live));
            live.stream().filter(c -> !out.contains(c)).forEach(out::add);
            return out.subList(0, Math.min(max, out.size()));
        }
    }

    // ---- endpoints ------------------------------------------------------------------------------

    /** C1: hot comments (on a first page) and the newest others older than comment_id ("0" = newest). */
    JsonObject list(Request r) {
        int pollId = (int) r.num("source_id", -1);
        long cursor = r.num("comment_id", 0);
        int max = (int) r.num("req_number", 10);
        String viewer = r.str("user_id");
        synchronized (state) {
            List<State.Comment> live = newestFirst(pollId);
            List<State.Comment> hot = hot(live);
            List<State.Comment> older = live.stream().filter(c -> !hot.contains(c) && (cursor <= 0 || c.id < cursor))
                    .limit(Math.max(0, max)).collect(Collectors.toList());
            JsonObject m = new JsonObject();
            m.addProperty("comment_total_count", live.size());
            m.addProperty("hot_count", hot.size());
            m.addProperty("current_new_count", live.size() - hot.size());
            m.addProperty("poll_creator_id", creatorOf(pollId));
            m.add("hot_comments", json(cursor <= 0 ? hot : Collections.emptyList(), viewer));
            m.add("new_comments", json(older, viewer));
            return m;
        }
    }

    /** C2: a new comment on the poll; notifies the poll's creator. */
    JsonObject add(Request r) {
        int pollId = (int) r.num("source_id", r.num("poll_id", -1));
        synchronized (state) {
            String userId = user(r);
            State.Poll p = state.poll(pollId);
            if (p == null || p.deleted) throw new ApiError(NOT_FOUND, "poll not found");
            State.Comment c = state.addComment(pollId, userId, text(r));
            notify(p.creatorId, c, " commented on your poll");
            JsonObject m = new JsonObject();
            m.addProperty("comment_id", String.valueOf(c.id));
            return m;
        }
    }

    /** C3: a reply to comment_id, in that comment's poll; notifies the replied user. */
    JsonObject reply(Request r) {
        synchronized (state) {
            String userId = user(r);
            State.Comment to = find(r.num("comment_id", -1));
            String text = text(r);
            notify(to.userId, reply(to, userId, text), " replied to your comment");
            return new JsonObject();
        }
    }

    /** C4: deletes the listed comments; each must be the user's own or on the user's poll. */
    JsonObject deleteBatch(Request r) {
        synchronized (state) {
            String userId = user(r);
            JsonElement ids = r.body.get("comment_ids");
            if (ids == null || !ids.isJsonArray()) throw new ApiError(BAD_REQUEST, "comment_ids missing");
            List<State.Comment> chosen = new ArrayList<>();
            for (JsonElement e : ids.getAsJsonArray()) {
                State.Comment c = find(e.getAsLong());
                if (!c.userId.equals(userId) && !creatorOf(c.pollId).equals(userId)) {
                    throw new ApiError(NOT_ALLOWED, "not your comment");
                }
                chosen.add(c);
            }
            chosen.forEach(c -> c.deleted = true);
            return new JsonObject();
        }
    }

    /** C5: likes a comment once: "inc" the first time, "none" after. */
    JsonObject favour(Request r) {
        synchronized (state) {
            String userId = user(r);
            State.Comment c = find(r.num("source_id", -1));
            JsonObject m = new JsonObject();
            m.addProperty("action", favour(c, userId) ? "inc" : "none");
            return m;
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** The poll's comments that are not deleted, newest first. */
    private List<State.Comment> newestFirst(int pollId) {
        List<State.Comment> all = new ArrayList<>(state.comments(pollId));
        Collections.reverse(all);
        return all;
    }

    /** The live comment with this id on a live poll; code 404 otherwise. */
    private State.Comment find(long id) {
        for (State.Poll p : state.livePolls()) {
            for (State.Comment c : state.comments(p.pollId)) {
                if (c.id == id) return c;
            }
        }
        throw new ApiError(NOT_FOUND, "comment not found");
    }

    private int likes(State.Comment c) {
        return favourers.getOrDefault(c.id, Collections.emptySet()).size();
    }

    /** The most liked comments (at least HOT_MIN_FAVOURS likes), most likes first, then newest. */
    private List<State.Comment> hot(List<State.Comment> newestFirst) {
        return newestFirst.stream().filter(c -> likes(c) >= HOT_MIN_FAVOURS)
                .sorted(Comparator.comparingInt(this::likes).reversed())
                .limit(HOT_MAX).collect(Collectors.toList());
    }

    private JsonArray json(List<State.Comment> list, String viewer) {
        JsonArray a = new JsonArray();
        for (State.Comment c : list) {
            State.Account author = state.account(c.userId);
            State.Comment to = replyTo.get(c.id);
            JsonObject o = new JsonObject();
            o.addProperty("comment_id", String.valueOf(c.id));
            o.addProperty("source_id", String.valueOf(c.pollId));
            o.addProperty("source_type", "1");
            o.addProperty("screen_user_id", c.userId);
            o.addProperty("screen_name", name(c.userId));
            o.addProperty("screen_gender", author == null ? "1" : author.gender);
            o.addProperty("profile_picture_id", author == null ? "" : author.profilePictureOriginalId);
            o.addProperty("comment_txt", c.text);
            o.addProperty("comment_time", c.time);
            o.addProperty("favour_count", String.valueOf(likes(c)));
            o.addProperty("is_favour", favourers.getOrDefault(c.id, Collections.emptySet()).contains(viewer) ? "1" : "0");
            o.addProperty("reply_to_flag", to == null ? "1" : "2");
            if (to != null) {
                o.addProperty("reply_to_comment_id", String.valueOf(to.id));
                o.addProperty("reply_to_screen_name", name(to.userId));
                o.addProperty("reply_to_user_id", to.userId);
                o.addProperty("reply_show_status", to.deleted ? "2" : "1");
                o.addProperty("reply_to_comment_txt", to.text);
            }
            a.add(o);
        }
        return a;
    }

    private String user(Request r) {
        State.Account a = state.account(r.str("user_id"));
        if (a == null) throw new ApiError(BAD_REQUEST, "unknown user");
        return a.userId;
    }

    private static String text(Request r) {
        String t = r.str("comment_txt").trim();
        if (t.isEmpty() || t.length() > MAX_LENGTH) throw new ApiError(BAD_REQUEST, "comment must be 1 to 200 characters");
        return t;
    }

    private String name(String userId) {
        State.Account a = state.account(userId);
        return a == null ? "" : a.userName;
    }

    /** The poll's creator, "" when there is no such poll. */
    private String creatorOf(int pollId) {
        State.Poll p = state.poll(pollId);
        return p == null ? "" : p.creatorId;
    }

    /** A notification to {@code to} about comment {@code c} (none to oneself). */
    private void notify(String to, State.Comment c, String what) {
        if (to.equals(c.userId)) return;
        State.Account a = state.account(c.userId);
        String content = "<a action=\"gotoUserProfile?userId=" + c.userId + "\">" + name(c.userId) + "</a>" + what;
        state.addNotification(to, content, "gotoComment?pollId=" + c.pollId, "2",
                a == null ? "" : a.profilePictureOriginalId, "gotoUserProfile?userId=" + c.userId);
    }
}
