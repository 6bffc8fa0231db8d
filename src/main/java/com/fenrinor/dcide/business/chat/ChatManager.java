/*
 * Keeps the signed-in user's chat state: it turns gateway events, delivered as Android Messages,
 * into rows in the chat_Session and chat_Message tables and reposts the results to the UI message
 * center. Incoming, sent and resent events flow through processIncoming, getOrCreateSession,
 * createMessage and dispatchSessionUpdate to postToUi. Messages going out from this side wait in
 * pendingMessages under a from/to/packet key until a receipt, an offline-query result or
 * retryOfflineQueries settles them. Receipts that arrive before their message is stored are parked
 * in earlyReceipts. Stored times are shifted by timeDiff, which is set when event 30 brings the
 * server time, and login must run before sending because buildJid reads the host it stores.
 */
package com.fenrinor.dcide.business.chat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.AppStarter;
import com.fenrinor.dcide.business.DataCallback;
import com.fenrinor.dcide.db.DbHelper;
import com.fenrinor.dcide.model.ChatMessage;
import com.fenrinor.dcide.model.ChatSession;
import com.fenrinor.dcide.model.ResultData;
import com.fenrinor.dcide.model.UserSimpleInfo;
import com.fenrinor.dcide.util.HttpUtil;
import com.fenrinor.dcide.util.JsonUtil;
import com.fenrinor.dcide.util.NetworkUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChatManager {
    static Logger logger = LoggerFactory.getLogger(ChatManager.class);
    /**
     * Shared by parseDate and formatDate, so the server time that is parsed and the times written
     * to the tables use one layout.
     */
    static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set by login and read by buildJid, so it stays null until login has run.
     */
    private String host;

    /**
     * Defaults to 5222 in the constructor and is overwritten by each login call.
     */
    private int port;

    /**
     * Carries sends, presence queries, connect and disconnect; the constructor takes it from
     * XmppClientImpl.getInstance().
     */
    private XmppChatGateway connection = null;

    // Offset between local UTC time and server time, in milliseconds
    private long timeDiff;
    /**
     * The last server_time string from event 30, with 'T' and 'Z' replaced by spaces before
     * parsing.
     */
    private String serverTime = null;

    /**
     * dispatchSessionUpdate touches this list only when it is non-null.
     */
    private List<ChatSession> sessions;

    /**
     * Keyed by user id. getUserInfo fills it from the profile service and getOrCreateSession fills
     * it from stored session rows. Both check containsKey first, so an existing entry is never
     * replaced.
     */
    private Map<String,UserSimpleInfo> userInfoCache = new HashMap<>();

    /**
     * Outgoing messages waiting for a receipt or an offline-query result, keyed by ChatMessage
     * key. An entry leaves on a receipt, an offline result, the third retry pass, or a resend in
     * sendMessage2.
     */
    HashMap<String,ChatMessage> pendingMessages = new HashMap<>();
    /**
     * Receipts that found no pending entry, keyed like pendingMessages, with the time they
     * arrived. processIncoming consumes an entry when the matching outgoing message is stored.
     */
    private HashMap<String,Date> earlyReceipts = new HashMap<>();
    /**
     * Cleared on each login; a null value makes loadBlockedUsers post CurrentUserNullNotifier
     * instead of the local-list notifier.
     */
    List<UserSimpleInfo> blockedUsers;

    /**
     * retryOfflineQueries holds this monitor while it walks and removes pendingMessages entries.
     */
    private static String syncLock = "lock";

    boolean stopped = false;

    /**
     * Package-private; callers obtain the instance through getInstance.
     */
    ChatManager(){
        port = 5222;
        connection = XmppClientImpl.getInstance();
    }

    /**
     * Subtracts the offset found at event 30. With local UTC 1000500 and server 1000000, timeDiff
     * is 500, so toServerTime(1000500) returns 1000000.
     */
    private long toServerTime(long time){
        return time - timeDiff;
    }

    /**
     * Returns the static instance field of ChatServiceHolder.
     */
    public static ChatManager getInstance(){
        return ChatServiceHolder.instance;
    }

    /**
     * Binds the two arguments to the hostUserId and userId columns. getOrCreateSession uses this
     * to read back the id of a row it has just inserted. Returns 0 when no row matches or the
     * query throws.
     */
    public int getSessionId2(String hostNickName, String nickName){
        int sessionId=0;
        try
        {
            DbHelper dbHelper;
            dbHelper = DbHelper.getInstance();
            String sql = "SELECT sessionId from chat_Session Where hostUserId=? AND userId=?";

            List<Integer> Ids= dbHelper.query(
                    sql,
                    new SessionIdMapper(this),
                    new String[]{hostNickName,nickName}
            );

            // If several rows match the pair, the first one returned is used.
            sessionId = (Ids.isEmpty()) ? 0 : Ids.get(0);

        }
        catch (Exception ex)
        {
            logger.error(ex.toString(), ex);
        }
        return sessionId;
    }

    /**
     * A cache hit returns at once. A miss posts user_id to the user_profile service, and only
     * result code 1 yields an object. Any other code returns null and caches nothing, so the next
     * call asks again. A null result makes processIncoming drop the message.
     */
    public UserSimpleInfo getUserInfo(String jid){
        UserSimpleInfo info;
        if (userInfoCache.containsKey(jid)){
            info =  userInfoCache.get(jid);
        }else {
            JSONObject params = new JSONObject();
            JsonUtil.put(params, "user_id", jid);
            ResultData result = HttpUtil.post(AppContext.getInstance().getServiceUrl("dcide_service") + "/v1/user_profile/userinfo", params, AppContext.getInstance());
            if (result.getCode() == 1) {
                info = (UserSimpleInfo) JsonUtil.fromJson(result.getJsonObject().toString(), UserSimpleInfo.class);
                // A missing or empty picture id falls back to the gender turned into text; for
                // example, gender 2 becomes "2".
                if (info.getProfilePicId()==null || info.getProfilePicId().equals("")){
                    info.setProfilePicId(String.valueOf(info.getGender()));
                }
                // Stores only when no entry exists, so an entry added meanwhile by
                // getOrCreateSession is kept.
                if (!userInfoCache.containsKey(jid)){
                    userInfoCache.put(jid, info);
                }
            }else{
                info = null;
            }
        }
        return info;
    }


    /**
     * Loads every stored row of one session through ChatMessageMapper, which also gets
     * guestUserId. With no ORDER BY, rows come back in whatever order the database yields. Returns
     * null if the query throws, and an empty list if the session has no messages.
     */
    public List<ChatMessage> getMessages(int sessionId, String guestUserId){
        DbHelper dbHelper;
        List<ChatMessage> msgs;
        try {
            dbHelper = DbHelper.getInstance();
            String sql = "SELECT MessageId, HostUserId, ToUserId,FromUserId, Content,SendTime,ReceiveTime,IsRead,SendStatus,Direction, MsgType, SessionId FROM chat_Message WHERE SessionId=? ";

            msgs = dbHelper.query(
                    sql,
                    new ChatMessageMapper(this, guestUserId),
                    new String[]{String.valueOf(sessionId)}
            );

        } catch (Exception ex) {
            logger.error(ex.toString(), ex);
            msgs = null;
        }
        return msgs;
    }

    /**
     * Resets the unread counter that getOrCreateSession increments for each "new" message; errors
     * are only logged.
     */
    public void clearNewMsgCount(int sessionId){
        try {
            String sql = "UPDATE chat_Session SET NewMsgCount=0 WHERE SessionId=?";


            DbHelper.getInstance().executeWithArgs(sql,
                    new Object[]{sessionId}
            );

        } catch (Exception ex) {
            logger.error(ex.toString(), ex);
        }
    }

    /**
     * Hands an outgoing message to the gateway, unless the recipient is the signed-in user.
     * Nothing here writes to the database; the gateway's later 102, 103 or 107 events bring the
     * message back through handleMessage.
     */
    public void sendMessage2(UserSimpleInfo destination,int stamp,String to,String msg, String packetId,boolean sentFlag){

        // Compares against the logged-in user's id, so a message to oneself is logged and dropped
        // before any queue change.
        if (to.equals(AppContext.getInstance().getUserInfo().getUserId())){
            logger.warn("sendMessage failed: jid is same as hostId. jid=" + to);
            return;
        }
        // Builds userId@host/deviceType from the host stored by login.
        String destJid = buildJid(to);
        // A resend drops the failed attempt's entry from the receipt queue, so a receipt that comes
        // back before the resend is stored is parked as early instead of settling the stale entry.
        // (Callers pass the packet id in msg and the text in packetId.)
        if (sentFlag) {
            pendingMessages.remove(ChatMessage.buildKey(AppContext.getInstance().getUserInfo().getUserId(), to, msg));
        }

        // Every argument goes on unchanged, apart from the recipient id, which is now a full jid.
        connection.sendChatMessage(destination,stamp,destJid,msg,packetId,sentFlag);
    }

    /**
     * Message codes not listed here are ignored. Event 10 (connected) opens the connection, and event
     * 30 sets the clock offset and starts the worker.
     */
    public void handleMessage(UserSimpleInfo info, Message msg){

        int what = msg.what;
        Bundle data = msg.getData();

        switch (what)
        {
            // Codes 100, 101, 102 and 103 all go to processIncoming. The only difference is the
            // type string, which sets direction, timestamp source and send status downstream.
            case 100:
            {
                logger.debug("chat new message");
                processIncoming(info,"new",msg);
                break;
            }
            case 102:
            {
                logger.debug("chat sent message");

                processIncoming(info,"sent",msg);

                break;
            }
            case 103:
            {
                logger.debug("chat resent message");
                processIncoming(info,"resent",msg);
                break;
            }
            case 107:
            {
                // The log says the send failed, but handleOutgoing still stores the message with
                // send status 5 and queues it for a receipt or an offline query.
                logger.debug("Sent Chat Message FAILED");
                handleOutgoing(info,data);
                break;
            }
            case 101:
            {
                logger.debug("chat offline message");
                processIncoming(info,"offline",msg);
                break;
            }
            case 106:
            {
                logger.debug("chat receipt message");
                // Matches the receipt against pendingMessages, or parks it in earlyReceipts.
                handleReceipt(data);
                break;
            }
            case 31:
            {
                logger.debug("chat Offline IQ message");
                // Applies the peer's offline-query answer to the queued message with the same key.
                handleOfflineResult(data);
                break;
            }
            case 10:
            {
                logger.debug("chat connected");
                // Listeners are added before login, which makes the server send stored messages.
                onLogin();
                break;
            }
            // Login only logs; the connect step happens at code 10.
            case 20:
            {
                logger.debug("chat login");
                break;
            }
            case 30:
            {
                try {
                    // parseDate reads the UTC server string in the default zone, and toUtc
                    // subtracts the raw offset from now. Both sides are shifted by the same
                    // offset, so timeDiff comes out as the clock skew alone, before any
                    // daylight-saving shift.
                    Date now = toUtc(new Date());
                    serverTime = data.getString("server_time");
                    // A missing server_time key makes replace throw. The catch logs it, so
                    // timeDiff keeps its old value and startWorker is skipped.
                    serverTime = serverTime.replace('T', ' ').replace('Z',' ');
                    if (!serverTime.isEmpty()){
                        // A string that does not parse gives a null date. The getTime call then
                        // throws into the same catch, and again no worker starts.
                        Date serverDate = parseDate(serverTime);
                        timeDiff = now.getTime() - serverDate.getTime();
                        logger.debug("chat Time in UTC:" + serverDate + ", local CurrentTime:" + now + ", TimeDiff:" + timeDiff );

                    }else{
                        timeDiff = 0L;
                        logger.warn("chat ServerTime is empty!");
                    }
                    // Each event 30 starts one more monitor thread, even if an earlier event
                    // already started one.
                    startWorker();
                } catch (Exception ex) {
                    logger.error(ex.toString(), ex);
                }
                break;
            }
            case 90:
            {
                // Errors are only logged; no state changes.
                String error = data.getString("error");
                logger.debug("chat error:" + error);
                break;
            }
        }
    }

    /**
     * Local clock shifted by the raw zone offset; callers still pass it through toServerDate to
     * get the server-aligned value.
     */
    private Date currentUtcTime(){
        return  toUtc(new Date());
    }

    /**
     * Counts rows matching host, sender, recipient and packet id. Any exception leaves the result
     * false, so a failed lookup lets the message through as new.
     */
    private boolean messageExists(String hostUserId,String from,String to, String packetId){
        DbHelper dbHelper;
        boolean exist = false;
        try
        {
            dbHelper = DbHelper.getInstance();

            String sql = "SELECT Count(*) FROM chat_Message WHERE HostUserId=? AND FromUserId=? AND ToUserId=? AND MessageId=?";
            List<Integer> count = dbHelper.query(sql,
                    new FirstColumnIntMapper(this),
                    new String[]{hostUserId,from,to,packetId});
            exist=  count.get(0) > 0;
        }
        catch(Exception ex)
        {
            logger.error(ex.toString(), ex);
        }
        return exist;
    }

    /**
     * Direction 1 needs the host to be the sender, and direction 2 needs the host to be the
     * recipient; any other value is rejected. For host "a", direction 2 from "b" to "a" passes,
     * while from "a" to "a" fails the first check.
     */
    private boolean isValidMessage(String hostUserId, int msgType, String from, String to){
        boolean isValid = false;
        logger.debug("isValidMessage. hostUserId:" + hostUserId + ", direction:" + msgType + ", fromId:" + from + ", toId:" +  to);
        if (from.equals(to)){
            return false;
        }
        if (msgType == 1) {
            isValid = hostUserId.equals(from);
        }else if (msgType == 2) {
            isValid = hostUserId.equals(to);
        }
        return isValid;
    }

    /**
     * Appends the stored host and this device's type as the resource part, for example
     * userId@host/deviceType.
     */
    private String buildJid(String userId){
        return userId + "@" +  host + "/" + AppContext.getInstance().getDeviceInfo().getDeviceType();
    }


    /**
     * Applies timeDiff to a whole Date, giving the time value that gets stored and shown.
     */
    private Date toServerDate(Date date){
        return new Date(toServerTime(date.getTime()));
    }

    /**
     * Runs for code 107. It rebuilds the outgoing message from the bundle, finds the session by
     * the id in session_id or creates one, and stores the message as direction 1 with send status
     * 5 and a server-aligned send time. A resend only refreshes SendTime of the existing row and
     * posts 108; a first send inserts and posts 104.
     */
    private void handleOutgoing(UserSimpleInfo userInfo, Bundle data){
        String me = AppContext.getInstance().getUserInfo().getUserId();
        String fromId = data.getString("from_id");
        String toId = data.getString("to_id");
        String body = data.getString("body");
        String packetId = data.getString("packet_id");
        int stamp = data.getInt("session_id");
        boolean sentFlag = data.getBoolean("MESSAGE_RESENT", false);
        // Without a UserSimpleInfo from the caller, the profile service is asked for the
        // recipient's details.
        if (userInfo == null){
            userInfo = getUserInfo(toId);
        }
        ChatSession session  = querySessionById(stamp);
        if (session == null){
            try {
                String messageType = "sent";
                if (sentFlag){
                    messageType ="resent";
                }
                // getOrCreateSession throws when userInfo is still null. The catch leaves session
                // null, which the next check reports.
                session = getOrCreateSession(userInfo, messageType, stamp,me,toId, body,getMessageTime(messageType, data));
            }catch (Exception ex){
                logger.error(ex.toString(), ex);
            }
        }

        if (session == null){
            logger.error("Create session failed");
        }else {
            ChatMessage msg = new ChatMessage();
            msg.setSessionId(session.getSessionId());
            msg.setMessageId(packetId);
            msg.setContent(body);
            msg.setHostUserId(me);
            msg.setDirection(1);
            msg.setSendTime(toServerDate(currentUtcTime()));
            msg.setFromUserId(fromId);
            msg.setToUserId(toId);
            msg.setMsgType(1);
            msg.setSendStatus(5);
            if (userInfo != null) {
                msg.setGuestProfilePicId(userInfo.getProfilePicId());
            }

            // Queued before the row is written, so a later receipt or offline result for this key
            // finds it.
            if (!pendingMessages.containsKey(msg.getKey())){
                pendingMessages.put(msg.getKey(), msg);
            }

            // An empty host picture id falls back to the host's gender, the same rule
            // createMessage applies.
            if (AppContext.getInstance().getUserInfo().getProfilePicId().equals("")) {
                msg.setHostProfilePicId(AppContext.getInstance().getUserInfo().getGender());
            }else {
                msg.setHostProfilePicId(AppContext.getInstance().getUserInfo().getProfilePicId());
            }
            if (userInfo != null) {
                msg.setGuestProfilePicId(userInfo.getProfilePicId());
            }
            if (sentFlag) {
                updateSendTime(msg);
            }else{
                insertMessage(msg);
            }
            // These fields change only the in-memory session posted to the UI. updateSession is
            // not called here, so the stored row changes only if getOrCreateSession just wrote it.
            session.setLastMsgContent(msg.getContent());
            session.setLastMsgTime(msg.getSendTime());

            if (sentFlag) {
                postToUi(108, session, msg);
            }else{
                postToUi(104, session, msg);
            }
        }
    }

    /**
     * Exactly one notifier is posted to the main looper, chosen by whether a blocked list is
     * already held. The remote list request is then made in both cases, with BlockedUsersCallback
     * handling its answer. A null context returns before anything is posted.
     */
    public void loadBlockedUsers(Context context, DataCallback<List<UserSimpleInfo>> callback) {
        if (context == null) return;
        if (blockedUsers == null){
            new Handler(context.getMainLooper()).post(new CurrentUserNullNotifier(this, callback));
        }

        if (blockedUsers !=  null){
            new Handler(context.getMainLooper()).post(new LocalBlockedUsersNotifier(this, callback));
        }

        BlockedUsersCallback callbackHandler = new BlockedUsersCallback(this, callback);

        JSONObject params = new JSONObject();
        JsonUtil.put(params, "user_id", AppContext.getInstance().getUserInfo().getUserId());
        HttpUtil.post(AppContext.getInstance().getServiceUrl("dcide_service") + "/v1/chat/blocked_users/list", params, context, callbackHandler);
    }

    /**
     * Settles a pending outgoing message when its receipt arrives. A match gets send status 3 and
     * a server-aligned receive time, is saved, leaves the queue, and is posted to the UI as 105.
     */
    private void handleReceipt(Bundle data){
        String fromId = data.getString("from_id");
        String toId = data.getString("to_id");
        String packetId = data.getString("receipts_id");
        // From and to are swapped because the receipt comes from the original recipient. The key
        // then follows the original message's sender-then-recipient order, the same order
        // sendMessage2 uses with the host id first.
        String msgKey = ChatMessage.buildKey(toId,fromId, packetId);
        logger.debug("Receive Receipt for Message:" + packetId);
        if (pendingMessages.containsKey(msgKey)) {
            logger.debug("Found message for the receipt:" + packetId);
            ChatMessage msgRef = pendingMessages.get(msgKey);
            msgRef.setSendStatus(3);
            msgRef.setReceiveTime(toServerDate(currentUtcTime()));
            updateMessage(msgRef);
            pendingMessages.remove(msgKey);
            postToUi(105, querySessionById(msgRef.getSessionId()), msgRef);
        }else{
            logger.debug("No message found for the receipt:" + packetId);
            // With no match yet, the arrival time is kept. processIncoming applies status 3 when
            // the outgoing message is stored.
            earlyReceipts.put(msgKey, new Date());
        }
    }

    /**
     * Handles the answer to a presence query sent by retryOfflineQueries. The key keeps from/to in
     * order, unlike receipts, because the answer echoes the original sender and recipient.
     */
    private void handleOfflineResult(Bundle data){
        String packetId = data.getString("packet_id");
        String fromId = data.getString("from_id");
        String toId = data.getString("to_id");
        int code = data.getInt("code");
        String msgKey = ChatMessage.buildKey(fromId, toId, packetId);

        logger.debug("Result OfflineMessageIQ for:"+ packetId + ", key:" + msgKey + ", Code:" + code);

        if(pendingMessages.containsKey(msgKey)) {
            logger.debug("Find Message in OfflineMessage Queue:"+msgKey);
            ChatMessage msg = pendingMessages.get(msgKey);
            // Codes 1, 2 and 3 become send statuses 4, 5 and 6. Any other code drops the queue
            // entry without a database update or UI post.
            switch (code){
                case 1:
                    msg.setSendStatus(4);
                    logger.debug("Result OfflineMessageIQ message:"+msgKey+" Offline!");
                    break;
                case 2:
                    msg.setSendStatus(5);
                    logger.debug("Result OfflineMessageIQ message:"+msgKey+" Not Found");
                    break;
                case 3:
                    msg.setSendStatus(6);
                    logger.debug("Result OfflineMessageIQ message:"+msgKey+" was BLOCKED");
                    break;
                default:
                    logger.debug("Result OfflineMessageIQ message:"+msgKey+" has INVALID Code:"+code);
                    pendingMessages.remove(msgKey);
                    return;
            }
            pendingMessages.remove(msgKey);
            updateMessage(msg);
            postToUi(105, querySessionById(msg.getSessionId()), msg);
        }else{
            logger.warn("Message was not found:" + msgKey);
        }
    }

    /**
     * Marks the manager stopped before closing the gateway connection.
     */
    public void disconnect(){
        stopped = true;
        connection.disconnect();
    }

    /**
     * On each pass, a queued message with try count 0 or 1 gets a presence query, and its count
     * goes up. A message already at 2 gets send status 5 and is saved, removed and posted as 105.
     * So a message still unanswered is settled on the third pass after two queries.
     */
    final void retryOfflineQueries(){
        synchronized (syncLock){
            // The keys are message keys rather than bare packet ids.
            Iterator<String> keys = pendingMessages.keySet().iterator();
            while (keys.hasNext()) {
                String packetId = keys.next();
                ChatMessage msg = pendingMessages.get(packetId);
                if (msg.getQueryTryCount() == 0) {
                    msg.setQueryTryCount(1);
                    connection.sendPresence(msg.getFromUserId(), msg.getToUserId(), msg.getMessageId());
                    logger.debug("queryOfflineMessage #1 try for:" + msg.getMessageId());

                } else if (msg.getQueryTryCount() == 1) {
                    msg.setQueryTryCount(2);
                    connection.sendPresence(msg.getFromUserId(), msg.getToUserId(), msg.getMessageId());
                    logger.debug("queryOfflineMessage #2 try for:" + msg.getMessageId());
                } else {
                    msg.setSendStatus(5);
                    updateMessage(msg);
                    // Removing through the iterator keeps the running walk over the key set valid.
                    keys.remove();
                    logger.debug("queryOfflineMessage After #2 try for:" + msg.getMessageId());
                    postToUi(105, querySessionById(msg.getSessionId()), msg);
                }
            }
        }
    }

    /**
     * Types "new", "sent" and "resent" take the current time, and "offline" takes the bundle's
     * stamp; both go through toUtc and toServerTime. Any other type leaves time at 0. The type
     * strings are compared with ==, which matches the literals this class passes in.
     */
    private Date getMessageTime(String messageType, Bundle data){
        long time = 0;
        if (messageType == "new" || messageType == "sent" || messageType == "resent"){
            time = toServerTime(toUtc(new Date(System.currentTimeMillis())).getTime());
        }else if (messageType == "offline"){
            time = toServerTime(toUtc(new Date(data.getLong("stamp"))).getTime());
        }
        return new Date(time);
    }

    /**
     * Stores one incoming, sent or resent message. The checks run in order: duplicate packet,
     * direction validity, destination id, destination profile. Then the session and message rows
     * are written and a pending or early-receipt match is applied. Exceptions are only logged, so
     * a failing message is dropped without a UI post.
     */
    private void processIncoming(UserSimpleInfo userInfo, String messageType, Message msg){
        try {
            Bundle data = msg.getData();
            String me = AppContext.getInstance().getUserInfo().getUserId();

            String fromId = data.getString("from_id");
            String toId = data.getString("to_id");
            String body = data.getString("body");
            String packetId = data.getString("packet_id");
            int stamp = data.getInt("session_id");
            Date lastMsgDateTime = getMessageTime(messageType, data);
            int msgType;
            String destId;
            // For sent and resent messages the peer is the recipient and the direction is 1;
            // otherwise the peer is the sender and the direction is 2.
            if (messageType == "sent" || messageType == "resent") {
                destId = toId;
                msgType = 1;
            } else {
                destId = fromId;
                msgType = 2;
            }
            // A resend already has a stored row, so the duplicate check is skipped for it and only
            // its send time is refreshed later.
            if (!messageType.equals("resent") && messageExists(me, fromId, toId, packetId)) {
                logger.warn("Duplicate Message Found: fromId=" + fromId + ",toId=" + toId + ",packetId=" + packetId);
            } else if (!isValidMessage(me, msgType, fromId, toId)) {
                logger.warn("Invalid Message:" + packetId);
            } else if (destId == null || destId.isEmpty() || destId.equals("0")) {
                logger.error("Process Message packetId=" + packetId + " failed. Invalid userId");
            } else {
                if (userInfo == null) {
                    userInfo = getUserInfo(destId);
                }
                if (userInfo == null) {
                    logger.error("UserInfo of Destination not found");
                } else if (userInfo.getUserName() == null || userInfo.getUserName().isEmpty()) {
                    logger.error("Process Message packetId=" + packetId + " failed. User not found for " + destId);
                } else {
                    logger.debug("processSendAndReceiveMessage: packetId=" + packetId + ", fromId=" + fromId + ",toId=" + toId + ",content=" + body + ", lastMsgDateTime=" + lastMsgDateTime);
                    ChatSession session = getOrCreateSession(userInfo, messageType, stamp, me, destId, body, lastMsgDateTime);

                    if (session != null) {
                        ChatMessage newMsg = createMessage(userInfo, session.getSessionId(), me, fromId, toId, body, packetId, lastMsgDateTime, msgType, messageType);
                        if (newMsg != null) {
                            String key = newMsg.getKey();
                            // For an outgoing message whose receipt was parked, status 3 and a
                            // receive time are applied at once, so it never enters the pending
                            // queue.
                            if (newMsg.getDirection() == 1 && earlyReceipts.containsKey(key)) {
                                logger.debug("Message receipt arrive early than message saved:" + key +". send time:" +newMsg.getSendTime() +". received time:"+ earlyReceipts.get(key));
                                earlyReceipts.remove(key);
                                newMsg.setSendStatus(3);
                                newMsg.setReceiveTime(toServerDate(currentUtcTime()));
                                updateMessage(newMsg);
                            } else if (newMsg.getDirection() == 1 && !pendingMessages.containsKey(newMsg.getKey())) {
                                pendingMessages.put(newMsg.getKey(), newMsg);
                                logger.debug("Put new message into receipts waiting queue:" + key +". send time:"+ newMsg.getSendTime());
                            }
                            dispatchSessionUpdate(session,newMsg);
                        } else {
                            logger.error("Process Message packetId=" + packetId + " failed.");
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        {
            logger.error(ex.toString(), ex);
        }
    }

    /**
     * Nothing is posted while the UI handler is null, or when the session is null because its
     * history was cleared while a message waited for its receipt.
     */
    private void postToUi(int what, ChatSession session, ChatMessage msg){
        // Posts a UI event carrying the session, the message and the session id.
        if (AppContext.getMessageCenter() != null && session != null){
            Message ui_msg = new Message();
            ui_msg.what = what;
            Bundle b = new Bundle();
            b.putSerializable("session", session);
            b.putSerializable("message", msg);
            b.putInt("session_id", session.getSessionId());
            ui_msg.setData(b);
            AppContext.getMessageCenter().sendMessage(ui_msg);
        }
    }

    private void dispatchSessionUpdate(ChatSession session,ChatMessage newMsg){

        if (sessions != null){
            for (int i=0; i<sessions.size(); i ++){
                if (sessions.get(i).getSessionId() == session.getSessionId()){
                    sessions.set(i, session);
                }else{
                    sessions.add(session);
                }
            }
        }
        // Send status 2 is set by createMessage only for resends, so resends post 108 and all
        // other messages post 104, like handleOutgoing does.
        if (newMsg.getSendStatus() != null && newMsg.getSendStatus() == 2) {
            postToUi(108, session, newMsg);
        }else {
            postToUi(104, session, newMsg);
        }
    }

    /**
     * Finds the session by id when stamp is non-zero, otherwise by the host and peer pair. An
     * existing session gets the last content and time, plus one more unread count for "new", and
     * is saved. A missing one is inserted, and its id is then read back.
     */
    private ChatSession getOrCreateSession(UserSimpleInfo userInfo,
                                           String messageType,
                                           int stamp,
                                           String userid,
                                           String destId,
                                           String body,
                                           Date lastMsgDateTime) throws Exception {
        // Thrown outside the try, so the caller sees it instead of a null return.
        if (userInfo == null) throw new Exception();
        try {
            ChatSession session;
            if (stamp!= 0){
                session = querySessionById(stamp);
            }else{
                session = querySession(userid, destId);
            }
            if (session != null) {
                logger.debug("Session already exist: SessionId=" + stamp + ", NewMsgCount=" + session.getNewMsgCount() + ",LastContent=" + body + ", LastMsgTime=" + lastMsgDateTime);
                logger.debug("-----A-messageType----"+messageType+"---104");
                if(messageType.equals("new")) {
                    session.setNewMsgCount(session.getNewMsgCount() + 1);
                    logger.debug("-----A-NewMsgCount" + session.getNewMsgCount());
                }
                session.setLastMsgContent(body);
                session.setLastMsgTime(lastMsgDateTime);
                // updateSession matches on host and peer ids, so a session found by stamp still
                // updates through its id pair.
                updateSession(session);

                // Seeds the profile cache from the stored row, so later getUserInfo calls for this
                // peer skip the network.
                if (!userInfoCache.containsKey(destId)){
                    UserSimpleInfo u = new UserSimpleInfo();
                    u.setUserId(destId);
                    u.setUserName(session.getUserNickName());
                    u.setGender(session.getGender());
                    u.setProfilePicId(session.getUserProfilePictureId());
                    userInfoCache.put(destId, u);
                }
            }else{
                logger.debug("UserSimpleInfo: NickName="+ userInfo.getUserName() + ", Gender=" + userInfo.getGender() +",ProfilePictureId="+userInfo.getProfilePicId());
                session = new ChatSession();
                session.setUserId(destId);
                session.setLastMsgContent(body);
                session.setHostUserId(userid);
                session.setLastMsgTime(lastMsgDateTime);
                if(messageType.equals("new")) {
                    session.setNewMsgCount(1);
                }
                session.setUserNickName(userInfo.getUserName());
                session.setUserProfilePictureId(userInfo.getProfilePicId());
                session.setGender(userInfo.getGender());
                insertSession(session);

                // The insert does not return the new key, so the row is queried again. The id is 0
                // if that lookup finds nothing.
                session.setSessionId(getSessionId2(userid, destId));
            }
            return session;
        }catch (Exception ex){
            logger.error("processChatSession", ex);
            return null;
        }
    }

    /**
     * Builds and stores one message. The direction comes from msgType, while the MsgType column is
     * always 1. The send time is the supplied timestamp and the receive time is the server-aligned
     * now. Send status is 1 for "sent" and 2 for "resent", and is left at the ChatMessage default
     * otherwise. Returns null if anything throws.
     */
    private ChatMessage createMessage(UserSimpleInfo userInfo,
                                      int sessionId,
                                      String hostUserId,
                                      String fromId,
                                      String toId,
                                      String body,
                                      String packetId,
                                      Date lastMsgDateTime,
                                      int msgType,
                                      String messageType){
        try {
            ChatMessage chatMsg = new ChatMessage();
            chatMsg.setSessionId(sessionId);
            chatMsg.setMessageId(packetId);
            chatMsg.setContent(body);
            chatMsg.setHostUserId(hostUserId);
            chatMsg.setDirection(msgType);
            chatMsg.setFromUserId(fromId);
            chatMsg.setToUserId(toId);
            chatMsg.setMsgType(1);
            chatMsg.setSendTime(lastMsgDateTime);
            chatMsg.setReceiveTime(toServerDate(currentUtcTime()));

            if (AppContext.getInstance().getUserInfo().getProfilePicId().equals("")) {
                chatMsg.setHostProfilePicId(AppContext.getInstance().getUserInfo().getGender());
            }else {
                chatMsg.setHostProfilePicId(AppContext.getInstance().getUserInfo().getProfilePicId());
            }

            chatMsg.setGuestProfilePicId(userInfo.getProfilePicId());

            if (messageType == "sent") {
                chatMsg.setSendStatus(1);
            }

            if (messageType.equals("resent")) {
                chatMsg.setSendStatus(2);
            }


            // A resend refreshes SendTime of the row with this MessageId instead of inserting a
            // second row.
            if (messageType == "resent") {
                updateSendTime(chatMsg);
            }else {
                insertMessage(chatMsg);
            }

            logger.debug("Insert New Message: messageId=" + chatMsg.getMessageId());

            return chatMsg;

        } catch (Exception ex){
            logger.error(ex.toString(), ex);
            return null;
        }
    }

    /**
     * The monitor thread gets this manager and minimum priority; every call starts a separate
     * thread.
     */
    private void startWorker(){
        Thread t = new Thread(new NewMessageMonitor(this));
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    /**
     * Asks the service to add the user to the host's blocked list. AddBlockedUserCallback receives
     * the user and the caller's callback to handle the reply.
     */
    public void handleBlockUser(UserSimpleInfo userInfo,DataCallback callback){
        AddBlockedUserCallback onAdded = new AddBlockedUserCallback(this, callback, userInfo);
        JSONObject params = new JSONObject();
        JsonUtil.put(params, "user_id", AppContext.getInstance().getUserInfo().getUserId());
        JsonUtil.put(params, "blocked_user_id", userInfo.getUserId());
        HttpUtil.post(AppContext.getInstance().getServiceUrl("dcide_service") + "/v1/chat/blocked_users/add", params, AppContext.getInstance(),onAdded);
    }

    /**
     * Stores host and port for buildJid and sends the login IQ request. Any cached blocked list is
     * then emptied in place, not set to null.
     */
    public void login(String domain, int port, String username,String password) {
        this.host = domain;
        this.port = port;
        connection.sendIqRequest(domain,port,username,password);
        if (blockedUsers != null){
            blockedUsers.clear();
        }
    }

    /**
     * Called for event 10, so connect runs after the listeners described there are in place.
     */
    public void onLogin(){
        connection.connect();
    }

    /**
     * Removal works like handleBlockUser, but calls the delete endpoint with
     * RemoveBlockedUserCallback.
     */
    public void handleUnblockUser(UserSimpleInfo userInfo,DataCallback callback){
        RemoveBlockedUserCallback onRemoved = new RemoveBlockedUserCallback(this, callback, userInfo);
        JSONObject params = new JSONObject();
        JsonUtil.put(params, "user_id", AppContext.getInstance().getUserInfo().getUserId());
        JsonUtil.put(params, "blocked_user_id", userInfo.getUserId());
        HttpUtil.post(AppContext.getInstance().getServiceUrl("dcide_service") + "/v1/chat/blocked_users/delete", params, AppContext.getInstance(), onRemoved);
    }

    /**
     * Deletes the session's messages first, then the session row. The id is an int, so it is
     * joined into the SQL text with no bound arguments. Pending entries for this session stay
     * queued.
     */
    public void clearChatHistory(int sessionId) {
        DbHelper dbHelper;
        try{
            dbHelper = DbHelper.getInstance();
            String sql = "DELETE FROM chat_Message WHERE SessionId=" + sessionId;
            dbHelper.executeWithArgs(sql, new Object[]{});

            sql = "DELETE FROM chat_Session WHERE SessionID=" + sessionId;
            dbHelper.executeWithArgs(sql, new Object[]{});

            logger.debug ("clearChatHistoryBySession");

        } catch (Exception ex) {
            logger.error(ex.toString(), ex);
        }
    }

    /**
     * Reports whether the gateway connection is active; syncSessions uses it to decide on a
     * restart.
     */
    public boolean isConnected() {
        return connection.isActive();
    }

    /**
     * Subtracts the zone's raw offset, which ignores daylight saving. With an offset of +2 hours,
     * 7200000 ms is taken off.
     */
    private Date toUtc(Date date){
        TimeZone tz = TimeZone.getDefault();
        long ms = date.getTime();
        int off = tz.getRawOffset();
        return new Date(ms - off);
    }

    /**
     * Returns null for null or empty input, and for text that does not parse. DateFormat.parse
     * reads from the start and ignores trailing text, such as the space left where 'Z' was.
     */
    Date parseDate(String date){
        Date result = null;
        try{
            if (date != null && !date.isEmpty()) {
                result = dateFormat.parse(date);
            }
        } catch (Exception ex){
            logger.error(ex.toString(), ex);
        }
        return result;
    }

    /**
     * Returns null for a null date, which insertMessage and updateMessage then store as a null
     * column.
     */
    private String formatDate(Date date){
        String result = null;
        try{
            if (date != null) {
                result = dateFormat.format(date);
            }
        }catch (Exception ex){
            logger.error(ex.toString(), ex);
        }
        return result;
    }

    /**
     * Returns the first matching row, or null. A null list from querySessions makes isEmpty throw,
     * and the catch also leaves null.
     */
    private ChatSession querySessionById(int sessionId){
        DbHelper dbHelper;
        ChatSession session = null;
        try {
            dbHelper = DbHelper.getInstance();
            String sql = "SELECT sessionId, userProfilePictureId,hostUserId, userId,userNickName,gender,\n" +
                    "newMsgCount,lastMsgContent,lastMsgTime from chat_Session Where sessionId=?";
            List<ChatSession> sessions = querySessions(sql,new String[]{String.valueOf(sessionId)});
            session = (sessions.isEmpty()) ? null : sessions.get(0);
        } catch (Exception ex) {
            logger.error(ex.toString(), ex);
        }
        return session;
    }

    /**
     * Matches on MessageId alone, so every row with that packet id gets the new send time.
     */
    private void updateSendTime(ChatMessage msg){
        try {
            String sql = "UPDATE chat_Message SET SendTime=? WHERE MessageId=?";
            DbHelper.getInstance()
                    .executeWithArgs(sql,
                            new Object[]{formatDate(msg.getSendTime()), msg.getMessageId()}
                    );
        } catch (Exception ex) {
            logger.error(ex.toString(), ex);
        }
    }

    /**
     * Writes read flag, receive time and send status by MessageId; the other columns keep their
     * inserted values.
     */
    private void updateMessage(ChatMessage msg){
        try {
            String sql = "UPDATE chat_Message SET IsRead=?, ReceiveTime=?, SendStatus=? WHERE MessageId=?";

            DbHelper.getInstance().executeWithArgs(sql,
                            new Object[]{msg.isRead(), (msg.getReceiveTime() == null) ? null : formatDate(msg.getReceiveTime()),
                                    msg.getSendStatus(), msg.getMessageId()}
            );
        } catch (Exception ex) {
            logger.error(ex.toString(), ex);
        }
    }

    /**
     * Saves the unread count and last message by host and peer ids, not by SessionId.
     */
    private void updateSession(ChatSession session){
        try {
            String sql = "UPDATE chat_Session SET NewMsgCount=?,LastMsgContent=?,LastMsgTime=? WHERE HostUserId=? AND UserId=?";

            DbHelper.getInstance().executeWithArgs(sql,
                            new Object[]{session.getNewMsgCount(), session.getLastMsgContent(),
                                    formatDate(session.getLastMsgTime()), session.getHostUserId(), session.getUserId()}
            );
        } catch (Exception ex) {
            logger.error(ex.toString(), ex);
        }
    }

    /**
     * Restarts the background starter only when the network is up, a user is logged in and the
     * gateway is not connected.
     */
    public void syncSessions(){
        AppContext context = AppContext.getInstance();
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);
        if (isNetworkAvailable && context.isLoggedIn() && !isConnected()){
            new AppStarter().startWorker();
        }
    }

    /**
     * The twelve placeholders follow the column list. Times are stored as text in dateFormat's
     * layout, with a null receive time stored as null.
     */
    private void insertMessage(ChatMessage msg){
        try {
            String sql = "INSERT INTO chat_Message (MessageId, HostUserId, ToUserId,FromUserId, Content,SendTime,ReceiveTime,IsRead,SendStatus,Direction,MsgType,SessionId) " +
                    " VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";


            DbHelper.getInstance().executeWithArgs(
                    sql,
                    new Object[]{msg.getMessageId(), msg.getHostUserId(), msg.getToUserId(),
                            msg.getFromUserId(), msg.getContent(), formatDate(msg.getSendTime()), (msg.getReceiveTime() == null) ? null : formatDate(msg.getReceiveTime()),
                            msg.isRead(), msg.getSendStatus(), msg.getDirection(), msg.getMsgType(), msg.getSessionId()}
            );
        } catch (Exception ex) {
            logger.error(ex.toString(), ex);
        }
    }

    /**
     * SessionId is not in the column list, which is why getOrCreateSession reads it back
     * afterwards.
     */
    private void insertSession(ChatSession session){
        try {
            String sql = "INSERT INTO chat_Session (HostUserId, UserId, UserNickName, UserProfilePictureId, Gender,NewMsgCount,LastMsgContent,LastMsgTime) " +
                    " values(?,?,?,?,?,?,?,?)";

            DbHelper.getInstance().executeWithArgs(sql,
                            new Object[]{session.getHostUserId(), session.getUserId(),
                                    session.getUserNickName(), session.getUserProfilePictureId(), session.getGender(),
                                    session.getNewMsgCount(), session.getLastMsgContent(), formatDate(session.getLastMsgTime())}
            );
        } catch (Exception ex) {
            logger.error(ex.toString(),ex);
        }
    }

    /**
     * Returns the first session for the host and peer pair, or null when none matches or the query
     * fails.
     */
    private ChatSession querySession(String hostUserId, String userId){
        DbHelper dbHelper;
        ChatSession session = null;
        try {
            dbHelper = DbHelper.getInstance();
            String sql = "SELECT sessionId, userProfilePictureId,hostUserId, userId,userNickName,gender,\n" +
                    "newMsgCount,lastMsgContent,lastMsgTime from chat_Session Where hostUserId=? AND userId=?";
            List<ChatSession> sessions = querySessions(sql,new String[]{hostUserId, userId});
            session = (sessions.isEmpty()) ? null : sessions.get(0);
        } catch (Exception ex) {
            logger.error(ex.toString(), ex);
        }
        return session;
    }

    /**
     * Lists the logged-in user's sessions; returns null when the query fails.
     */
    public List<ChatSession> getChatSessions() {
        DbHelper dbHelper;
        List<ChatSession> sessions = null;
        try {
            dbHelper = DbHelper.getInstance();
            String sql = "SELECT sessionId, userProfilePictureId,hostUserId, userId,userNickName,gender,\n" +
                    "newMsgCount,lastMsgContent,lastMsgTime from chat_Session WHERE hostUserId=?";

            sessions = querySessions(sql, new String[]{ AppContext.getInstance().getUserInfo().getUserId()});
            if (sessions != null){
                logger.debug("getChatSessions return " + sessions.size() + " records");
            }else{
                logger.debug("getChatSessions return null!");
            }
        } catch (Exception ex) {
            logger.error(ex.toString(), ex);
        }
        return sessions;
    }

    /**
     * Shared by all session queries, with SessionRowMapper building each row; returns null when
     * the query throws.
     */
    private List<ChatSession> querySessions(String sql, String[] args){

        DbHelper dbHelper;
        List<ChatSession> sessions = null;
        try {
            dbHelper = DbHelper.getInstance();
            sessions = dbHelper.query(
                    sql,
                    new SessionRowMapper(this),
                    args
            );

            if (sessions != null){
                logger.debug("getSessionsBySql return " + sessions.size() + " records");
            }else{
                logger.debug("getSessionsBySql return null!");
            }

        } catch (Exception ex) {
            logger.error(ex.toString(),ex);
        }
        return sessions;
    }
}
