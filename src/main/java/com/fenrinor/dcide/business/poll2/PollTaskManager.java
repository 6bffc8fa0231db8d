/*
 * Keeps a local queue of polls in the PollTask and MediaFile tables and publishes them on a
 * dedicated worker thread. submitPoll saves the image bytes of a new poll and hands the poll to
 * the Handler bound to the worker's Looper. uploadPoll stores a new poll and uploads, through
 * MediaUploader, each media not yet at status 3. It then publishes the poll with PollPublisher and
 * records the outcome. Status 1 marks a task as stored, status 3 marks success and deletes the
 * task's rows, and status 4 marks failure. Every registered Handler gets a message with what set
 * to the status and obj set to the poll.
 */
package com.fenrinor.dcide.business.poll2;

import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.business.EventTracker;
import com.fenrinor.dcide.db.DbHelper;
import com.fenrinor.dcide.model.LocalMedia;
import com.fenrinor.dcide.model.PubPoll;
import com.fenrinor.dcide.model.UserInfo;
import com.fenrinor.dcide.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PollTaskManager stores polls in the local database and uploads
 * their media and the poll itself to the backend server on a
 * worker thread, notifying the registered handlers of the status.
 */
public class PollTaskManager {

    private static Logger logger = LoggerFactory.getLogger(PollTaskManager.class);

    /**
     * Field initializers run before the constructor body, so the callback already exists when the
     * Handler is built.
     */
    Handler.Callback callback = new PublishPollCallback(this);


    /**
     * Cleared at the start of uploadPoll, so that the catch marks as failed only a poll that got
     * this far.
     */
    private PubPoll currentPoll;
    /**
     * Each Handler here gets its own Message for every status change.
     */
    private List<Handler> handlers = new ArrayList<Handler>();
    private PublishPollThread worker;

    private Handler handler;

    /**
     * The worker is started before its Looper is requested; messages sent to the Handler are then
     * handled by callback on the worker thread.
     */
    PollTaskManager() {
        // 启动服务线程
        worker = new PublishPollThread();
        worker.start();
        Looper looper = worker.getLooper();// 获取服务线程中的Looper对象
        handler = new Handler(looper, callback);
    }

    /**
     * Returns the single instance held by ServiceHolder; the constructor is package-private.
     */
    public static PollTaskManager getInstance() {
        return ServiceHolder.instance;
    }

    /**
     * Maps a PollTask row by column name; the media list is not loaded here.
     */
    PubPoll pollFromCursor(Cursor cursor) {
        PubPoll poll = new PubPoll();
        poll.setTaskId(cursor.getString(cursor.getColumnIndex("TaskId")));
        poll.setUserId(cursor.getString(cursor.getColumnIndex("UserId")));
        poll.setTaskTime(cursor.getString(cursor.getColumnIndex("TaskTime")));
        poll.setTaskStatus(cursor.getInt(cursor.getColumnIndex("TaskStatus")));
        poll.setCurrencyCode(cursor.getString(cursor
                .getColumnIndex("CurrencyCode")));
        poll.setProductCategoryCode(cursor.getString(cursor
                .getColumnIndex("ProductCategoryCode")));
        poll.setSceneCode(cursor.getString(cursor.getColumnIndex("SceneCode")));
        poll.setValidPeriod(cursor.getString(cursor
                .getColumnIndex("ValidPeriod")));
        poll.setBrand(cursor.getString(cursor.getColumnIndex("Brand")));
        poll.setPrice(cursor.getString(cursor.getColumnIndex("Price")));
        poll.setGender(cursor.getString(cursor.getColumnIndex("Gender")));
        poll.setDescriptionStr(cursor.getString(cursor.getColumnIndex("Description")));
        poll.setJsonLocation(cursor.getString(cursor.getColumnIndex("Location")));

        poll.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
        poll.setLocation_code(cursor.getString(cursor.getColumnIndex("LocationCode")));
        poll.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
        poll.setGender(cursor.getString(cursor.getColumnIndex("Gender")));
        poll.setTimeZone(cursor.getString(cursor.getColumnIndex("TimeZone")));
        return poll;
    }


    /**
     * A new Message is obtained for each handler, because one Message cannot be sent twice.
     */
    private void notifyHandlers(int msgType, PubPoll poll) {
        for (Handler h : handlers) {
            Message message = h.obtainMessage();
            message.what = msgType;
            message.obj = poll;
            h.sendMessage(message);
        }
    }

    /**
     * The column list and the argument array both have 20 entries in the same order; changing one
     * without the other shifts values into the wrong columns. Errors are logged and ignored.
     */
    private void insertMedia(LocalMedia media) {
        try {
            DbHelper.getInstance()
                    .executeWithArgs(
                            "INSERT INTO MediaFile  (TaskId, FileName , FilePath, FileSize, ObjectTime,MimeType,Latitude,Longitude,UserId, TimeZone, UploadStatus, FrameX,FrameY, FrameWidth, FrameHeight , Uploader,Location ,Sstyle , StyleImageInd ,ObjectId)  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ",
                            new Object[]{media.getTaskID(),
                                    media.getFile_name(), media.getFilePath(),
                                    media.getSize(), media.getObject_time(),
                                    media.getMime_type(), media.getLatitude(),
                                    media.getLongitude(), media.getUser_id(),
                                    media.getTimeZone(),
                                    media.getUploadStatus(), media.getFrame_x(),
                                    media.getFrame_y(), media.getFrame_width(),
                                    media.getFrame_height(),
                                    media.getUploader(),
                                    media.getJsonLocation(), media.getStyle(),
                                    media.getStyle_image_ind(),
                                    media.getObjectId()});
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

    private void updateTaskStatus(String taskId, int status) {
        try {
            DbHelper.getInstance()
                    .executeWithArgs("UPDATE PollTask SET  TaskStatus=?   WHERE TaskId=? ",
                            new Object[]{status, taskId});
            // On success the task and its media rows are deleted, so the poll no longer appears in
            // queryPollsByUser or queryPoll.
            if (status == 3) {
                // 成功发布
                deletePoll(taskId);
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);

        }
    }

    /**
     * Rows are matched by file name, which toLocalMedia sets to a random UUID.
     */
    private void updateMediaStatus(String fileName, int status, String objectId) {
        try {
            DbHelper.getInstance()
                    .executeWithArgs("UPDATE MediaFile SET  UploadStatus = ?  , ObjectId  = ? WHERE FileName = ? ",
                            new Object[]{status, objectId, fileName});

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

    private void saveMediaFiles(PubPoll poll) {
        for (int i = 0; i < poll.getUploadMeias().size(); i++) {
            LocalMedia m = poll.getUploadMeias().get(i);
            String path = Environment.getExternalStorageDirectory() + "/formats/";
            File file = new File(path);
            String localFilePath = file.getPath() + "/" + m.getFile_name();
            m.setFilePath(localFilePath);
            FileUtils.saveStream(new ByteArrayInputStream(m.getImgageBytes()), m.getFile_name());
        }
    }

    /**
     * Gives the poll a new task id, a timestamp, the time zone and status 1. It rereads the user
     * id and gender, replacing the values set by createPoll. It inserts the poll row and then one
     * row per media, each tagged with the task id and status 1.
     */
    private PubPoll saveNewPoll(PubPoll poll) {
        poll.setTaskId(UUID.randomUUID().toString());
        UserInfo allInfo = AppContext.getInstance().getUserInfo();
        poll.setUserId(allInfo.getUserId());

        poll.setTaskTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date()));
        poll.setTimeZone(TimeZone.getDefault().getID());
        poll.setGender(allInfo.getGender());
        poll.setTaskStatus(1);
        insertPoll(poll);

        // store each media file with the task id and status
        for (int i = 0; i < poll.getUploadMeias().size(); i++) {
            LocalMedia m = poll.getUploadMeias().get(i);
            m.setTaskID(poll.getTaskId());
            m.setUploadStatus(poll.getTaskStatus());
            insertMedia(m);
        }

        return poll;
    }


    /**
     * There are 17 columns and 17 placeholders, in matching order.
     */
    private void insertPoll(PubPoll poll) {
        try {
            DbHelper.getInstance()
                    .executeWithArgs("INSERT INTO PollTask  (TaskId, UserId, TaskTime, TaskStatus, TimeZone,ProductCategoryCode,CurrencyCode,SceneCode,Description,ValidPeriod,Brand,Price,Latitude,Longitude,LocationCode,Location,Gender ) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?,  ?, ?)",
                            new Object[]{poll.getTaskId(), poll.getUserId(),
                                    poll.getTaskTime(), poll.getTaskStatus(),
                                    poll.getTimeZone(),
                                    poll.getProductCategoryCode(),
                                    poll.getCurrencyCode(), poll.getSceneCode(),
                                    poll.getDescriptionStr(),
                                    poll.getValidPeriod(), poll.getBrand(),
                                    poll.getPrice(), poll.getLatitude(),
                                    poll.getLongitude(),
                                    poll.getLocation_code(), poll.getJsonLocation(), poll.getGender()});
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }


    /**
     * Returns null if the query throws.
     */
    public List<LocalMedia> queryMedia(String taskId) {
        List<LocalMedia> medias = null;
        try {
            medias = DbHelper
                    .getInstance()
                    .query("SELECT * from MediaFile Where TaskId=?",
                            new MediaCursorMapper(this), new String[]{taskId});
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }

        return medias;
    }

    public void addHandler(Handler handler) {
        handlers.add(handler);
    }

    /**
     * For a poll without a task id, the media bytes are first saved to files on the calling
     * thread; then the poll is sent to the worker thread.
     */
    public void submitPoll(PubPoll poll) {
        EventTracker.getInstance().recordEvent(516, "");
        if (null == poll.getTaskId()) {
            saveMediaFiles(poll);
        }

        // Only obj is set, so what stays 0; callback handles the message on the worker thread.
        Message message = handler.obtainMessage();
        message.obj = poll;
        message.sendToTarget();
    }

    public String getMediaFilePath(String taskId) {
        List<LocalMedia> medias = PollTaskManager.getInstance().queryMedia(
                taskId);
        // Returns null when the task has no media rows.
        return medias.size() != 0 ? medias.get(0).getFilePath() : null;

    }

    /**
     * A resend uploads only the media not yet at status 3 and reuses the stored object id of each
     * finished one, keeping the ids in row order for PollPublisher. The first media that fails is
     * set to 4, the task is set to 4, the handlers are notified, and publishing is skipped. For
     * example, with three media where the second fails: the first keeps status 3 and its id, the
     * second and the task become 4, and a resend starts again at the second.
     */
    public void uploadPoll(PubPoll poll) {
        currentPoll = null;
        try {

            if (null == poll.getTaskId()) {
                currentPoll = saveNewPoll(poll);
                // The handlers learn that the task is stored (status 1) before any upload starts.
                notifyHandlers(1, currentPoll);
            } else {
                currentPoll = poll;
            }
            String taskId = currentPoll.getTaskId();
            // For a new poll, these rows carry the file paths that saveMediaFiles set before the
            // rows were inserted.
            List<LocalMedia> medias = PollTaskManager.getInstance()
                    .queryMedia(taskId);
            // upload media
            List<String> mediaObjectIDList = new ArrayList<String>();
            for (int i = 0; i < medias.size(); i++) {
                LocalMedia m = medias.get(i);
                if (m.getUploadStatus() != 3) {
                    InputStream in = FileUtils.openInputStream(m.getFilePath());//添加 inputstream
                    m.setInputStream(in);
                    Map ret = MediaUploader.uploadMedia(m);
                    // A result map with no "code" makes this unboxing throw, which ends in the
                    // catch below and marks the task as failed.
                    int code = (Integer) ret.get("code");
                    if (code == 1) {
                        String object_id = (String) ret.get("object_id");
                        m.setObjectId(object_id);
                        updateMediaStatus(m.getFile_name(), 3, object_id);
                    } else {
                        updateMediaStatus(m.getFile_name(), 4, "");
                        updateTaskStatus(taskId, 4);
                        notifyHandlers(4, currentPoll);
                        return;
                    }
                }
                // For a skipped media this is the stored object id, so the list keeps one id per
                // media in order.
                mediaObjectIDList.add(m.getObjectId());
            }
            // upload poll
            Map ret = PollPublisher.publishPoll(currentPoll,
                    mediaObjectIDList);
            int code = (Integer) ret.get("code");
            if (code == 1) {
                updateTaskStatus(taskId, 3);
                notifyHandlers(3, currentPoll);
                // 发布成功

                String questionIdStr = (String) ret.get("question_id");
                EventTracker.getInstance().recordEvent(517, questionIdStr);

            } else {
                updateTaskStatus(taskId, 4);
                notifyHandlers(4, currentPoll);
            }
        } catch (Throwable e) {
            logger.error(e.toString(), e);
            // An upload or publish that throws fails the task, so it can be resent.
            if (currentPoll != null && currentPoll.getTaskId() != null) {
                updateTaskStatus(currentPoll.getTaskId(), 4);
                notifyHandlers(4, currentPoll);
            }
        }
    }

    /**
     * Lists the user's queued or failed polls; published polls are also deleted on success.
     */
    public List<PubPoll> queryPollsByUser(String userId) {
        List<PubPoll> polls = null;
        try {
            polls = DbHelper.getInstance().query(
                    "SELECT * from PollTask  Where UserId=? and TaskStatus != 3",
                    new PollRowMapper(this), new String[]{userId});
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return polls;
    }

    public PubPoll queryPoll(String taskId) {
        PubPoll poll = null;
        try {
            // An unknown task id makes get(0) throw, which the catch logs before null is returned.
            poll = (PubPoll) DbHelper.getInstance().query("SELECT * from PollTask  Where TaskId=?",
                    new PollRowMapperCopy(this), new String[]{taskId}).get(0);
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return poll;
    }

    public void deletePoll(String taskId) {
        try {
            // Media rows go first, then the task row.
            DbHelper.getInstance()
                    .executeWithArgs("delete from MediaFile  where  TaskId=? ",
                            new Object[]{taskId});
            DbHelper.getInstance()
                    .executeWithArgs("delete from PollTask where TaskId =? ", new Object[]{taskId});
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }


}
