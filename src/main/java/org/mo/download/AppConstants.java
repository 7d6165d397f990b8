/*
 * Holds the string keys, field separator and cache folder prefix used by this package, each
 * decoded once at class load through AdSourceList.decode, plus the noValue sentinel.
 */
package org.mo.download;

import org.mo.ads.util.AdSourceList;

public class AppConstants {

	public static final String keyUrl = AdSourceList.decode("");
	public static final String keyName = AdSourceList.decode("");
	public static final String keyPath = AdSourceList.decode("");
	public static final String keySize = AdSourceList.decode("");
	/**
	 * AppInfo.serialize writes this after every field and deserialize splits on it, so changing it
	 * makes strings already stored unreadable.
	 */
	public static final String separator = AdSourceList.decode("");
	public static final String keyTime = AdSourceList.decode("");
	public static final String keyHash = AdSourceList.decode("");
	public static final String keyType = AdSourceList.decode("");
	/**
	 * This is not final, so any code can reassign the sentinel at run time.
	 */
	public static int noValue = -99;
	/**
	 * ImageListAdapter appends an item's itemId to this prefix to name that item's cache folder.
	 */
	public static final String cacheDirPrefix = AdSourceList.decode("");
	public static final String keyFlag = AdSourceList.decode("");
	public static final String keyExtra = AdSourceList.decode("");
	public static final String keyData = AdSourceList.decode("");
	public static final String keyStatus = AdSourceList.decode("");
	public static final String keyError = AdSourceList.decode("");
	public static final String keyPart=AdSourceList.decode("");
	public static final String keyTag = AdSourceList.decode("");
	public static final String keyEnd=AdSourceList.decode("");
}
