/*
 * Takes message code 0 and, when its payload is a non-null List, reports that list to the adapter
 * as a successful result. Other codes, null or non-list payloads and exceptions thrown by
 * sendResult end without any result.
 */
package com.telnenor.adapters;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class MMUNativeAdapter$1 extends Handler {
    final MMUNativeAdapter adapter;

    MMUNativeAdapter$1(MMUNativeAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 0:
            try {
                if (msg.obj != null && (msg.obj instanceof List)) {
                    adapter.sendResult(true, (List) msg.obj, null);
                    break;
                }
                break;
            } catch (Exception e) {
                e.getMessage();
                break;
            }
        }
    }
}
