/*
 * Activity subclass of BActivity that only calls the parent onCreate.
 */
package org.sollelio.k;

import android.os.Bundle;

import org.yk.s.BActivity;

public class A1 extends BActivity {
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
