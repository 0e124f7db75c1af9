/*
 * Collects the keys of one message to Unity in a JSON object and renders it as text through
 * toString. Every message starts with handlerNum, and the Result constructor adds a nested result
 * object holding domain, code and message.
 */
package com.zalvovan.unity;

import com.zalvovan.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message to Unity: the handler number, the Result when there is one, and the keys put.
 */
public class NMGMessage {

    private final JSONObject json = new JSONObject();

    public NMGMessage(int handlerNum) {
        put("handlerNum", handlerNum);
    }

    public NMGMessage(int handlerNum, Result result) {
        this(handlerNum);
        JSONObject resultJSON = new JSONObject();
        try {
            resultJSON.put("domain", result.getDomain());
            resultJSON.put("code", result.getCode());
            resultJSON.put("message", result.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        put("result", resultJSON);
    }

    /**
     * A JSONException is printed and that key is skipped, so callers never see the exception.
     */
    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
