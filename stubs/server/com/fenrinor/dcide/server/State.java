// Replacement of the app's backend server (maker's HTTP backend) for tests, written from the app's
// calls (see /work/shared/gaps/server.md). Start command (from /work/main; details in ReplacementServer.java):
//   GSON=~/.m2/repository/com/google/code/gson/gson/2.13.2/gson-2.13.2.jar; javac -d /tmp/srvout -cp $GSON $(find stubs/server -name '*.java')
//   java -cp /tmp/srvout:$GSON com.fenrinor.dcide.server.ReplacementServer 18088
// This file holds the server's state; every reply is computed from it. All methods are synchronized.
package com.fenrinor.dcide.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;

/**
 * Holds the whole server state in memory and builds reply objects from it. Ids for users, polls,
 * votes, comments and notifications come from counters that only grow, so no id is reused while
 * the process runs. Once persistAccountsTo names a file, loading it lifts nextUserId past every
 * stored id, and the methods that change accounts rewrite that file. Polls, votes and the other
 * records are kept in memory only. pollJson and summaryJson combine a poll with its creator's
 * account, votes, comments, favourites and follows, as seen by one viewer.
 */
public class State {

    /** "yyyy-MM-dd HH:mm:ss" in the JVM's zone (run server and device in the same zone; UTC in tests). */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

    /** One user. Public fields so tests can set profile fields; the server serialises them as the UserRecord. */
    public static class Account {
        public String userId, userToken, accessToken, passwordHash = "";
        public String userName = "", mobile = "", email = "", gender = "1", birthday = "1990-1-1", bodyShapeCode = "",
                locationCode = "001", backgroundImageId = "", grade = "1", profilePictureOriginalId = "",
                profilePictureThumbnailId = "", aboutMe = "", currencyCode = "011001", lastLoginTime = "", lastflag = "0";
        /** U4/U5 privacy: how others see the birthday (stored opaquely, default 1) and 1 = body shape hidden. */
        public int birthdayDisplayStyle = 1, bodyshapeHiddenFlag = 0;
        /** Epoch ms of the last following-feed refresh (N1 new_following_poll_count counts polls after it). */
        public long followingSeenAt;
        /** The access token that A1 (autoauth) last renewed: still this sign-in's, as a request may be on its way with it. */
        public String renewedToken = "";
    }

    /**
     * One poll (server.md ST): addPoll sets id, creator, times, item id and the creator's gender and
     * location; callers fill the product fields. imageIds are the originals' object ids (see {@link #cropOf}).
     */
    public static class Poll {
        public int pollId;
        public String creatorId;
        public long createdAt, expiresAt;
        public boolean decided, deleted;
        public String finalChoice = "", choiceTime = "";
        public String itemId, category = "", brand = "", price = "", currency = "011001", scene = "", description = "",
                gender = "1", locationCode = "001", location = "{}";
        public final List<String> imageIds = new ArrayList<>();
        public int browseCount;
        /** "1" open, "2" expired and undecided, "3" decided. */
        public String status(long now) { return decided ? "3" : now >= expiresAt ? "2" : "1"; }
    }

    /** One vote (V1): one per user and poll. */
    public static class Vote {
        public long id;
        public int pollId;
        public String userId, choice, comment, imageId;
        public List<String> reasons = new ArrayList<>();
        public long time;
    }

    /** A comment on a poll; a vote's advice text is one too (V1). Only what the poll summary reads. */
    public static class Comment {
        public long id;
        public int pollId;
        public String userId, text, time;
        public boolean deleted;
    }

    public static class Follow {
        public String follower, followed;
        public long time;
        public boolean isNew = true;
    }

    public static class Notification {
        public long id;
        public String userId, content, action, type, pictureId, pictureAction, createTime;
    }

    public static class StoredObject {
        public final byte[] bytes;
        public final String contentType;
        StoredObject(byte[] bytes, String contentType) { this.bytes = bytes; this.contentType = contentType; }
    }

    /** One dictionary patch version (S1): optional db_sql_ex statements and table rows. */
    static class Patch {
        final List<JsonObject> sqlEx = new ArrayList<>(), tables = new ArrayList<>();
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final TreeMap<String, Patch> patches = new TreeMap<>(); // String order = SQLite TEXT max() order
    private final List<Poll> polls = new ArrayList<>();
    private final List<Follow> follows = new ArrayList<>();
    private final List<Vote> votes = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    /** Favourites: user id -> poll id -> time added. */
    private final Map<String, LinkedHashMap<Integer, Long>> favorites = new HashMap<>();
    private long nextVoteId = 1, nextCommentId = 1;
    private final TreeMap<Long, Notification> notifications = new TreeMap<>();
    private final Map<String, StoredObject> objects = new HashMap<>();
    private final Map<String, String> crops = new HashMap<>(); // original object id -> its crop's id
    private final List<JsonObject> eventBatches = new ArrayList<>();
    private long nextUserId = 10001, nextNotificationId = 1;
    private int nextPollId = 1;
    private Path accountsFile; // when set, accounts (and tokens) survive a restart
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // ---- accounts -------------------------------------------------------------------------------

    /**
     * Creates a user. {@code account} is a mobile number (digits) or an e-mail (contains '@');
     * {@code password} is the value the app sends (CacheKeyUtil.hash(plain)); it is opaque here and
     * only its SHA-256 is kept.
     */
    public synchronized Account createAccount(String account, String password, String userName) {
        Account a = new Account();
        a.userId = String.valueOf(nextUserId++);
        a.userToken = newToken();
        a.accessToken = newToken();
        a.passwordHash = sha256(password);
        a.userName = userName == null ? "" : userName;
        if (account != null && account.contains("@")) a.email = account; else if (account != null) a.mobile = account;
        a.followingSeenAt = System.currentTimeMillis();
        accounts.put(a.userId, a);
        save();
        return a;
    }

    public synchronized Account account(String userId) { return userId == null ? null : accounts.get(userId); }

    /** A token given that is neither the account's current one nor the one A1 last renewed: a newer sign-in replaced it. */
    synchronized boolean replacedBySignIn(Account a, String token) {
        return !token.isEmpty() && !token.equals(a.accessToken) && !token.equals(a.renewedToken);
    }

    synchronized Account accountByLogin(String login) {
        if (login == null || login.isEmpty()) return null;
        return accounts.values().stream().filter(a -> login.equals(a.mobile) || login.equals(a.email)).findFirst().orElse(null);
    }

    synchronized boolean userNameTaken(String name) {
        return accounts.values().stream().anyMatch(a -> a.userName.equals(name));
    }

    synchronized boolean passwordMatches(Account a, String sentPassword) {
        return sentPassword != null && a.passwordHash.equals(sha256(sentPassword));
    }

    /** Issues a new access_token (user_token stays stable) and stamps the login time. */
    synchronized void renewSession(Account a, String lastflag) {
        a.renewedToken = "";
        a.accessToken = newToken();
        a.lastLoginTime = TIME.format(Instant.now());
        if (lastflag != null && !lastflag.isEmpty()) a.lastflag = lastflag;
        save();
    }

    /** Keeps accounts in {@code file} (JSON): loads it now if it exists, rewrites it on every change. */
    public synchronized void persistAccountsTo(Path file) throws java.io.IOException {
        accountsFile = file;
        if (Files.exists(file)) {
            List<Account> list = GSON.fromJson(Files.readString(file), new TypeToken<List<Account>>() {}.getType());
            for (Account a : list) {
                accounts.put(a.userId, a);
                nextUserId = Math.max(nextUserId, Long.parseLong(a.userId) + 1);
            }
        }
    }

    private void save() {
        if (accountsFile == null) return;
        try {
            Files.writeString(accountsFile, GSON.toJson(new ArrayList<>(accounts.values())));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    // ---- dictionary (S1) ------------------------------------------------------------------------

    /** Adds one table's rows to patch {@code version} (created on first use). */
    public synchronized void addDictionaryPatch(String version, String table, List<String> columns, List<List<String>> rows) {
        JsonObject t = new JsonObject();
        t.addProperty("name", table);
        t.add("column", GSON.toJsonTree(columns));
        t.add("rows", GSON.toJsonTree(rows));
        patches.computeIfAbsent(version, v -> new Patch()).tables.add(t);
    }

    /** Adds a db_sql_ex statement to patch {@code version}; precondition "table_exists" or "table_not_exists". */
    public synchronized void addDictionarySql(String version, String table, String sql, String precondition) {
        JsonObject s = new JsonObject();
        s.addProperty("name", table);
        s.addProperty("sql", sql);
        s.addProperty("precondition", precondition);
        patches.computeIfAbsent(version, v -> new Patch()).sqlEx.add(s);
    }

    /**
     * Versions strictly after {@code last} (null/"" = all), ascending. Plain String order, which is
     * the order of the app's SQLite {@code max(version)} on TEXT: use same-length (zero-padded)
     * versions, or "10" sorts before "9" on both sides.
     */
    synchronized SortedMap<String, Patch> patchesAfter(String last) {
        return new TreeMap<>(last == null || last.isEmpty() ? patches : patches.tailMap(last, false));
    }

    // ---- polls and follows (N1) -----------------------------------------------------------------

    /**
     * Stores a poll by {@code creatorId}, created at {@code created} and expiring at {@code expires};
     * gender and location come from the creator's account. Set the product fields on the result.
     */
    public synchronized Poll addPoll(String creatorId, Instant created, Instant expires) {
        Poll p = new Poll();
        p.pollId = nextPollId++;
        p.itemId = String.valueOf(p.pollId);
        p.creatorId = creatorId;
        p.createdAt = created.toEpochMilli();
        p.expiresAt = expires.toEpochMilli();
        Account a = accounts.get(creatorId);
        if (a != null) { p.gender = a.gender; p.locationCode = a.locationCode; }
        polls.add(p);
        return p;
    }

    /** A poll with a category, brand, price and images, open for {@code validMinutes} from now. */
    public synchronized Poll addPoll(String creatorId, String category, String brand, String price, int validMinutes, String... imageIds) {
        Instant now = Instant.now();
        Poll p = addPoll(creatorId, now, now.plusSeconds(validMinutes * 60L));
        p.category = category;
        p.brand = brand;
        p.price = price;
        p.imageIds.addAll(Arrays.asList(imageIds));
        return p;
    }

    /** The poll with this id, deleted or not; null when unknown. */
    public synchronized Poll poll(int pollId) {
        return polls.stream().filter(p -> p.pollId == pollId).findFirst().orElse(null);
    }

    /** Polls not deleted, newest (highest id) first. */
    public synchronized List<Poll> livePolls() {
        List<Poll> out = polls.stream().filter(p -> !p.deleted).collect(Collectors.toList());
        out.sort((a, b) -> b.pollId - a.pollId);
        return out;
    }

    public synchronized boolean follows(String followerId, String userId) {
        return follows.stream().anyMatch(f -> f.follower.equals(followerId) && f.followed.equals(userId));
    }

    /** Ids of the users {@code followerId} follows. */
    public synchronized Set<String> followedBy(String followerId) {
        return follows.stream().filter(f -> f.follower.equals(followerId)).map(f -> f.followed).collect(Collectors.toSet());
    }

    // ---- votes, comments, favourites ------------------------------------------------------------

    /** The user's vote on the poll, or null. */
    public synchronized Vote vote(int pollId, String userId) {
        return votes.stream().filter(v -> v.pollId == pollId && v.userId.equals(userId)).findFirst().orElse(null);
    }

    /** Stores a vote (the caller checks one vote per user and poll); a non-empty comment also becomes a comment. */
    public synchronized Vote addVote(int pollId, String userId, String choice, List<String> reasons, String comment, String imageId) {
        Vote v = new Vote();
        v.id = nextVoteId++;
        v.pollId = pollId;
        v.userId = userId;
        v.choice = choice;
        v.reasons = new ArrayList<>(reasons);
        v.comment = comment == null ? "" : comment;
        v.imageId = imageId;
        v.time = System.currentTimeMillis();
        votes.add(v);
        if (!v.comment.isEmpty()) addComment(pollId, userId, v.comment);
        return v;
    }

    /** Votes on the poll, newest first. */
    public synchronized List<Vote> votes(int pollId) {
        List<Vote> out = votes.stream().filter(v -> v.pollId == pollId).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    /** Votes by the user, newest first. */
    public synchronized List<Vote> votesBy(String userId) {
        List<Vote> out = votes.stream().filter(v -> v.userId.equals(userId)).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    public synchronized Comment addComment(int pollId, String userId, String text) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.pollId = pollId;
        c.userId = userId;
        c.text = text;
        c.time = TIME.format(Instant.now());
        comments.add(c);
        return c;
    }

    /** Comments on the poll that are not deleted, oldest first. */
    public synchronized List<Comment> comments(int pollId) {
        return comments.stream().filter(c -> c.pollId == pollId && !c.deleted).collect(Collectors.toList());
    }

    public synchronized boolean isFavorite(String userId, int pollId) {
        return userId != null && favorites.getOrDefault(userId, new LinkedHashMap<>()).containsKey(pollId);
    }

    /** Adds (true) or removes (false) a favourite. */
    public synchronized void setFavorite(String userId, int pollId, boolean on) {
        LinkedHashMap<Integer, Long> m = favorites.computeIfAbsent(userId, u -> new LinkedHashMap<>());
        if (on) m.putIfAbsent(pollId, System.currentTimeMillis()); else m.remove(pollId);
    }

    /** The user's favourite poll ids, oldest first. */
    public synchronized List<Integer> favorites(String userId) {
        return new ArrayList<>(favorites.getOrDefault(userId, new LinkedHashMap<>()).keySet());
    }

    synchronized int favoriteCount(int pollId) {
        return (int) favorites.values().stream().filter(m -> m.containsKey(pollId)).count();
    }

    // ---- poll JSON (server.md §0.1) ---------------------------------------------------------------

    /** The Poll object of §0.1 as {@code viewerId} sees it (null or "" = guest). */
    public synchronized JsonObject pollJson(Poll p, String viewerId) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("poll_id", p.pollId);
        o.addProperty("status", p.status(now));
        o.addProperty("final_choice", p.finalChoice);
        o.addProperty("expiration_time", TIME.format(Instant.ofEpochMilli(p.expiresAt)));
        o.addProperty("create_time", TIME.format(Instant.ofEpochMilli(p.createdAt)));
        o.addProperty("choice_time", p.choiceTime);
        o.addProperty("gender", p.gender);
        o.addProperty("location_code", p.locationCode);
        o.addProperty("location_street", "");
        o.addProperty("product_category_code", p.category);
        o.addProperty("message", "");
        o.addProperty("poll_type", "1");
        o.addProperty("valid_period", (int) ((p.expiresAt - p.createdAt) / 60000));
        o.addProperty("favorite_count", favoriteCount(p.pollId));
        o.addProperty("favorite_status", p.deleted ? 2 : 1);
        o.addProperty("browse_count", p.browseCount);
        o.addProperty("comment_count", String.valueOf(comments(p.pollId).size()));
        Account a = accounts.get(p.creatorId);
        JsonObject c = new JsonObject();
        c.addProperty("creator_id", p.creatorId);
        c.addProperty("user_name", a == null ? "" : a.userName);
        c.addProperty("gender", a == null ? p.gender : a.gender);
        c.addProperty("location_code", a == null ? p.locationCode : a.locationCode);
        c.addProperty("grade", a == null ? "1" : a.grade);
        c.addProperty("profile_picture_id", a == null ? "" : a.profilePictureThumbnailId.isEmpty() ? a.profilePictureOriginalId : a.profilePictureThumbnailId);
        o.add("creator", c);
        JsonObject item = new JsonObject();
        item.addProperty("item_id", p.itemId);
        item.addProperty("description", p.description);
        item.addProperty("brand", p.brand);
        item.addProperty("price", p.price);
        item.addProperty("currency_code", p.currency);
        for (int i = 1; i <= 3; i++) {
            String id = p.imageIds.size() >= i ? p.imageIds.get(i - 1) : "";
            item.addProperty("image" + i + "_original_id", id);
            item.addProperty("image" + i + "_crop_id", cropOf(id));
        }
        item.addProperty("scene_code", p.scene);
        item.addProperty("style", Math.max(1, Math.min(3, p.imageIds.size())));
        JsonArray items = new JsonArray();
        items.add(item);
        o.add("items", items);
        o.add("summary", summaryJson(p));
        boolean guest = viewerId == null || viewerId.isEmpty() || "0".equals(viewerId);
        JsonObject b = new JsonObject();
        b.addProperty("voted", !guest && vote(p.pollId, viewerId) != null ? "1" : "0");
        b.addProperty("favorited", !guest && isFavorite(viewerId, p.pollId) ? "1" : "0");
        b.addProperty("is_following", !guest && follows(viewerId, p.creatorId) ? 1 : 0);
        o.add("browse_user", b);
        return o;
    }

    /** The Summary of §0.1: vote counts, reason tallies (highest first), comment count, two newest comments. */
    public synchronized JsonObject summaryJson(Poll p) {
        List<Vote> vs = votes(p.pollId);
        JsonObject s = new JsonObject();
        s.addProperty("voted_buy_count", String.valueOf(vs.stream().filter(v -> "006001".equals(v.choice)).count()));
        s.addProperty("voted_notbuy_count", String.valueOf(vs.stream().filter(v -> "006002".equals(v.choice)).count()));
        JsonArray top = new JsonArray();
        for (Map.Entry<String, Integer> e : reasonTally(p.pollId, null)) {
            JsonObject r = new JsonObject();
            r.addProperty("reason_code", e.getKey());
            r.addProperty("voted_count", e.getValue());
            top.add(r);
        }
        s.add("top_voted_reason", top);
        s.add("top_voter_statistics", new JsonArray());
        List<Comment> cs = comments(p.pollId);
        s.addProperty("comment_total_count", cs.size());
        JsonArray hot = new JsonArray();
        for (int i = cs.size() - 1; i >= 0 && hot.size() < 2; i--) {
            JsonObject h = new JsonObject();
            Account a = accounts.get(cs.get(i).userId);
            h.addProperty("screen_name", a == null ? "" : a.userName);
            h.addProperty("comment_txt", cs.get(i).text);
            hot.add(h);
        }
        s.add("hot_comments", hot);
        return s;
    }

    /** Reason codes of the poll's votes (of one choice, or all when null) with their counts, highest first. */
    public synchronized List<Map.Entry<String, Integer>> reasonTally(int pollId, String choice) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Vote v : votes(pollId)) {
            if (choice == null || choice.equals(v.choice)) v.reasons.forEach(r -> counts.merge(r, 1, Integer::sum));
        }
        List<Map.Entry<String, Integer>> out = new ArrayList<>(counts.entrySet());
        out.sort((x, y) -> y.getValue() - x.getValue());
        return out;
    }

    /** {@code followerId} starts following {@code userId} (idempotent); the edge is "new" until seen. */
    public synchronized void addFollower(String userId, String followerId) {
        if (follows.stream().anyMatch(f -> f.followed.equals(userId) && f.follower.equals(followerId))) return;
        Follow f = new Follow();
        f.followed = userId;
        f.follower = followerId;
        f.time = System.currentTimeMillis();
        follows.add(f);
    }

    /** The user has looked at their followers: no follower edge is new any more. */
    public synchronized void markFollowersSeen(String userId) {
        follows.stream().filter(f -> f.followed.equals(userId)).forEach(f -> f.isNew = false);
    }

    /** {@code followerId} stops following {@code userId}; false when it was not following. */
    public synchronized boolean removeFollower(String userId, String followerId) {
        return follows.removeIf(f -> f.followed.equals(userId) && f.follower.equals(followerId));
    }

    /** Edges into {@code userId} (its followers), newest first. */
    public synchronized List<Follow> followersOf(String userId) {
        List<Follow> out = follows.stream().filter(f -> f.followed.equals(userId)).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    /** Edges out of {@code userId} (whom it follows), newest first. */
    public synchronized List<Follow> followingsOf(String userId) {
        List<Follow> out = follows.stream().filter(f -> f.follower.equals(userId)).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    /** The user refreshed the following feed now. */
    public synchronized void markFollowingFeedSeen(String userId) {
        Account a = accounts.get(userId);
        if (a != null) a.followingSeenAt = System.currentTimeMillis();
        save();
    }

    synchronized int newFollowerCount(String userId) {
        return (int) follows.stream().filter(f -> f.followed.equals(userId) && f.isNew).count();
    }

    synchronized int newFollowingPollCount(Account a) {
        Set<String> followed = follows.stream().filter(f -> f.follower.equals(a.userId)).map(f -> f.followed).collect(Collectors.toSet());
        return (int) polls.stream().filter(p -> !p.deleted && followed.contains(p.creatorId) && p.createdAt > a.followingSeenAt).count();
    }

    /** The user's polls that are not deleted. */
    public synchronized int polledCount(String userId) {
        return (int) polls.stream().filter(p -> !p.deleted && p.creatorId.equals(userId)).count();
    }

    synchronized int expiredPollCount(String userId) {
        long now = System.currentTimeMillis();
        return (int) polls.stream().filter(p -> !p.deleted && p.creatorId.equals(userId) && "2".equals(p.status(now))).count();
    }

    // ---- notifications (N1, N2) -----------------------------------------------------------------

    /** Stores a notification for {@code userId}; ids increase across the server. Returns its id. */
    public synchronized String addNotification(String userId, String content, String action, String type,
                                               String pictureId, String pictureAction) {
        Notification n = new Notification();
        n.id = nextNotificationId++;
        n.userId = userId;
        n.content = content;
        n.action = action;
        n.type = type;
        n.pictureId = pictureId;
        n.pictureAction = pictureAction;
        n.createTime = TIME.format(Instant.now());
        notifications.put(n.id, n);
        return String.valueOf(n.id);
    }

    synchronized int notificationCount(String userId) {
        return (int) notifications.values().stream().filter(n -> n.userId.equals(userId)).count();
    }

    /** Deletes the user's notifications with id <= {@code ackId}; returns up to {@code max} with id > ackId, ascending. */
    synchronized List<Notification> ackAndList(String userId, long ackId, int max) {
        notifications.headMap(ackId, true).values().removeIf(n -> n.userId.equals(userId));
        return notifications.tailMap(ackId, false).values().stream().filter(n -> n.userId.equals(userId))
                .limit(Math.max(0, max)).collect(Collectors.toList());
    }

    // ---- objects (I3) and events (L) ------------------------------------------------------------

    /** Stores bytes under a new 32-hex id and returns it. */
    public String storeObject(byte[] bytes, String contentType) {
        String id = UUID.randomUUID().toString().replace("-", "");
        storeObject(id, bytes, contentType);
        return id;
    }

    /** Stores bytes under a given id (for seeding ids that dictionary rows name). */
    public synchronized void storeObject(String id, byte[] bytes, String contentType) {
        objects.put(id, new StoredObject(bytes.clone(), contentType));
    }

    public synchronized StoredObject object(String id) { return objects.get(id); }

    /** Object {@code cropId} is the frame cut from object {@code originalId} (I2). */
    synchronized void setCrop(String originalId, String cropId) { crops.put(originalId, cropId); }

    /** The id of the crop cut from object {@code id}; {@code id} itself when none was cut. */
    synchronized String cropOf(String id) { return crops.getOrDefault(id, id); }

    synchronized void addEventBatch(JsonObject batch) { eventBatches.add(batch); }

    /** Every received batch as sent: device fields plus its "events" array. */
    public synchronized List<JsonObject> eventBatches() { return new ArrayList<>(eventBatches); }

    /** Every received event object, in arrival order. */
    public synchronized List<JsonObject> events() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : eventBatches) b.getAsJsonArray("events").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    // ---- chat blocks (K; the XMPP replacement refuses messages from a blocked user) -------------

    private final Map<String, LinkedHashSet<String>> blocked = new HashMap<>();

    /** The users {@code userId} blocked, in the order blocked. */
    public synchronized List<String> blockedBy(String userId) { return new ArrayList<>(blocked.getOrDefault(userId, new LinkedHashSet<>())); }

    public synchronized void setBlocked(String userId, String blockedUserId, boolean on) {
        if (on) blocked.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(blockedUserId);
        else if (blocked.containsKey(userId)) blocked.get(userId).remove(blockedUserId);
    }

    public synchronized boolean isBlocked(String userId, String otherId) { return blocked.getOrDefault(userId, new LinkedHashSet<>()).contains(otherId); }

    // ---- third-party links (A14-A17, A19, A20; shared by sign-in and settings) ------------------

    /** A provider account (code "qq" | "weibo" | "facebook", the provider's user id and token) linked to a user. */
    public static class ThirdPartyLink {
        public String code, uid, token, userId;
    }

    private final Map<String, ThirdPartyLink> thirdPartyLinks = new LinkedHashMap<>(); // by provider uid

    /** Links provider account {@code uid} to {@code userId} (replacing any earlier link of that uid). */
    public synchronized ThirdPartyLink linkThirdParty(String userId, String code, String uid, String token) {
        ThirdPartyLink l = new ThirdPartyLink();
        l.userId = userId;
        l.code = code;
        l.uid = uid;
        l.token = token;
        thirdPartyLinks.put(uid, l);
        return l;
    }

    /** The link of provider account {@code uid}, or null. */
    public synchronized ThirdPartyLink thirdPartyLink(String uid) { return uid == null ? null : thirdPartyLinks.get(uid); }

    /** Every provider account linked to {@code userId}, in link order. */
    public synchronized List<ThirdPartyLink> thirdPartyLinksOf(String userId) {
        return thirdPartyLinks.values().stream().filter(l -> l.userId.equals(userId)).collect(Collectors.toList());
    }

    /** Removes the link of {@code uid}; returns it, or null when there was none. */
    public synchronized ThirdPartyLink unlinkThirdParty(String uid) { return thirdPartyLinks.remove(uid); }

    // ---- verification codes (A8-A11; shared by sign-in and settings) -----------------------------

    private final Map<String, String> checkcodes = new HashMap<>(); // account (mobile or e-mail) -> last code sent
    private final Map<String, String> verifyIds = new HashMap<>();  // verify_id -> account
    private final java.security.SecureRandom random = new java.security.SecureRandom();

    /** Makes a new 6-digit code for {@code account} (replacing the last one) and returns it: the "SMS" or "e-mail". */
    public synchronized String issueCheckcode(String account) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        checkcodes.put(account, code);
        System.err.println("replacement server: verification code for " + account + " is " + code);
        return code;
    }

    /** The last code sent to {@code account} (what its owner reads in the SMS or e-mail), or null. */
    public synchronized String lastCheckcode(String account) { return checkcodes.get(account); }

    /** When {@code code} is the last one sent to {@code account}: uses it up and returns a new verify_id for the account; else null. */
    synchronized String verifyCheckcode(String account, String code) {
        if (account == null || account.isEmpty() || code == null || !code.equals(checkcodes.get(account))) return null;
        checkcodes.remove(account);
        String id = newToken();
        verifyIds.put(id, account);
        return id;
    }

    /** Whether {@code verifyId} was issued for {@code account}; a matching id is used up. */
    synchronized boolean verifyIdMatches(String verifyId, String account) {
        if (verifyId == null || account == null || !account.equals(verifyIds.get(verifyId))) return false;
        verifyIds.remove(verifyId);
        return true;
    }

    /** Call after changing an Account's fields in place, so a persisted accounts file follows. */
    public synchronized void accountsChanged() { save(); }

    // ---- helpers --------------------------------------------------------------------------------

    static String newToken() { return UUID.randomUUID().toString().replace("-", ""); }

    static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
