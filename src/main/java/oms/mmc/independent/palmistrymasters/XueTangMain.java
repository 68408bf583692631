/*
 * Runs the three-page study screen. onCreate reads the display width, shrinks the underline image
 * on narrow screens, then derives the underline's centring offset and the tab width from a third
 * of that width. The three labels get click listeners carrying indexes 0 to 2. A ViewPager is
 * filled, in the same order, with the first, second and third tab fragments and given a
 * page-change listener that receives this activity.
 */
package oms.mmc.independent.palmistrymasters;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import oms.mmc.adapter.FragmentAdapter;
import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;
import oms.mmc.app.fragment.BaseMMCFragmentActivity;
import oms.mmc.fragment.FirstTabFragment;
import oms.mmc.fragment.SecondTabFragment;
import oms.mmc.fragment.ThirdTabFragment;
import oms.mmc.util.ScreenUtil;

public class XueTangMain extends BaseMMCFragmentActivity {

    ViewPager viewPager; //对应的viewPager
    private ArrayList<Fragment> fragments;
    ImageView bottomLine;
    private TextView tab1Label, tab2Label, tab3Label;
    private int bottomLineWidth;
    int tabWidth;
    /**
     * Left edge of the third tab, twice tabWidth: a 720 px screen gives tabWidth 240 and thirdTabX
     * 480.
     */
    int thirdTabX;

    int currentIndex = 0;
    int bottomLineOffset = 0;
    int reservedInt;

    private Resources resources;
    Button button;

    private SharedPreferences preferences;
    private boolean enabled = true;

    private String appKey = "YOUR_APP_KEY";
    private int baseWidth = 320;
    private int smallScreenWidth = 480; // 手机屏幕宽度基准值


    @Override
    protected final void setupTopTitle(TextView titleTextView) {
        titleTextView.setText(getString(R.string.menu_xuetang));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareWindow();
        setContentView(R.layout.xuetang_main);

        preferences = getSharedPreferences("save_time", MODE_PRIVATE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // widthPixels is in physical pixels, so the 480 threshold is pixels, not dp. On such
        // screens the underline becomes 3 dp by 106 dp before its width is read below.
        if (screenWidth <= smallScreenWidth) {
            ImageView tabBottom = (ImageView) findViewById(R.id.iv_bottom_line);
            ViewGroup.LayoutParams tabLp = tabBottom.getLayoutParams();
            tabLp.height = ScreenUtil.dipToPx(this, 3);
            tabLp.width = ScreenUtil.dipToPx(this, 106);
            tabBottom.setLayoutParams(tabLp);
        }

        setupTopBar();

        resources = getResources();
        bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
        // Reads the declared layout width, which is a pixel count only when the width is fixed;
        // wrap_content or match_parent gives a negative constant.
        bottomLineWidth = bottomLine.getLayoutParams().width;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;

        // Half the space left in one third of the screen, which centres the underline under a tab:
        // a 720 px screen with a 200 px line gives (240 - 200) / 2 = 20.
        bottomLineOffset = (int) (((screenW / 3.0) - bottomLineWidth) / 2.0);

        StringBuilder builder = new StringBuilder();
        builder.append("offset=");
        builder.append(bottomLineOffset);

        tabWidth = (int) (screenW / 3.0);
        thirdTabX = tabWidth * 2;

        tab1Label = (TextView) findViewById(R.id.tv1);
        tab2Label = (TextView) findViewById(R.id.tv2);
        tab3Label = (TextView) findViewById(R.id.tv3);
        tab1Label.setOnClickListener(new XueTangTabClickListener(this, 0));
        tab2Label.setOnClickListener(new XueTangTabClickListener(this, 1));
        tab3Label.setOnClickListener(new XueTangTabClickListener(this, 2));
        viewPager = (ViewPager) findViewById(R.id.vPager);

        fragments = new ArrayList<Fragment>();

        SecondTabFragment fragmentTwo = new SecondTabFragment();
        FirstTabFragment fragmentNo = new FirstTabFragment();
        ThirdTabFragment fragmentThree = new ThirdTabFragment();
        // List order, not creation order, sets each page index, so FirstTabFragment is page 0,
        // matching the label given index 0.
        fragments.add(fragmentNo);
        fragments.add(fragmentTwo);
        fragments.add(fragmentThree);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new XueTangPageChangeListener(this)); // viewPager的页面切换监听
    }

    /**
     * Field initializers run at construction, so the handler exists before onCreate.
     */
    private Handler handler = new XueTangMainHandler(this);


}
