/*
 * Public entry point that checks the app's setup and then schedules the ad broadcast. startAd and
 * the exit dialog's confirm button both end in setAlarmRequest. That method fires an alarm
 * broadcast to the MR subclass about 100 ms later. MR then starts the floating controller or the
 * interstitial, depending on the mode extra. start reads the saved ids and position from the
 * coo_id preferences before calling startAd.
 */
package org.mo.ads;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.util.Calendar;

import org.mo.download.AdFileUtil;
import org.mo.download.AdLogger;
import org.mo.a.util.AdConstants;

public class MediaManager {

	/**
	 * Position constants. RANDOM becomes (int)(9 * Math.random()), i.e. any of 0–8.
	 */
	public static final int LEFT_TOP = 0;

	public static final int LEFT_CENTER = 1;

	public static final int LEFT_BOTTOM = 2;

	public static final int CENTER_TOP = 3;

	public static final int CENTER_CENTER = 4;

	public static final int CENTER_BOTTOM = 5;

	public static final int RIGHT_TOP = 6;

	public static final int RIGHT_CENTER = 7;

	public static final int RIGHT_BOTTOM = 8;

	public static final int RANDOM = 9;

	/**
	 * Cached by getMainChildActivity; startAd overwrites it on each call, even with null.
	 */
	private static Class mainChildActivity = null;


	protected static Class getMainChildActivity(Context context) {
		// Only a non-null result is kept; a null result triggers a new lookup on the next call.
		if (mainChildActivity == null) {
			mainChildActivity = AdFileUtil.findActivityClass(context, MDActivity.class);
		}
		return mainChildActivity;
	}

	static void setAlarmRequest(Context context, int position, Class clazz, int displayType, boolean isSingle) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, clazz);
		intent.putExtra("type", position);
		intent.putExtra("mode", displayType);
		intent.putExtra("isSingle", isSingle);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent carrying fresh extras,
		// so cancel drops any earlier pending alarm first.
		PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		alarmMgr.cancel(broadcast);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// RTC_WAKEUP at now plus 100 ms fires almost at once and can wake the device.
		alarmMgr.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + 100, broadcast);
	}

	public static void setAttributes(float offsetX, float offsetY, int alpha) {
		// Creates the controller if needed, so the values also apply to views built later.
		AdController.getOrCreate().setOffsetAndAlpha(offsetX, offsetY, alpha);
	}

	public static void showExitDialog(Activity activity, int type, String cooId, String channelId) {
		// Ids are saved before the dialog opens, whichever button is then chosen.
		AdLogger.saveIds(activity, cooId, channelId);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    	builder.setMessage("确认退出吗？");  
    	builder.setTitle("提示");  
    	builder.setPositiveButton("确认", new ExitConfirmListener(activity, type));  
    	builder.setNegativeButton("取消", new CancelClickListener());  
    	builder.create().show();

	}

	public static void start(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("coo_id", Context.MODE_PRIVATE);
		// mtype defaults to 8, which startAd treats as a fixed position.
		int type = prefs.getInt("mtype", 8);
		String cooId = prefs.getString("cooId", null);
		String channelId = prefs.getString("channelId", null);
		// Both ids must have been stored; otherwise the only result is a log line.
		if (cooId != null && channelId != null) {
			startAd(context, type, cooId, channelId, false);
		} else {
			Log.d(AdConstants.TAG, "check cooId and channelId");
		}
	}

	public static void startAd(Context context, int position, String cooId, String channelId, boolean isSingle) {
		// When this check reports true, a long toast and a log line are the only effect.
		if (AdFileUtil.isObfuscationBroken()) {
			Toast.makeText(context, "混淆配置不正确, 请查看文档混淆事项", Toast.LENGTH_LONG).show();
			Log.d(AdConstants.TAG, "混淆配置不正确, 请查看文档混淆事项");
		} else {
			Class clazz = AdFileUtil.findReceiverClass(context, MR.class);
			// Each failed check logs and stops before any alarm is set.
			if (AdFileUtil.isReceiverRegistered(context, clazz.getName())) {
				Log.d(AdConstants.TAG, "receiver registered success");
				mainChildActivity = AdFileUtil.findActivityClass(context, MDActivity.class);
				if (mainChildActivity == null) {
					Log.d(AdConstants.TAG, "activity registered error");
				} else {
					if (position == RANDOM) {
						position = (int) (9 * Math.random());
					}
					AdLogger.saveIds(context, cooId, channelId);
					// Mode 0 makes MR start the floating controller.
					MediaManager.setAlarmRequest(context, position, clazz, 0, isSingle);
				}
			} else {
				Log.d(AdConstants.TAG, "receiver registered error");
			}
		}
	}
}
