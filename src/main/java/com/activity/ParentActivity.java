/*
 * Base activity for the kiosk screens: each gets a GeneralFunctions bound to itself and acts as
 * the one click listener for the views it registers. Subclasses call super.onCreate before
 * touching generalFunc, and they override onClick, which does nothing here.
 */
package com.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.general.files.GeneralFunctions;
import com.general.files.MyApp;

/**
 * Base of the kiosk screens: generalFunc is ready once super.onCreate returns, and views given to
 * addToClickHandler report their clicks to onClick.
 */
public class ParentActivity extends AppCompatActivity implements View.OnClickListener {
    public GeneralFunctions generalFunc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        generalFunc = MyApp.getInstance().getGeneralFun(this);
    }

    public void addToClickHandler(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }
}
