/*
 * Entry point for reply parsing: initialParse turns the text into a JSONObject, handles error
 * replies directly and otherwise delegates to parse.
 */
package com.letv.component.http.parser;

import com.letv.component.core.http.bean.LetvBaseBean;
import com.letv.component.http.bean.ServerError;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应答解析基类：顶层带 errorCode 的应答解析为 ServerError，其余交给子类的 parse。
 */
public abstract class LetvParser {

	public LetvBaseBean initialParse(String data) throws Exception {
		JSONObject object = new JSONObject(data);
		// The presence of errorCode alone decides: {"errorCode":1,"message":"x"} becomes
		// ServerError(1, "x"), and parse is never called.
		if (object.has("errorCode")) {
			return new ServerError(getInt(object, "errorCode"), getString(object, "message"));
		}
		// parse must return a LetvBaseBean or null, or the cast throws ClassCastException.
		return (LetvBaseBean) parse(object);
	}

	public abstract Object parse(Object response) throws Exception;

	/** 本地数据，没有时返回 null */
	protected abstract String getLocationData();

	/**
	 * The opt getters never throw: a missing key gives an empty string, 0 or null.
	 */
	protected String getString(JSONObject object, String name) {
		return object.optString(name);
	}

	protected int getInt(JSONObject object, String name) {
		return object.optInt(name);
	}

	protected JSONObject getJSONObject(JSONObject object, String name) {
		return object.optJSONObject(name);
	}

	/**
	 * 命令应答 {"results":[{"sid":..,"data":{..}}]} 中与 sid 对应的 data，没有时返回 null
	 */
	protected JSONObject getResultData(JSONObject response, String sid) {
		JSONArray results = response.optJSONArray("results");
		for (int i = 0; results != null && i < results.length(); i++) {
			JSONObject result = results.optJSONObject(i);
			// The first result whose sid equals the requested one wins; a result with no sid reads
			// as an empty string.
			if (result != null && getString(result, "sid").equals(sid)) {
				return getJSONObject(result, "data");
			}
		}
		return null;
	}
}
