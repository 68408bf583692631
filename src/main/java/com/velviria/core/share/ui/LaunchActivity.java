/*
 * Shows a launch image from the starting intent and hands clicks and closing to helper classes.
 * onCreate reads the image url, a click action with its content and a display time in seconds,
 * loads the bitmap through ImageCache, attaches a LaunchImageClickListener and posts a
 * LaunchFinishRunnable. reportLaunchAction routes an action through an ActionDispatcher using the
 * LaunchManager singleton's handler.
 */
package com.velviria.core.share.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.velviria.core.launch.R;
import com.velviria.core.share.util.LaunchMobEventUtil;
import com.umeng.analytics.MobclickAgent;

import app.download.action.ActionDispatcher;
import app.download.action.DefaultActionHandler;
import app.share.LaunchManager;
import share.launch.ImageCache;
import app.launch.guide.LaunchFinishRunnable;
import app.launch.guide.LaunchImageClickListener;

public class LaunchActivity extends Activity {

    public ImageView mainImage;

    /**
     * 执行动作并上报统计行为
     * 
     * @param activity
     * @param action
     * @param actioncontent
     */
    public static void reportLaunchAction(final LaunchActivity activity, final int action, final String actioncontent) {
        // 动作处理与动作统计
        ActionDispatcher dispatcher = new ActionDispatcher();

        // 获取动作处理器，未设置时使用默认处理器
        LaunchManager manager = LaunchManager.getInstance();
        // The default handler is stored on the shared singleton, so it is made once and reused by
        // later calls.
        if (manager.actionHandler == null) {
            manager.actionHandler = new DefaultActionHandler();
        }
        dispatcher.handler = manager.actionHandler;
        // The int action is passed as text; action 3 is dispatched as "3".
        dispatcher.dispatch(activity, String.valueOf(action), actioncontent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String imgurl = intent.getStringExtra("img_url");
        // The layout must be set before findViewById, or mainImage would be null.
        setContentView(R.layout.mmc_launch_guide_layout);
        mainImage = (ImageView) findViewById(R.id.mmc_launch_img_main);
        // 应用启动界面 (Launch Page)
        MobclickAgent.onEvent(getApplicationContext(), "mmc_launch_page", LaunchMobEventUtil.Event.SHOW_LAUNCH_IMAGE.getMsg());
        int action = intent.getIntExtra("action", 0);
        String actioncontent = intent.getStringExtra("actioncontent");

        ImageCache cache = new ImageCache(this);
        mainImage.setImageBitmap(cache.loadBitmap(imgurl));
        mainImage.setOnClickListener(new LaunchImageClickListener(this, action, actioncontent));
        // Seconds, default 0: show_time 3 posts the runnable 3000 ms later, and no extra posts it
        // with no delay.
        int showTime = intent.getIntExtra("show_time", 0);
        if (!isFinishing()) {
            new Handler().postDelayed(new LaunchFinishRunnable(this), showTime * 1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Returning false without calling super skips the Activity's default back handling, so
        // back does not leave this screen.
        case KeyEvent.KEYCODE_BACK:
            return false;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

}
