package oms.mmc.app.eightcharacters.lib_kanshouxiang.fragment;

import android.os.Bundle;

/** Third tab: the online measure list web page. */
public class FourthTabFragment extends KSXBaseWebFragment {
    public static final String URL = "http://touch.fortune.example/cesuan?channel=android_ksx_cn";

    /**
     * The URL is kept in the arguments so a recreated fragment still has it.
     */
    public FourthTabFragment() {
        Bundle args = new Bundle();
        args.putString(KEY_URL, URL);
        setArguments(args);
    }
}
