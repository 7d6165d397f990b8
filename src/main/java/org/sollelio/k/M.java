/*
 * Broadcast receiver that passes every broadcast unchanged to KR.onReceive.
 */
package org.sollelio.k;

import android.content.Context;
import android.content.Intent;

import org.yk.s.KR;

public class M extends KR {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }


}
