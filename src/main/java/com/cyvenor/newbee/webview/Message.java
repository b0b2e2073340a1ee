/*
 * Carries one bridge message between page JavaScript and native code as five optional string
 * fields. toArrayList turns the JSON array of a message queue into Message objects, reading each
 * key as text or null. toJson writes one message back as a JSON object. Both directions use the
 * shared key constants, so they agree on field names.
 */
package com.cyvenor.newbee.webview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JS 与 Native 之间传递的一条桥消息
 * 调用消息带 handlerName、data，需要回复时带 callbackId；回复消息带 responseId、responseData。
 */
public class Message {

    public static final String CALLBACK_ID_STR = "callbackId";
    public static final String RESPONSE_ID_STR = "responseId";
    public static final String RESPONSE_DATA_STR = "responseData";
    public static final String DATA_STR = "data";
    public static final String HANDLER_NAME_STR = "handlerName";

    public String callbackId;
    public String responseId;
    public String responseData;
    public String data;
    public String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * 序列化为 JSON，空字段不输出
     */
    public String toJson() {
        // JSONObject.put with a null value removes the key; that is how unset fields are left out.
        JSONObject json = new JSONObject();
        try {
            json.put(CALLBACK_ID_STR, callbackId);
            json.put(DATA_STR, data);
            json.put(HANDLER_NAME_STR, handlerName);
            json.put(RESPONSE_DATA_STR, responseData);
            json.put(RESPONSE_ID_STR, responseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 解析 JS 消息队列（JSON 数组）。data、responseData 为对象时保留其 JSON 文本。
     */
    public static List<Message> toArrayList(String jsonStr) throws JSONException {
        List<Message> list = new ArrayList<>();
        // Throws JSONException when the text is not a JSON array, and getJSONObject throws for any
        // element that is not an object, so one bad entry fails the whole queue.
        JSONArray array = new JSONArray(jsonStr);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            Message m = new Message();
            m.setCallbackId(optString(json, CALLBACK_ID_STR));
            m.setResponseId(optString(json, RESPONSE_ID_STR));
            m.setResponseData(optString(json, RESPONSE_DATA_STR));
            m.setData(optString(json, DATA_STR));
            m.setHandlerName(optString(json, HANDLER_NAME_STR));
            list.add(m);
        }
        return list;
    }

    private static String optString(JSONObject json, String key) throws JSONException {
        // A missing key and a JSON null both give null, not text. Any other value, including
        // numbers and objects, comes back from getString as its text; for example, 5 becomes "5".
        return json.has(key) && !json.isNull(key) ? json.getString(key) : null;
    }
}
