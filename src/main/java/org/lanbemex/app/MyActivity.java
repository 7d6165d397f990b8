/*
 * Activity subclass of MDActivity that only calls the parent onCreate, so every ad-page behavior
 * comes from MDActivity.
 */
package org.lanbemex.app;

import android.os.Bundle;

import org.mo.ads.MDActivity;

public class MyActivity extends MDActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
