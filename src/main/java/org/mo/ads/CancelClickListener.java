/*
 * Dialog button listener that only dismisses the dialog; it serves as the exit dialog's negative
 * button.
 */
package org.mo.ads;

import android.content.DialogInterface;

final class CancelClickListener implements
		DialogInterface.OnClickListener {

	CancelClickListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
