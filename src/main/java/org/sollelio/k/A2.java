/*
 * Activity subclass of KActivity that only calls the parent onCreate.
 */
package org.sollelio.k;

import android.os.Bundle;

import org.yk.s.KActivity;

public class A2 extends KActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
