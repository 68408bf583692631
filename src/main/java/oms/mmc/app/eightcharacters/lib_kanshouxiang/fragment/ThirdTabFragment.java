package oms.mmc.app.eightcharacters.lib_kanshouxiang.fragment;

import android.os.Bundle;

/** Second tab: the fortune-article web page. */
public class ThirdTabFragment extends KSXBaseWebFragment {
    public static final String URL = "http://touch.fortune.example/article?channel=android_ksx_cn";

    /**
     * The URL is kept in the arguments so a recreated fragment still has it.
     */
    public ThirdTabFragment() {
        Bundle args = new Bundle();
        args.putString(KEY_URL, URL);
        setArguments(args);
    }
}
