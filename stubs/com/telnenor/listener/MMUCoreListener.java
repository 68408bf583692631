// Stand-in for the MMU ad-mediation SDK's core listener (not served): told when an ad is clicked.
package com.telnenor.listener;

import com.taobao.newxp.network.SDKEntity;

public interface MMUCoreListener {
    void onClick(SDKEntity.Ration ration);
}
