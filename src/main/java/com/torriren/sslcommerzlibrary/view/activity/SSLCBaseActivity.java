package com.torriren.sslcommerzlibrary.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the library's own-toolbar screens: gives them their context and a shared progress
 * dialog, and sets up the action bar once the subclass has built its views.
 */
public abstract class SSLCBaseActivity extends AppCompatActivity {
    /**
     * Not set here; each subclass creates and shows its own dialog.
     */
    public ProgressDialog progressDialog;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so subclasses and their listeners can use the screen as a Context.
        context = this;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate and onStart, so the subclass's layout and toolbar exist
        // before setupActionBar is called.
        setupActionBar();
    }

    public abstract void setupActionBar();
}
