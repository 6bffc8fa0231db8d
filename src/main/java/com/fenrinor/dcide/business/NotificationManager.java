/*
 * Keeps the signed-in user's notifications in a local table, synced from the server on a
 * background thread. Callers enqueue a request; the thread started by the constructor polls the
 * queue and runs syncNotifications, which fetches pages from the server and inserts each page
 * inside a transaction, then publishes the count and posts a UI refresh. The query methods read
 * pages back through the row mappers, and parseContent splits a notification's XML-like content
 * into element attributes and text.
 */
package com.fenrinor.dcide.business;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.constants.AppState;
import com.fenrinor.dcide.db.DbHelper;
import com.fenrinor.dcide.model.Notification;
import com.fenrinor.dcide.model.ResultData;
import com.fenrinor.dcide.util.HttpUtil;
import com.fenrinor.dcide.util.XmlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NotificationManager {

	/**
	 * Sync requests shared by enqueue callers and the worker thread; its capacity is
	 * Integer.MAX_VALUE, so offer does not block, and only an element's arrival matters, not its
	 * value.
	 */
	private LinkedBlockingQueue pendingQueue = new LinkedBlockingQueue();

	/**
	 * The holder is initialized on first access, so the first call builds the manager and starts
	 * its worker thread.
	 */
	public static NotificationManager getInstance() {
		return SingletonHolder.instance;
	}

	NotificationManager() {

		Runnable processQueue = new ProcessQueueRunnable(this);
		new Thread(processQueue).start();
	}

	/*
	 * load notification information from json object
	 */
	private void fillNotification(Notification notification, JSONObject objNt) {
		try {
			notification.setReceiver_id(AppContext.getInstance().getUserInfo().getUserId());
			notification.setPicture_id(objNt.optString("picture_id"));
			notification.setCreate_time(objNt.optString("create_time"));
			notification.setAction(objNt.optString("action"));
			notification.setContent(objNt.optString("content"));
			notification.setType(objNt.optString("type"));
			notification.setStatus(objNt.optString("type"));
			notification.setPicture_action(objNt.optString("picture_action"));
			notification.setNotification_id(objNt.optString("notification_id"));
			String sender_id = objNt.optString("notification_id");
			notification.setSender_name(sender_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each pass sends the current local maximum id with a page size of 50; saved rows raise that
	 * maximum for the next pass. Pages of 50, 50, 20 and then 0 rows end the loop with a total of
	 * 120; any exception also ends it.
	 */
	private int syncNotifications() {
		// download new notifications from server into the local database
		int pageSize = 50;
		boolean hasMore = true;
		int total = 0;
		while (hasMore) {
			try {

				AppContext appContext = AppContext.getInstance();
				if (appContext.getUserInfo() == null) {
					return total;
				}

				String userid = appContext.getUserInfo().getUserId();
				String notification_id = getMaxNotificationId(userid);
				List<Notification> notifications = fetchFromServer(userid, pageSize, notification_id);
				// 保存到本地
				DbHelper.getInstance().beginTransaction();
				for (Notification ntf : notifications) {
					saveNotification(null, ntf);
				}
				DbHelper.getInstance().setTransactionSuccessful();
				total += notifications.size();
				// An empty page ends the loop.
				hasMore = notifications.size() > 0;

			} catch (Exception e) {
				Log.e("downloadNotification2Db", e.toString());
				break;
			} finally {
				DbHelper.getInstance().endTransaction();
			}
		}

		return total;

	}

	/*
	 * Display the messages which stored in local database
	 */
	public List<Notification> queryByReceiver(Context context, String userid) {

		// At most the ten highest NotificationIds for this receiver, highest first; context is not
		// used.
		List<Notification> list = DbHelper.getInstance()
				.query("select * from Notification where Notification.ReceiverId like ? " + " order by NotificationId desc limit 0,10", new ListNotificationMapper(this), new String[] { userid });
		return list;
	}

	/*
	 * display older message
	 */
	public List<Notification> queryOlderThan(Context context, String userid, String nid) {
		// Up to 50 rows with NotificationId below nid, highest first, so passing the last id of
		// one page continues the list.
		List<Notification> list = DbHelper.getInstance().query(
				"select * from Notification where Notification.ReceiverId = ?" + " and " + "NotificationId < ? " + " order by NotificationId desc limit 0,50", new OlderNotificationMapper(this),
				new String[] { userid, nid });
		return list;
	}

	/**
	 * read messages from server
	 * 
	 * @throws JSONException
	 */

	public List<Notification> fetchFromServer(String userid, long size, String notification_id) throws JSONException {

		// request body
		JSONObject json = new JSONObject();
		json.put("user_id", userid);
		json.put("req_number", size);
		json.put("notification_id", notification_id);

		// ui notification information
		List<Notification> notifications = new ArrayList<Notification>();

		// read notification from server
		String url = AppContext.getInstance().getServiceUrl("dcide_service") + "/v1/notification/list_delete_older";
		ResultData rs = HttpUtil.post(url, json, null);

		// Only result code 1 is read; any other code gives an empty list, which ends
		// syncNotifications' loop.
		if (rs.getCode() == 1) {
			JSONArray arr = rs.getJsonObject().optJSONArray("notifications");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject objNt = arr.optJSONObject(i);
				Notification notification = new Notification();
				fillNotification(notification, objNt);
				notifications.add(notification);
			}
		}
		return notifications;
	}

	public List<Notification> queryNewerThan(String userid, String nid, int size) {
		// A null or empty id is treated as 0.
		if (nid == null || nid.length() == 0) {
			nid = "0";
		}
		List<Notification> list = DbHelper.getInstance().query(
				"select * from Notification where Notification.ReceiverId = ?" + "  and " + " notificationId > ? " + "order by NotificationId desc limit 0,?", new NewerNotificationMapper(this),
				new String[] { userid, nid, size + "" });
		return list;
	}

	public void saveNotification(Context context, Notification notification) {

		// The argument order must match the eleven columns of the insert below, NotificationId
		// first and Type last.
		String[] args = { notification.getNotification_id(), notification.getReceiver_id(), notification.getContent(), notification.getAction(), notification.getSender_id(), notification.getSender_name(),
				notification.getPicture_id(), notification.getPicture_action(), notification.getCreate_time(), notification.getStatus(), notification.getType() };

		DbHelper.getInstance().executeWithArgs(
				"insert into Notification (NotificationId,ReceiverId,Content,Action,SenderId,SenderName,PictureId,PictureAction,CreateTime,Status,Type)"
						+ " values(?,?,?,?,?,?,?,?,?,?,?)", (Object[])args);

	}

	public void enqueue(String userid) {
		// Several calls before the worker wakes lead to a single sync, since the worker clears the
		// queue after each run.
		pendingQueue.offer(userid);

	}

	// 获取最大值
	public String getMaxNotificationId(String userid) {
		List<String> stringList = DbHelper.getInstance().query(
				"select max(NotificationId) as MaxNotificationId from Notification" + " where Notification.ReceiverId = ? ", new MaxIdMapper(this), new String[] { userid });
		// Default when the query returns no rows; a receiver with no rows also gets "0" through
		// MaxIdMapper, because max() over no rows yields one null row.
		String notificationId = "0";
		if (stringList.size() > 0) {
			notificationId = stringList.get(0);
		}
		return notificationId;
	}

	void processQueue() {
		while (true) {
			try {

				// Waits at most one second per turn, so the loop wakes at least once a second even
				// without requests.
				Object obj = this.pendingQueue.poll(1000L, TimeUnit.MILLISECONDS);
				if (obj != null) {
					int total = this.syncNotifications();

					this.pendingQueue.clear(); // 清空同步队列
					AppContext.getInstance().setNotificationCount(total);
					if (total > 0) {
						// run on ui thread (mainTabActivity)
						Handler mainHandler = new Handler(AppState.fragmentManagerHolder.getMainLooper());
						mainHandler.post(new MainTabRefreshRunnable(this));
					}
				}
			} catch (Exception e) {
				Log.e("NotificationManager", e.toString());
			}
		}
	}

	/**
	 * Maps each element's local name to its attributes for the wrapper's children and
	 * grandchildren, and collects their text nodes in document order under "text". For a<b
	 * k="v">c</b>, text is [a, c] and b maps to attributes k; a repeated name keeps the last
	 * element.
	 */
	public Map parseContent(String content) {
		// Every & becomes a space before parsing, entities such as &amp; included, so a bare
		// ampersand cannot break the XML.
		if (content.contains("&")) {
			content = content.replaceAll("\\&", " ");
		}
		Map map = new HashMap();
		List<String> textList = new ArrayList<String>();
		try {

			Document document = XmlUtil.parseXml("<start name=\"content\">" + content + "</start>");
			Element rootElement = document.getDocumentElement();
			NodeList elementChildren = rootElement.getChildNodes();
			for (int i = 0; i < elementChildren.getLength(); i++) {
				switch (elementChildren.item(i).getNodeType()) {
				case Node.TEXT_NODE:
					textList.add(elementChildren.item(i).getNodeValue());
					break;

				case Node.ELEMENT_NODE:
					Element element = (Element) elementChildren.item(i);
					map.put(element.getLocalName(), element.getAttributes());
					NodeList childNodes = element.getChildNodes();
					for (int child = 0; child < childNodes.getLength(); child++) {
						switch (childNodes.item(child).getNodeType()) {
						case Node.ELEMENT_NODE:
							Element childElement = (Element) childNodes.item(child);
							map.put(childElement.getLocalName(), childElement.getAttributes());
							break;
						case Node.TEXT_NODE:
							textList.add(childNodes.item(child).getNodeValue());
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Added after the try, so a parse failure still returns a map holding a text list,
		// possibly empty.
		map.put("text", textList);
		return map;
	}

	public NodeList parseContentNodes(String content) {
		if (content.contains("&")) {
			content = content.replaceAll("\\&", " ");
		}
		NodeList elementChildren = null;
		try {

			Document document = XmlUtil.parseXml("<start name=\"content\">" + content + "</start>");
			Element rootElement = document.getDocumentElement();
			elementChildren = rootElement.getChildNodes();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return elementChildren;
	}
}
