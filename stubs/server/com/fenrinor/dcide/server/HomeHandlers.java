// Replacement of the app's backend server (maker's HTTP backend) for tests, written from the app's
// calls (see /work/shared/gaps/server.md §P1-P3, §V, §F1/F2, §Q3; P4 and F4 are in ProfileHandlers). Start command: see ReplacementServer.java.
// The home area's endpoints: feeds, voting, decision, delete, favourites, vote details.
package com.fenrinor.dcide.server;

import com.fenrinor.dcide.server.ReplacementServer.ApiError;
import com.fenrinor.dcide.server.ReplacementServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class HomeHandlers {
    /** 307 poll gone, 310 already voted, 316 already decided. */
    static final int POLL_GONE = 307, ALREADY_VOTED = 310, ALREADY_DECIDED = 316;
    /** 5: the viewer's X-Dcide-Access-Token was replaced by a newer sign-in of the same account (latest and trend). */
    static final int SIGNED_IN_ELSEWHERE = 5;
    static final String BUY = "006001", NOT_BUY = "006002";

    private final State state;

    HomeHandlers(State state) { this.state = state; }

    void register(ReplacementServer s) {
        s.post("/v1/polls/latest", this::latest);
        s.post("/v1/polls/following", this::following);
        s.post("/v1/polls/trend", this::trend);
        s.post("/v1/polls/vote", this::vote);
        s.post("/v1/user_polls/decision", this::decision);
        s.post("/v1/user_polls/delete", this::deletePolls);
        s.post("/v1/favorites/add", this::favoriteAdd);
        s.post("/v1/favorites/delete", this::favoriteDelete);
        s.post("/v1/tastes/history_statistics", this::historyStatistics);
        s.post("/v1/tastes/history_info", this::historyInfo);
    }

    /** The viewer: header X-Dcide-User-Id, else the body's user_id; "" = guest. */
    static String viewer(Request r) {
        String h = r.header("X-Dcide-User-Id");
        String id = h.isEmpty() ? r.str("user_id") : h;
        return "0".equals(id) ? "" : id;
    }

    /** Refuses (5) a viewer whose access token a newer sign-in on another device replaced. */
    private void checkSignIn(Request r) {
        State.Account a = state.account(viewer(r));
        if (a != null && state.replacedBySignIn(a, r.header("X-Dcide-Access-Token")))
            throw new ApiError(SIGNED_IN_ELSEWHERE, "signed in on another device");
    }

    /** The list filter (§P): location "001" inland / "999" abroad, the creator's gender, the exact category. */
    static Predicate<State.Poll> filter(Request r) {
        JsonElement e = r.body.get("filter");
        JsonObject f = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        String loc = str(f, "location_code"), gender = str(f, "gender"), cat = str(f, "product_category_code");
        return p -> (loc.isEmpty() || (loc.equals("001") == p.locationCode.startsWith("001")))
                && (gender.isEmpty() || gender.equals(p.gender))
                && (cat.isEmpty() || cat.equals(p.category));
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** PollResponse: polls as the viewer sees them, total_count, cursor. */
    private JsonObject pollResponse(List<State.Poll> page, String viewer, String total, String cursor, Request r) {
        JsonArray a = new JsonArray();
        for (State.Poll p : page) a.add(state.pollJson(p, viewer));
        JsonObject m = new JsonObject();
        m.add("polls", a);
        m.addProperty("total_count", total);
        m.addProperty("cursor", cursor);
        m.addProperty("req_currency_code", r.str("req_currency_code"));
        m.addProperty("owner_user_id", viewer);
        return m;
    }

    /** Offset paging by cursor: the page at offset cursor, next cursor or "-1" at the end. */
    private JsonObject byCursor(List<State.Poll> all, String viewer, Request r) {
        int from = (int) Math.max(0, r.num("cursor", 0)), n = (int) Math.max(1, r.num("req_number", 20));
        List<State.Poll> page = all.subList(Math.min(from, all.size()), Math.min(from + n, all.size()));
        String next = from + n < all.size() ? String.valueOf(from + n) : "-1";
        return pollResponse(page, viewer, String.valueOf(all.size()), next, r);
    }

    /** P2: backward = the newest req_number; forward = poll_id < min_poll_id, newest first; 5 as checkSignIn. */
    JsonObject latest(Request r) {
        synchronized (state) {
            checkSignIn(r);
            boolean forward = "forward".equals(r.str("direction"));
            long min = r.num("min_poll_id", Integer.MAX_VALUE);
            int n = (int) Math.max(1, r.num("req_number", 20));
            List<State.Poll> all = state.livePolls().stream().filter(filter(r))
                    .filter(p -> !forward || p.pollId < min).collect(Collectors.toList());
            return pollResponse(all.subList(0, Math.min(n, all.size())), viewer(r), String.valueOf(all.size()), "0", r);
        }
    }

    /** P3: polls of followed users plus the viewer's own, newest first; a guest gets none. Cursor "0" marks the feed seen. */
    JsonObject following(Request r) {
        synchronized (state) {
            String v = viewer(r);
            if (v.isEmpty()) return pollResponse(new ArrayList<>(), "", "0", "-1", r);
            Set<String> users = state.followedBy(v);
            users.add(v);
            if (r.num("cursor", 0) == 0) state.markFollowingFeedSeen(v);
            return byCursor(state.livePolls().stream().filter(p -> users.contains(p.creatorId)).filter(filter(r))
                    .collect(Collectors.toList()), v, r);
        }
    }

    /** P1: "hot" order (votes + comments, then newest), offset cursor; 5 as checkSignIn. */
    JsonObject trend(Request r) {
        synchronized (state) {
            checkSignIn(r);
            List<State.Poll> all = state.livePolls().stream().filter(filter(r)).collect(Collectors.toList());
            all.sort((a, b) -> heat(b) != heat(a) ? heat(b) - heat(a) : b.pollId - a.pollId);
            return byCursor(all, viewer(r), r);
        }
    }

    private int heat(State.Poll p) { return state.votes(p.pollId).size() + state.comments(p.pollId).size(); }

    private State.Poll livePoll(Request r) {
        State.Poll p = state.poll((int) r.num("poll_id", 0));
        if (p == null || p.deleted) throw new ApiError(POLL_GONE, "poll not found");
        return p;
    }

    /** V1: one vote per user (310), not on one's own or a closed poll; replies the poll's new Summary. */
    JsonObject vote(Request r) {
        synchronized (state) {
            State.Poll p = livePoll(r);
            String user = r.str("user_id"), choice = r.str("choice_code");
            State.Account voter = state.account(user);
            if (voter == null) throw new ApiError(400, "unknown user");
            if (!BUY.equals(choice) && !NOT_BUY.equals(choice)) throw new ApiError(400, "bad choice_code");
            if (user.equals(p.creatorId)) throw new ApiError(400, "own poll");
            if (!"1".equals(p.status(System.currentTimeMillis()))) throw new ApiError(POLL_GONE, "poll closed");
            if (state.vote(p.pollId, user) != null) throw new ApiError(ALREADY_VOTED, "already voted");
            List<String> reasons = new ArrayList<>();
            JsonElement rc = r.body.get("reason_code");
            if (rc != null && rc.isJsonArray()) rc.getAsJsonArray().forEach(x -> { if (!reasons.contains(x.getAsString())) reasons.add(x.getAsString()); });
            if (reasons.size() > 3) throw new ApiError(400, "more than 3 reasons");
            state.addVote(p.pollId, user, choice, reasons, r.str("comment_txt").trim(), r.str("image1_id"));
            state.addNotification(p.creatorId, link(voter) + " voted <choiceCode>" + choice + "</choiceCode> on your poll",
                    "gotoPoll?x=1&&pollId=" + p.pollId, "2", picture(voter), "gotoUserProfile?userId=" + voter.userId);
            return state.summaryJson(p);
        }
    }

    /** V2: the creator decides an expired or open poll once (316 after that). */
    JsonObject decision(Request r) {
        synchronized (state) {
            State.Poll p = livePoll(r);
            String code = r.str("final_code");
            if (!p.creatorId.equals(r.str("user_id"))) throw new ApiError(400, "not the creator");
            if (!BUY.equals(code) && !NOT_BUY.equals(code)) throw new ApiError(400, "bad final_code");
            if (p.decided) throw new ApiError(ALREADY_DECIDED, "already decided");
            p.decided = true;
            p.finalChoice = code;
            p.choiceTime = State.TIME.format(Instant.now());
            return new JsonObject();
        }
    }

    /** Q3: marks the user's listed polls deleted; ids of other users' or unknown polls are skipped. */
    JsonObject deletePolls(Request r) {
        synchronized (state) {
            String user = r.str("user_id");
            for (int id : ids(r, "poll_ids")) {
                State.Poll p = state.poll(id);
                if (p != null && p.creatorId.equals(user)) p.deleted = true;
            }
            return new JsonObject();
        }
    }

    /** F1: the poll must exist (307). */
    JsonObject favoriteAdd(Request r) {
        synchronized (state) {
            State.Poll p = livePoll(r);
            if (state.account(r.str("user_id")) == null) throw new ApiError(400, "unknown user");
            state.setFavorite(r.str("user_id"), p.pollId, true);
            return new JsonObject();
        }
    }

    /** F2: removes each listed favourite (deleted polls too). */
    JsonObject favoriteDelete(Request r) {
        synchronized (state) {
            for (int id : ids(r, "poll_ids")) state.setFavorite(r.str("user_id"), id, false);
            return new JsonObject();
        }
    }

    /** V3: newest voters of each choice (req_number), their totals, and the reason tallies per choice. */
    JsonObject historyStatistics(Request r) {
        synchronized (state) {
            State.Poll p = livePoll(r);
            int n = (int) Math.max(1, r.num("req_number", 35));
            List<State.Vote> votes = state.votes(p.pollId);
            List<State.Vote> buys = votes.stream().filter(v -> BUY.equals(v.choice)).collect(Collectors.toList());
            List<State.Vote> notbuys = votes.stream().filter(v -> NOT_BUY.equals(v.choice)).collect(Collectors.toList());
            JsonObject m = new JsonObject();
            m.add("buys", entries(buys.subList(0, Math.min(n, buys.size()))));
            m.addProperty("buy_count", String.valueOf(buys.size()));
            m.add("notbuys", entries(notbuys.subList(0, Math.min(n, notbuys.size()))));
            m.addProperty("notbuy_count", String.valueOf(notbuys.size()));
            JsonArray reasons = new JsonArray();
            for (String choice : new String[]{BUY, NOT_BUY}) {
                for (Map.Entry<String, Integer> e : state.reasonTally(p.pollId, choice)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("choice_code", choice);
                    o.addProperty("reason_code", e.getKey());
                    o.addProperty("voted_count", String.valueOf(e.getValue()));
                    reasons.add(o);
                }
            }
            m.add("voted_reasons", reasons);
            m.addProperty("reason_count", String.valueOf(reasons.size()));
            return m;
        }
    }

    /** V4: voters of one choice older than history_detail_id, newest first; total_count = this page's size. */
    JsonObject historyInfo(Request r) {
        synchronized (state) {
            State.Poll p = livePoll(r);
            String choice = r.str("choice_code");
            long before = r.num("history_detail_id", Long.MAX_VALUE);
            int n = (int) Math.max(1, r.num("req_number", 30));
            List<State.Vote> page = state.votes(p.pollId).stream().filter(v -> v.choice.equals(choice) && v.id < before)
                    .limit(n).collect(Collectors.toList());
            JsonObject m = new JsonObject();
            m.add("historys", entries(page));
            m.addProperty("total_count", String.valueOf(page.size()));
            return m;
        }
    }

    /** HistoryEntry (§0.1) per vote. */
    private JsonArray entries(List<State.Vote> votes) {
        JsonArray a = new JsonArray();
        for (State.Vote v : votes) {
            State.Account u = state.account(v.userId);
            JsonObject o = new JsonObject();
            o.addProperty("history_user_id", v.userId);
            o.addProperty("history_profile_picture_id", u == null ? "" : picture(u));
            o.addProperty("history_detail_id", String.valueOf(v.id));
            o.addProperty("history_user_gender", u == null ? "1" : u.gender);
            o.addProperty("history_from_source", "");
            a.add(o);
        }
        return a;
    }

    private static List<Integer> ids(Request r, String key) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = r.body.get(key);
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(Integer.parseInt(x.getAsString().trim())));
        return out;
    }

    private static String picture(State.Account a) {
        return a.profilePictureThumbnailId.isEmpty() ? a.profilePictureOriginalId : a.profilePictureThumbnailId;
    }

    /** The notification link that opens a user's profile (server.md N2 content format). */
    private static String link(State.Account a) {
        return "<a action=\"gotoUserProfile?userId=" + a.userId + "\">" + a.userName + "</a>";
    }
}
