package com.mellario.opensky.androidho;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Stand-in: the opensky sign-in service's screen delegate, whose members the program's shell
 * activities call by reflection (ShellActivity). It keeps its shell; answers 2 ("default
 * dispatch") for keys and menus and no dialog of its own; screens override onCreate.
 */
public class ShellDelegate {
    protected Activity shell;

    public void setShell(Activity shell) {
        this.shell = shell;
    }

    public void beforeOnCreate(Bundle savedInstanceState) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onNewIntent(Intent intent) {
    }

    public Dialog onCreateDialog(int id) {
        return null;
    }

    public Integer onCreateOptionsMenu(Menu menu) {
        return 2;
    }

    public Integer onMenuItemSelected(int featureId, MenuItem item) {
        return 2;
    }

    public Integer dispatchKeyEvent(KeyEvent event) {
        return 2;
    }

    public Integer onKeyDown(int keyCode, KeyEvent event) {
        return 2;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
