// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent): keeps the settings and handlers the app
// gives it; the push service itself can't be reached, so register() answers a failure and the
// registration id stays empty. Messages reach the handlers only when code hands them over.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private String resourcePackageName;
    private String notificationChannelName;
    private int notificationPlaySound;
    private boolean debugMode;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setResourcePackageName(String name) {
        resourcePackageName = name;
    }

    public String getResourcePackageName() {
        return resourcePackageName != null ? resourcePackageName : context.getPackageName();
    }

    public void setNotificationChannelName(String name) {
        notificationChannelName = name;
    }

    public String getNotificationChannelName() {
        return notificationChannelName;
    }

    /** 0 the server decides, 1 always play, 2 never play. */
    public void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public int getNotificationPlaySound() {
        return notificationPlaySound;
    }

    /**
     * Never read here; the SDK turns on its logging with it.
     */
    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("-1", "push service unavailable");
        }
    }

    public String getRegistrationId() {
        return "";
    }

    /**
     * Empty here; in the Umeng SDK it records the app start for push statistics.
     */
    public void onAppStart() {
    }
}
