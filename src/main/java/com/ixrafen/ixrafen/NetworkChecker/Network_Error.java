package com.ixrafen.ixrafen.NetworkChecker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixrafen.ixrafen.R;

/**
 * Shown in place of a screen that found no connection.
 */
public class Network_Error extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_error);
    }
}
