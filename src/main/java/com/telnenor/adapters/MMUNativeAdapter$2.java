/*
 * Takes a comma-separated height string back from script code and writes the adapter's feed width
 * and the matching height into each ad entry's content map. It then posts the list as message code
 * 0 to the adapter's handler, which reports it as a successful result. An empty or null height
 * string leaves the entries untouched and posts nothing.
 */
package com.telnenor.adapters;

import android.text.TextUtils;

import com.telnenor.config.MMUAdInfo;
import com.telnenor.util.MMUJSTool;

import java.util.List;

class MMUNativeAdapter$2 implements MMUJSTool.JsCallBack
{
    final MMUNativeAdapter adapter;
    final List list;

    MMUNativeAdapter$2(MMUNativeAdapter adapter, List list)
    {
        this.adapter = adapter;
        this.list = list;
    }

    public void jsCallBackHeight(String heights)
    {
        if (!TextUtils.isEmpty(heights))
        {
            String[] hightArry = heights.split(",");
            // Each entry gets the height at its own index, so "120,80" stores "120" then "80"; entries
            // beyond the last height reuse the last value.
            for (int i = 0; (i < this.list.size()) && (hightArry != null) && (hightArry.length > 0); i++)
            {
                MMUAdInfo info = (MMUAdInfo)this.list.get(i);
                info.getContent().put("feed_width", this.adapter.getFeedWidth());
                info.getContent().put("feed_height", hightArry[Math.min(i, hightArry.length - 1)] + "");
            }
            if ((this.list != null) && (this.list.size() > 0))
                this.adapter.handler.obtainMessage(0, this.list).sendToTarget();
        }
    }
}
