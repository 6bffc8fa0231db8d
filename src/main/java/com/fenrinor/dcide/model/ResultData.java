/*
 * Holds a result code, a reason and a JSON payload, filled from a map, from a JSONObject or
 * through the setters.
 */
package com.fenrinor.dcide.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回结果的值对象类（适用于只用code、reason、json_data构造类，若有其他不同类型的返回消息，需区分，本函数扩展或派生相应类）
 *
 */
public class ResultData {
	private int code;
	private String reason;
	private JSONObject jsonObject;
	
	/**
	 * 缺省构造函数
	 */
	public ResultData() {
		
	}
	
	/**
	 * The code must be a numeric String, so a null or non-numeric value throws
	 * NumberFormatException. The payload key here is "data", whereas setData(JSONObject) reads
	 * "msg_data".
	 */
	public ResultData(Map returnMap) {
		this.code = Integer.valueOf((String)returnMap.get("code"));
		this.reason = (String)returnMap.get("reason");
		this.jsonObject = (JSONObject)returnMap.get("data");
	}
	
	/**
	 * 构造函数
	 * @param obj	json对象的返回对象
	 */
	public ResultData(JSONObject obj) throws JSONException {
		setData(obj);
	}
	
	public int getCode() {
		return this.code;		
	}
	
	public JSONObject getJsonObject(){
		return this.jsonObject;
	}
	
	public String getReason() {
		return this.reason;
	}
	
	public void setData(int code, String reason) {
		this.code = code;
		this.reason = reason;
	}
	
	/**
	 * The code is required, and getInt throws JSONException if it is missing or not a number. A
	 * missing reason becomes an empty string, and a missing msg_data leaves jsonObject null.
	 */
	public void setData(JSONObject obj) throws JSONException {
		this.code = obj.getInt("code");
		this.reason = obj.optString("reason");
		this.jsonObject = obj.optJSONObject("msg_data");
	}
	
	/**
	 * Sets the code to -1 and leaves jsonObject as it was.
	 */
	public void setLocalError(String reason) {
		this.code = -1;
		this.reason = reason;
	}

}
