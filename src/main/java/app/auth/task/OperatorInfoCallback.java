/*
 * Handles the server's reply to an operator-configuration request. onResponse parses the JSON body
 * and copies the settings under "data" into per-context storage through AccountUtils, keyed by
 * dispatcher.context. It then reports success or a numbered failure through the shared
 * ResultDispatcher. Every report carries the request type, the elapsed time since startTime and
 * the original timeout. onFailure covers transport errors, which never reach the parsing path.
 */
package app.auth.task;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.SdkConfig;
import app.net.http.AbstractCallback;
import app.util.AccountUtils;
import app.util.Logger;
import lib.util.CryptoUtil;

public class OperatorInfoCallback extends AbstractCallback {

    /**
     * Receives every outcome. Its context is also the storage target for each AccountUtils.put and
     * get call below.
     */
    public final ResultDispatcher dispatcher;
    /**
     * Passed unchanged into every dispatch. The value 1 also gates the init notification in
     * onResponse.
     */
    public final int requestType;
    /**
     * Baseline for elapsed time, which is computed as SystemClock.uptimeMillis() minus this value,
     * so callers must take it from that same clock.
     */
    public final long startTime;
    /**
     * Not used for any timing decision here; it is only forwarded to the dispatcher with each
     * result.
     */
    public final long timeout;


    public OperatorInfoCallback(ResultDispatcher dispatcher, int requestType, long startTime, long timeout) {
        this.dispatcher = dispatcher;
        this.requestType = requestType;
        this.startTime = startTime;
        this.timeout = timeout;
    }


    @Override
    public void onFailure(String response, String tag) {
        // A transport-level failure is reported as code 1007, and the server text is prefixed with
        // "getOperatorInfo()" so the message names the failing call.
        dispatcher.dispatchFailure(1007, requestType, CryptoUtil.buildResult(1007, tag, "getOperatorInfo()" + response), "1007", tag, SystemClock.uptimeMillis() - startTime, timeout);
    }


    @Override
    public void onResponse(String response) {
        try {
            // An empty body skips parsing and is reported as 1002 by the final else branch.
            if (CryptoUtil.isNotEmpty(response)) {
                // Malformed JSON throws JSONException here, which leads to the 1014 report in the
                // catch block.
                JSONObject obj = new JSONObject(response);
                // optString returns "" for a missing key, so a reply without retCode falls into
                // the 1019 branch rather than failing.
                String retCode = obj.optString("retCode");
                if ("0".equals(retCode)) {
                    JSONObject data = obj.optJSONObject("data");
                    if (data != null) {
                        String cmccAppid = data.optString("cmccAppid");
                        String cmccAppkey = data.optString("cmccAppkey");
                        String cuccAppid = data.optString("cuccAppid");
                        String cuccAppkey = data.optString("cuccAppkey");
                        String ctccAppid = data.optString("ctccAppid");
                        String ctccAppkey = data.optString("ctccAppkey");
                        String appId = data.optString("appId");
                        String reportFlag = data.optString("reportFlag");
                        String reportCount = data.optString("reportCount");
                        String reportMax = data.optString("reportMax");
                        String cmccPreFlag = data.optString("cmccPreFlag");
                        String cuccPreFlag = data.optString("cuccPreFlag");
                        String ctccPreFlag = data.optString("ctccPreFlag");
                        String initFlag = data.optString("initFlag");
                        String authPageFlag = data.optString("authPageFlag");
                        String preFailFlag = data.optString("preFailFlag");
                        String ispStatus = data.optString("ispStatus");
                        String pks = data.optString("pks");
                        String ssl = data.optString("ssl");
                        String cmccfn = data.optString("cmccfn");
                        String accOff = data.optString("accOff");
                        String accountFlag = data.optString("accountFlag");
                        String pstyle = data.optString("pstyle");
                        String ns = data.optString("ns");
                        String backrp = data.optString("backrp");
                        String rptDly = data.optString("rptDly");
                        // This check only decides whether rptDly is stored; it does not affect the
                        // other keys.
                        boolean valid = CryptoUtil.isNotEmpty(rptDly);

                        if (valid) {
                            // Each string setting is written only when non-empty, so a key the
                            // server omits keeps whatever value was stored earlier.
                            AccountUtils.put(dispatcher.context, "rptDly", rptDly);
                        }

                        if (CryptoUtil.isNotEmpty(backrp)) {
                            AccountUtils.put(dispatcher.context, "backrp", backrp);
                        }

                        if (CryptoUtil.isNotEmpty(ns)) {
                            AccountUtils.put(dispatcher.context, "ns", ns);
                        }

                        if (CryptoUtil.isNotEmpty(pstyle)) {
                            AccountUtils.put(dispatcher.context, "pstyle", pstyle);
                        }

                        if (CryptoUtil.isNotEmpty(cmccfn)) {
                            AccountUtils.put(dispatcher.context, "cmccfn", cmccfn);
                        }

                        if (CryptoUtil.isNotEmpty(ssl)) {
                            AccountUtils.put(dispatcher.context, "ssl", ssl);
                        }
                        if (CryptoUtil.isNotEmpty(accountFlag)) {
                            AccountUtils.put(dispatcher.context, "accountFlag", accountFlag);
                        }
                        String sto = data.optString("sto");
                        // The field must hold at least three comma-separated parts. For example,
                        // "5000,4000,6000" stores initTimeOut 5000 and openLoginAuthTimeOut 6000,
                        // and extra parts are ignored.
                        if (CryptoUtil.isNotEmpty(sto) && sto.split(",").length >= 3) {
                            String[] split = sto.split(",");
                            String initTimeOut = split[0];
                            String phoneInfoTimeOut = split[1];
                            String openLoginAuthTimeOut = split[2];
                            AccountUtils.put(dispatcher.context, "initTimeOut", Integer.parseInt(String.valueOf(initTimeOut)));
                            // When SdkConfig.networkType is 4, the second part, 4000 in the
                            // example above, becomes getPhoneInfoTimeOut.
                            if (4 == SdkConfig.networkType) {
                                AccountUtils.put(dispatcher.context, "getPhoneInfoTimeOut", Integer.parseInt(String.valueOf(phoneInfoTimeOut)));
                            } else {
                                AccountUtils.put(dispatcher.context, "getPhoneInfoTimeOut", SdkConfig.networkType);
                            }
                            AccountUtils.put(dispatcher.context, "openLoginAuthTimeOut", Integer.parseInt(String.valueOf(openLoginAuthTimeOut)));
                        }
                        if (CryptoUtil.isNotEmpty(authPageFlag)) {
                            // These flags are stored as long values, except reportMax, which is
                            // stored as an int. All of them are skipped when empty.
                            AccountUtils.put(dispatcher.context, "authPageFlag", Long.parseLong(authPageFlag));
                        }
                        if (CryptoUtil.isNotEmpty(reportFlag)) {
                            AccountUtils.put(dispatcher.context, "reportFlag", Long.parseLong(reportFlag));
                        }
                        if (CryptoUtil.isNotEmpty(reportCount)) {
                            AccountUtils.put(dispatcher.context, "reportCount", Long.parseLong(reportCount));
                        }
                        if (CryptoUtil.isNotEmpty(reportMax)) {
                            AccountUtils.put(dispatcher.context, "reportMax", Integer.parseInt(reportMax));
                        }
                        if (CryptoUtil.isNotEmpty(cmccPreFlag)) {
                            AccountUtils.put(dispatcher.context, "cmccPreFlag", Long.parseLong(cmccPreFlag));
                        }
                        if (CryptoUtil.isNotEmpty(cuccPreFlag)) {
                            AccountUtils.put(dispatcher.context, "cuccPreFlag", Long.parseLong(cuccPreFlag));
                        }
                        if (CryptoUtil.isNotEmpty(ctccPreFlag)) {
                            AccountUtils.put(dispatcher.context, "ctccPreFlag", Long.parseLong(ctccPreFlag));
                        }
                        // Both a missing value and "0" fall back to 3600. For example, initFlag
                        // "0" stores 3600L, while "120" stores 120L.
                        if (CryptoUtil.isEmpty(initFlag) || "0".equals(initFlag)) {
                            AccountUtils.put(dispatcher.context, "initFlag", 3600l);//默认3600
                        } else {
                            AccountUtils.put(dispatcher.context, "initFlag", Long.parseLong(initFlag));
                        }
                        if (CryptoUtil.isNotEmpty(preFailFlag)) {
                            AccountUtils.put(dispatcher.context, "preFailFlag", Long.parseLong(preFailFlag));
                        }
                        if (CryptoUtil.isNotEmpty(pks)) {
                            // Unlike the other settings, pks is always written. When the server
                            // omits it, the built-in fallback string below is stored instead.
                            AccountUtils.put(dispatcher.context, "pks", pks);
                        } else {
                            AccountUtils.put(dispatcher.context, "pks", "0MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJaqWkyQhbQ6EbYBFaxhfblDc3wmzSV27D/CncV6b1dG9DW/9rPqKLP9TvpcxA8OTgQR/WZ1YKwtcHJurR83spkCAwEAAQ==");
                        }
                        // one digit per operator: CMCC, CUCC, CTCC
                        if (CryptoUtil.isNotEmpty(ispStatus) && ispStatus.length() == 3) {
                            // Each character is parsed as one digit. For example, "101" stores
                            // cmccSwitch 1, cuccSwitch 0 and ctccSwitch 1. A string that is not
                            // exactly three characters long leaves all three switches unchanged.
                            AccountUtils.put(dispatcher.context, "cmccSwitch", Integer.parseInt(String.valueOf(ispStatus.charAt(0))));
                            AccountUtils.put(dispatcher.context, "cuccSwitch", Integer.parseInt(String.valueOf(ispStatus.charAt(1))));
                            AccountUtils.put(dispatcher.context, "ctccSwitch", Integer.parseInt(String.valueOf(ispStatus.charAt(2))));
                        }
                        // Success requires all six operator ids and keys to be non-empty. appId is
                        // stored even when it is empty.
                        if (CryptoUtil.isNotEmpty(cmccAppid) && CryptoUtil.isNotEmpty(cmccAppkey)
                                && CryptoUtil.isNotEmpty(ctccAppid) && CryptoUtil.isNotEmpty(ctccAppkey)
                                && CryptoUtil.isNotEmpty(cuccAppid) && CryptoUtil.isNotEmpty(cuccAppkey)) {
                            // Records the wall-clock time of this successful configuration,
                            // alongside the credentials written next.
                            AccountUtils.put(dispatcher.context, "initTimestart", System.currentTimeMillis());
                            AccountUtils.put(dispatcher.context, "cmccAppid", cmccAppid);
                            AccountUtils.put(dispatcher.context, "cmccAppkey", cmccAppkey);
                            AccountUtils.put(dispatcher.context, "ctccAppid", ctccAppid);
                            AccountUtils.put(dispatcher.context, "ctccAppkey", ctccAppkey);
                            AccountUtils.put(dispatcher.context, "cuccAppid", cuccAppid);
                            AccountUtils.put(dispatcher.context, "cuccAppkey", cuccAppkey);
                            AccountUtils.put(dispatcher.context, "appId", appId);
                            if (CryptoUtil.isNotEmpty(accOff)) {
                                // accOff is stored before it is checked. With value 1 the
                                // credentials above are therefore already saved when the 1032
                                // failure is sent, and the return skips the success report.
                                AccountUtils.put(dispatcher.context, "accOff", Integer.parseInt(String.valueOf(accOff)));
                                if (Integer.parseInt(String.valueOf(accOff)) == 1) {
                                    dispatcher.dispatchFailure(1032, requestType, CryptoUtil.buildResult(1032, "用户被禁用", "用户被禁用"), "1032", "check_error", SystemClock.uptimeMillis() - startTime, timeout);
                                    return;
                                }
                            }
                            // Only type 1 requests trigger the notification, and only when
                            // preResult is stored as false or is absent. initResult is set before
                            // onInitResult runs, so the callback already sees it as true.
                            if (!AccountUtils.getBoolean(dispatcher.context, "preResult", false) && requestType == 1) {
                                AccountUtils.put(dispatcher.context, "initResult", true);
                                dispatcher.onInitResult(dispatcher.context);
                            }
                            // Code 1022 marks success, and the boolean argument is passed as
                            // false.
                            dispatcher.dispatchSuccess(requestType, "初始化成功", false, CryptoUtil.buildResult(1022, "初始化成功", "初始化成功"), SystemClock.uptimeMillis() - startTime, timeout);
                        } else {
                            // At least one operator id or key was empty. The reply is reported as
                            // 1002, using the message that extractMessage takes from the raw
                            // response.
                            dispatcher.dispatchFailure(1002, requestType, CryptoUtil.buildResult(1002, dispatcher.extractMessage(response), response), retCode + "", dispatcher.extractMessage(response), SystemClock.uptimeMillis() - startTime, timeout);
                        }
                    } else {
                        // A "0" retCode with no "data" object is also reported as 1002, with the
                        // server's retCode forwarded as the code string.
                        dispatcher.dispatchFailure(1002, requestType, CryptoUtil.buildResult(1002, dispatcher.extractMessage(response), response), retCode + "", dispatcher.extractMessage(response), SystemClock.uptimeMillis() - startTime, timeout);
                    }
                } else {
                    // Any retCode other than "0", including a missing one, is reported as 1019.
                    // Here the raw response, not an extracted message, is passed as the tag
                    // argument.
                    dispatcher.dispatchFailure(1019, requestType, CryptoUtil.buildResult(1019, dispatcher.extractMessage(response), response), retCode + "", response, SystemClock.uptimeMillis() - startTime, timeout);
                }
            } else {
                // An empty body has no retCode, so the literal "1002" is sent as the code string.
                dispatcher.dispatchFailure(1002, requestType, CryptoUtil.buildResult(1002, dispatcher.extractMessage(response), response), "1002", response, SystemClock.uptimeMillis() - startTime, timeout);
            }
        } catch (JSONException e) {
            // A JSON parse failure is logged and reported as 1014, with the exception's simple
            // class name used as the message.
            e.printStackTrace();
            Logger.warn("ExceptionFenroNiaTask", "getOperatorData--Exception_e=" + e.toString());
            dispatcher.dispatchFailure(1014, requestType, CryptoUtil.buildResult(1014, e.getClass().getSimpleName(), "getOperatorData--Exception_e=" + e.toString()), "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - startTime, timeout);
        }
    }


}
