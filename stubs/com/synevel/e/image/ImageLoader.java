// Stand-in for the ad SDK's picture downloader (com.synevel.e): fetches a URL to a file, then tells the handler.
package com.synevel.e.image;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageLoader
{
	private static ImageLoader instance;

	public static ImageLoader getInstance()
	{
		if(instance == null)
		{
			instance = new ImageLoader();
		}
		return instance;
	}

	public void load(final String url, final String localPath, final Handler handler, final int index)
	{
		new Thread()
		{
			public void run()
			{
				File file = new File(localPath);
				try {
					file.getParentFile().mkdirs();
					InputStream in = new URL(url).openStream();
					OutputStream out = new FileOutputStream(file);
					byte[] b = new byte[4096];
					int len;
					while((len = in.read(b)) != -1)
					{
						out.write(b, 0, len);
					}
					out.close();
					in.close();
					handler.sendMessage(handler.obtainMessage(0, index, 0, localPath));
				} catch (Exception e) {
					file.delete();
				}
			}
		}.start();
	}
}
