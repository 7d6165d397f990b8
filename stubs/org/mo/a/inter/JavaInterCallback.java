// Stand-in for the ad SDK's page-to-host bridge (org.mo.a.inter.JavaInterCallback), implemented by MDActivity.
package org.mo.a.inter;

public interface JavaInterCallback {
	void download(String url, int flags, String title, int type, String mime, int startMode, int id);

	void exit();

	void share(String subject, String text);

	void updateClickState(int type, int id, int position);
}
