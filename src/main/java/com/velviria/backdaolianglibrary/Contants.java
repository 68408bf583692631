package com.velviria.backdaolianglibrary;

/** Recommended-apps list (JSON {"list":[...]}) of the exit dialog; online parameters replace it. */
public class Contants {
    /**
     * Not final, so it can be replaced at runtime; the default is an empty list.
     */
    public static String BACK_DAOLIANG_LOCAL_DATAS = "{\"list\":[]}";
}
