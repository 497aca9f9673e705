/*
 * Demo launcher screen that loads its layout, turns logging on, and wires one button to
 * OpenSearchClickListener so that a tap opens the search screen.
 */
package com.weltetia.global.bundles.search;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.feature.R;

public class DemoMainActivity extends Activity {
    private Button searchButton;
    public static final int defaultFlag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d);
        Log.enableLog(true);
        searchButton = findViewById(R.id.e);
        searchButton.setOnClickListener(new OpenSearchClickListener(this));
    }


}
