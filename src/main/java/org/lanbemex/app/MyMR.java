/*
 * Broadcast receiver subclass of MR that passes every broadcast unchanged to MR.onReceive.
 */
package org.lanbemex.app;

import android.content.Context;
import android.content.Intent;

import org.mo.ads.MR;

public class MyMR extends MR {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
