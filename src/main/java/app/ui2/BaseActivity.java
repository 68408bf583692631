/*
 * Base activity that records itself in a holder and starts Umeng push on creation; its lifecycle
 * and key overrides only pass through to the superclass.
 */
package app.ui2;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.ActivityHolder;
import app.config.UmengHelper;

public class BaseActivity extends AppCompatActivity {
    /**
     * Filled in during onCreate, so it holds null before that.
     */
    public ActivityHolder activityHolder = new ActivityHolder();

    /**
     * Commits asynchronously, so the new fragment is attached later rather than on return; commit
     * throws if called after the activity's state is saved.
     */
    public void replaceFragment(int containerId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHolder.activity = this;
        UmengHelper.startPush(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
