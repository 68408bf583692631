package app.ui2;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import b.l.a.c_2;
import b.l.a.o;

import app.base.ActivityHolder;
import app.config.UmengHelper;

public class BaseActivity extends c_2 {
    public ActivityHolder activityHolder = new ActivityHolder();

    public void replaceFragment(int containerId, Fragment fragment) {
        b.l.a.i_2 fragmentManager = (b.l.a.i_2) getSupportFragmentManager();
        o transaction = new b.l.a.a_2(fragmentManager);
        transaction.a(containerId, fragment);
        transaction.a();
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
