// Stand-in for the ad SDK's AdSuspendable (org.mo.a.view): the owner an AdDisplay reports a dismissal to.
package org.mo.a.view;

public interface AdSuspendable {
	void onDismiss();

	void remove();
}
