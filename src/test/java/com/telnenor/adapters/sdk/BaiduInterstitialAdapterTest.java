package com.telnenor.adapters.sdk;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.newxp.network.SDKEntity;
import com.telnenor.config.MMUConfigCenter;
import com.telnenor.config.MMUConfigInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Baidu's interstitial through the mediation adapter (the stand-in SDK presents no ad). */
@RunWith(RobolectricTestRunner.class)
public class BaiduInterstitialAdapterTest {

    @Test
    public void showingIsReportedOnlyWhenTheSdkPresentsTheAd() {
        MMUConfigCenter center = new MMUConfigCenter();
        center.activity = Robolectric.buildActivity(Activity.class).setup().get();
        MMUConfigInterface host = new MMUConfigInterface() {
            @Override public void addMogoView(View view, ViewGroup.LayoutParams params) { }
            @Override public Handler getHandler() { return new Handler(Looper.getMainLooper()); }
            @Override public MMUConfigCenter getMMUConfigCenter() { return center; }
        };
        SDKEntity.Ration ration = new SDKEntity.Ration();
        ration.netset = "{\"AdPlaceID\":\"2403633\",\"AppID\":\"e866cfb0\"}";
        BaiduInterstitialAdapter adapter = new BaiduInterstitialAdapter(host, ration);
        adapter.handle();
        shadowOf(Looper.getMainLooper()).idle();

        adapter.showInterstitialAd();
        assertFalse(adapter.shown);
    }
}
