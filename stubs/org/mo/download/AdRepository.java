// Stand-in for the ad SDK's record table (org.mo.download.AdRepository): column values of a record, kept in preferences as "<record>_<column>".
package org.mo.download;

import android.content.Context;
import android.content.SharedPreferences;

public class AdRepository {
	private final SharedPreferences prefs;

	private AdRepository(Context context) {
		prefs = context.getSharedPreferences("ad_repository", 0);
	}

	public static AdRepository getInstance(Context context) {
		return new AdRepository(context);
	}

	public void updateInt(String record, int column, int value) {
		prefs.edit().putInt(record + "_" + column, value).commit();
	}

	public void updateString(String record, int column, String value) {
		prefs.edit().putString(record + "_" + column, value).commit();
	}

	// the number is kept beside the text, as "<record>_<column>n"
	public void updateStringWithInt(String record, int column, String value, int number) {
		prefs.edit().putString(record + "_" + column, value).putInt(record + "_" + column + "n", number).commit();
	}

	public void updateBoolean(String record, int column, boolean value) {
		prefs.edit().putBoolean(record + "_" + column, value).commit();
	}
}
