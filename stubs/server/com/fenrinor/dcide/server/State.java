// Replacement of the app's backend server (maker's HTTP backend) for tests, written from the app's
// calls (see /work/shared/gaps/server.md). Start command (from /work/main; details in ReplacementServer.java):
//   GSON=~/.m2/repository/com/google/code/gson/gson/2.13.2/gson-2.13.2.jar; javac -d /tmp/srvout -cp $GSON $(find stubs/server -name '*.java')
//   java -cp /tmp/srvout:$GSON com.fenrinor.dcide.server.ReplacementServer 18088
// This file holds the server's state; every reply is computed from it. All methods are synchronized.
package com.fenrinor.dcide.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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

public class State {

    /** "yyyy-MM-dd HH:mm:ss" in the JVM's zone (run server and device in the same zone; UTC in tests). */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

    /** One user. Public fields so tests can set profile fields; the server serialises them as the UserRecord. */
    public static class Account {
        public String userId, userToken, accessToken, passwordHash = "";
        public String userName = "", mobile = "", email = "", gender = "1", birthday = "1990-1-1", bodyShapeCode = "",
                locationCode = "001", backgroundImageId = "", grade = "1", profilePictureOriginalId = "",
                profilePictureThumbnailId = "", aboutMe = "", currencyCode = "011001", lastLoginTime = "", lastflag = "0";
        /** Epoch ms of the last following-feed refresh (N1 new_following_poll_count counts polls after it). */
        public long followingSeenAt;
    }

    public static class Poll {
        public int pollId;
        public String creatorId;
        public long createdAt, expiresAt;
        public boolean decided, deleted;
        /** "1" open, "2" expired and undecided, "3" decided. */
        public String status(long now) { return decided ? "3" : now >= expiresAt ? "2" : "1"; }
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
    private final TreeMap<Long, Notification> notifications = new TreeMap<>();
    private final Map<String, StoredObject> objects = new HashMap<>();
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

    /** Stores a poll by {@code creatorId}, created at {@code created} and expiring at {@code expires}. */
    public synchronized Poll addPoll(String creatorId, Instant created, Instant expires) {
        Poll p = new Poll();
        p.pollId = nextPollId++;
        p.creatorId = creatorId;
        p.createdAt = created.toEpochMilli();
        p.expiresAt = expires.toEpochMilli();
        polls.add(p);
        return p;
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

    synchronized void addEventBatch(JsonObject batch) { eventBatches.add(batch); }

    /** Every received batch as sent: device fields plus its "events" array. */
    public synchronized List<JsonObject> eventBatches() { return new ArrayList<>(eventBatches); }

    /** Every received event object, in arrival order. */
    public synchronized List<JsonObject> events() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : eventBatches) b.getAsJsonArray("events").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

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
