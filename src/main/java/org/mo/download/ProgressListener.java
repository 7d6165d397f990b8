package org.mo.download;

public interface ProgressListener {
	public void onProgress(int progress);

	public void onFinished(int progress);
}
