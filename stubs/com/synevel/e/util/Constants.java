// Stand-in for the ad SDK's constants (com.synevel.e): names, folders and the ad server setting.
package com.synevel.e.util;

public class Constants
{
	public static final String LOG_TAG = "synevel";
	// a setting: the ad server on this machine (tests may point it at their own server)
	public static String SERVER_URL = "http://127.0.0.1:8089/e";
	public static final String TEST_CHANNEL = "test";
	// manifest meta-data names of the channel and app ids
	public static final String CHANNEL_ID_NAME = "SYNEVEL_CHANNEL";
	public static final String APP_ID_NAME = "SYNEVEL_APPID";
	// assets folder of the SDK's numbered pictures (17.png is the item background)
	public static final String PICTURE_DIR = "synevel";
	// folder under external storage where downloaded ad pictures are cached
	public static final String SD_CACHE_DIR = "synevel/cache/";
}
