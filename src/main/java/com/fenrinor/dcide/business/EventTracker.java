/*
 * Records user actions and uploads them in batches. recordEvent only queues an event in memory;
 * one background thread, started by the constructor, takes each queued event, stores it in the
 * ActionEvent table, and when ten minutes have passed since the last successful upload sends all
 * stored events with the device context as gzipped JSON, deleting them once the server answers
 * code 1. Each construction replaces the device context row, and the shared instance comes from
 * EventTrackerHolder.
 */
package com.fenrinor.dcide.business;

import android.util.Log;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.db.DbHelper;
import com.fenrinor.dcide.model.DeviceInfo;
import com.fenrinor.dcide.util.GzipUtil;
import com.fenrinor.dcide.util.HttpUtil;
import com.fenrinor.dcide.util.JsonUtil;

import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventTracker {
	private boolean running =false;
	private BlockingQueue<ActionEvent> eventQueue;
	/**
	 * Starts at 0, so the first stored event always triggers an upload attempt.
	 */
	private long lastUploadTime;
	Logger logger = LoggerFactory.getLogger(EventTracker.class);
	/**
	 * Package-private; callers use getInstance. The device context table is cleared and refilled
	 * before the thread starts, so loadDeviceContext finds a row.
	 */
	EventTracker() {
		eventQueue = new LinkedBlockingQueue<ActionEvent>();
		// 启动消息上传后台进程
		clearDeviceContext();
		AppContext appContext = AppContext.getInstance();
		DeviceInfo deviceInfo = appContext.getDeviceInfo();
		insertDeviceContext(deviceInfo);
		running =true;
		new Thread(new UploadLoopRunner(this)).start();
	}
	public static EventTracker getInstance() {
		return EventTrackerHolder.instance;
	}

	/**
	 * Removes every stored event whose id is at or below lastId, so events with larger ids stay
	 * for the next upload.
	 */
	public static void deleteEventsUpTo(String lastId) {
		String deleteEventSql = "delete from ActionEvent where EventId <=?";
		DbHelper.getInstance().query(deleteEventSql, new String[] { lastId });
	}

	/**
	 * True only when exactly one row is affected; EventId is not supplied here and is left to the
	 * database.
	 */
	public static boolean insertEvent(ActionEvent event) {
		String actionEventSql = "insert into ActionEvent (EventTypeId,Parameter1,UserId,EventTime,SignalStrength,NetworkType) VALUES (?,?,?,?,?,?)";
		Object[] args = { event.eventTypeId, event.parameter1, event.userId,
				event.eventTime, event.signalStrength, event.networkType };
		int retint = DbHelper.getInstance().executeWithArgs(actionEventSql,
				args);
		if (retint == 1) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean insertDeviceContext(DeviceInfo deviceInfo) {
		// Values are bound by column position, so their order must match the GlobalEventContext
		// columns; the sixth is an empty string.
		String deviceCtxSql = "insert into GlobalEventContext VALUES (?,?,?,?,?,?,?)";
		String[] ctxParams = { deviceInfo.getDeviceId(),
				deviceInfo.getOsVersion(), deviceInfo.getResolution(),
				deviceInfo.getDeviceType(), deviceInfo.getClientVersion(), "",
				deviceInfo.getNetworkOperator() };
		int retint = DbHelper.getInstance().executeWithArgs(deviceCtxSql,
				(Object[]) ctxParams);
		if (retint == 1) {
			return true;
		} else {
			return false;
		}
	}

	public static List<ActionEvent> loadEvents() {
		String sql = "SELECT * FROM ActionEvent ";
		List<ActionEvent> events = DbHelper.getInstance().query(sql,
				new EventRowMapper());
		return events;
	}

	public static DeviceInfo loadDeviceContext() {
		String sql = "SELECT * FROM GlobalEventContext ";
		List<DeviceInfo> events = DbHelper.getInstance().query(sql,
				new DeviceInfoRowMapper());
		// Throws when the table is empty; processQueue's catch then logs it and skips that upload
		// attempt.
		return events.get(0);
	}

	public static void clearDeviceContext() {
		String sql = "delete from GlobalEventContext  ";
		DbHelper.getInstance().query(sql, new String[0]);
	}

	private boolean isUploadDue() {
		Date now = new Date();
		// Due once more than 600,000 ms (ten minutes) have passed since the last successful
		// upload.
		return (now.getTime() - lastUploadTime) > 10 * 60 * 1000;
	}

	/**
	 * Returns the server's "code" value, or 0 when the service address is missing, compression
	 * gives null, no response arrives or any step throws.
	 */
	public int uploadEvents(DeviceInfo deviceInfo, List<ActionEvent> events) {
		int retc = 0;
		JSONArray eventArray = new JSONArray();
		for (ActionEvent anEvent : events) {
			 JSONObject event = new JSONObject();
			JsonUtil.put(event,"event_type_id", anEvent.eventTypeId);
			JsonUtil.put(event, "parameter1", anEvent.parameter1);
			JsonUtil.put(event, "user_id",anEvent.userId);
			JsonUtil.put(event, "network_type",anEvent.networkType);
			// The event time is sent as a decimal string of epoch milliseconds.
			JsonUtil.put(event, "event_time", String.valueOf(anEvent.eventTime));
			JsonUtil.put(event, "signal_strength",anEvent.signalStrength);

			eventArray.put(event);
		}
		JSONObject deviceContext = new JSONObject();
		JsonUtil.put(deviceContext, "device_id", deviceInfo.getDeviceId());
		JsonUtil.put(deviceContext, "os", deviceInfo.getOsVersion());
		JsonUtil.put(deviceContext, "resolution", deviceInfo.getResolution());
		JsonUtil.put(deviceContext, "device_type", deviceInfo.getDeviceType());
		JsonUtil.put(deviceContext, "client_version", deviceInfo.getClientVersion());
		JsonUtil.put(deviceContext, "channel", "0");
		JsonUtil.put(deviceContext, "network_operator",deviceInfo.getNetworkOperator());
		JsonUtil.put(deviceContext, "events", eventArray);

		AppContext contxt =AppContext.getInstance();
		// A null service address becomes a URL containing "null/", which the check below treats as
		// not configured.
		String baseUrl = contxt.getServiceUrl("dcide_service");
		baseUrl = baseUrl+"/v1/events/batch_add";
		try {

			byte[] params = deviceContext.toString().getBytes("utf-8");
			byte[] zipContent = GzipUtil.gzip(params);
			if(baseUrl.contains("null/")|| zipContent==null){return 0;}
			if (zipContent != null) {
				byte[] resultStream = HttpUtil.post(baseUrl, zipContent);
				if (resultStream != null) {
					JSONObject result = new JSONObject(new String(resultStream,
							"UTF-8"));
					retc = result.getInt("code");
				}
			}
		} catch (Exception e) {
			logger.error(e.toString(),e);
		}
		return retc;
	}

      /**
       * Only enqueues, so it returns at once; the background thread stores and uploads the event.
       * The user id is "0" when there is no user or the id is empty, the network type is fixed at
       * 30 and the signal strength is empty.
       */
      public void recordEvent(int typeId,String parameter){
		  AppContext context = AppContext.getInstance();
		  String userId ="0";
		  if(context.getUserInfo()!=null){
			  userId=context.getUserInfo().getUserId().equals("")?"0":context.getUserInfo().getUserId();
		  }
		  Date date = new Date();
		  long eventTime = date.getTime();
		  ActionEvent actionEvent = new ActionEvent(typeId,parameter,userId,30,eventTime,"");
          eventQueue.offer(actionEvent);

	  }

	  /**
	   * Runs on the upload thread. The one-second poll timeout lets the loop check running again
	   * while idle. Each event is stored before the due check, so a failed upload leaves it
	   * stored, and since lastUploadTime is unchanged on failure the next event tries again. Any
	   * exception is logged and the loop goes on with the next event.
	   */
	  void processQueue(){
        ActionEvent event;
		while(running){
			try {
				event = eventQueue.poll(1000,
						TimeUnit.MILLISECONDS);
				if (event == null) {continue;}
				insertEvent(event);
				if(this.isUploadDue()){
				DeviceInfo deviceInfo = loadDeviceContext();
					List<ActionEvent> events = loadEvents();
					if(events.size()==0){
						continue;
					}
					int statusCode = uploadEvents(deviceInfo,
							events);
					if (statusCode == 1) {
						Log.i("success","上传成功");
						lastUploadTime = (new Date()).getTime();
						// The id of the last loaded event is the cut-off for deleting the uploaded
						// rows.
						int lastEventIdx =events.size()-1;
						int lastEventId = events.get(lastEventIdx).id;
						deleteEventsUpTo(String.valueOf(lastEventId));
					}
				}
			} catch (Exception e) {
				logger.error(e.toString(),e);
			}
		}
	  }

}
