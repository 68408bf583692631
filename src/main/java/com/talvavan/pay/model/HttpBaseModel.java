/*
 * A Serializable response holding code, msg and tips strings, each read from the JSON key of the
 * same name, with a multi-line toString for logging.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HttpBaseModel implements Serializable{

    public static final long serialVersionUID = -8591987583696258173L;

    @SerializedName("code")
    public String code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("tips")
    public String tips;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTips() {
        return tips;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public String toString() {
        // Each field goes on its own line, and a null field prints inside the quotes as
        // code='null'.
        final StringBuffer sb = new StringBuffer("HttpBaseModel{\n");
        sb.append("code='").append(code).append('\'').append('\n');
        sb.append("msg='").append(msg).append('\'').append('\n');
        sb.append("tips='").append(tips).append('\'').append('\n');
        sb.append('}');
        return sb.toString();
    }
}
