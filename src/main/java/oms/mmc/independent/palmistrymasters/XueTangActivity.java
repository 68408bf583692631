/*
 * Hosts a two-tab study screen. onCreate inflates xuetang_tab and sets up a TabHost whose tabs 掌纹
 * and 手型 show view1 and view2. It then registers this activity as the click listener of three text
 * views, and onClick opens the detail activity that matches the tapped view.
 */
package oms.mmc.independent.palmistrymasters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;

public class XueTangActivity extends BaseMMCActivity implements View.OnClickListener {


    private TabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xuetang_tab);



        tabHost = (TabHost)findViewById(R.id.tabhost);
        // A TabHost obtained with findViewById needs setup() before addTab; adding a tab without
        // it throws.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("掌纹").setContent(R.id.view1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("手型").setContent(R.id.view2));
        TextView bt_ganqing =  (TextView) findViewById(R.id.bt_ganqing);
        TextView bt_shengming =  (TextView) findViewById(R.id.bt_shengming);
        TextView bt_zhihui =  (TextView) findViewById(R.id.bt_zhihui);
        bt_ganqing.setOnClickListener(this);
        bt_shengming.setOnClickListener(this);
        bt_zhihui.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, and each branch starts one explicit Intent; a click from any
        // other view matches no branch and does nothing.
        if (v.getId() == R.id.bt_ganqing) {
            Intent intent = new Intent();
            intent.setClass(XueTangActivity.this, GangQingActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.bt_shengming) {
            Intent intent = new Intent();
            intent.setClass(XueTangActivity.this, ShengMingActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.bt_zhihui) {
            Intent intent = new Intent();
            intent.setClass(XueTangActivity.this, ZhiHuiActivity.class);
            startActivity(intent);
        }
    }

}
