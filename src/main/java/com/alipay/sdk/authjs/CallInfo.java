/*
 * Holds one call's message type, client id, function name and JSON parameters, and turns them into
 * a JSON string through toJson.
 */
package com.alipay.sdk.authjs;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallInfo {
    private boolean finished = false;
    private String clientId;
    private JSONObject param;
    private String func;
    private String extra;
    private String msgType;

    /**
     * The message type is set only here, so it does not change afterward.
     */
    public CallInfo(String msgType) {
        this.msgType = msgType;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public final void setParam(JSONObject param) {
        this.param = param;
    }

    public final String getFunc() {
        return this.func;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final JSONObject getParam() {
        return this.param;
    }

    public final void setFunc(String func) {
        this.func = func;
    }

    /**
     * Writes clientId, func, param and msgType into a fresh object; org.json drops a key whose
     * value is null, so unset fields are left out.
     */
    public final String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("clientId", this.clientId);
        jsonObject.put("func", this.func);
        jsonObject.put("param", this.param);
        jsonObject.put("msgType", this.msgType);
        return jsonObject.toString();
    }
}
