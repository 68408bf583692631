package oms.mmc.independent.palmistrymasters;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;

/**
 * Plain Activity that shows activity_main and its options menu.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

}
