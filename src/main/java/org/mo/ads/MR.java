/*
 * Broadcast receiver that drives the ad flow from three kinds of broadcast. Package installs are
 * looked up on a Timer thread, and ads whose ids were sent are reported and announced as
 * installed. Connectivity changes resume pending ad item downloads 15 s later through
 * ConnectivityHandler. Broadcasts with no action come from MediaManager's alarm and start the
 * floating controller (mode 0) or the interstitial (mode 1). context holds the last context from
 * onReceive, and the handler and PackageAddedTask use it.
 */
package org.mo.ads;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.mo.download.AdDataStore;
import org.mo.download.AdFileUtil;
import org.mo.download.AdListener;
import org.mo.download.AdNetworkUtil;
import org.mo.download.AdStore;
import org.mo.download.AdTracker;
import org.mo.download.AppInfo;
import org.mo.a.item.AdItem;
import org.mo.a.item.AdItemRepository;

public class MR extends BroadcastReceiver {

    /**
     * Static, so one listener serves every receiver instance; null means no install callback.
     */
    private static AdLoadCallback listener = null;

    Context context;

    /**
     * Field initializer, so each receiver instance owns its own handler.
     */
    private Handler handler = new ConnectivityHandler(this);

    public static void setListener(AdLoadCallback listener) {
        MR.listener = listener;
    }

    public void loadAds(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, nothing is resumed.
        if (activeNetInfo == null) {
            return;
        }
        String networkType = AdNetworkUtil.getNetworkType(context);
        AdItemRepository instance = AdItemRepository.getInstance();
        // Builds the repository on first use when nothing has initialized it yet.
        if (instance == null) {
            instance = AdItemRepository.init(context);
        }
        List<AdItem> adItems = instance.getItems();
        if (adItems != null) {
            // On wifi every item with a nonzero status is resumed; on other networks only items
            // whose own network type is not wifi.
            if ("wifi".equalsIgnoreCase(networkType)) {
                for (AdItem adItem : adItems) {
                    if (adItem.getStatus() != 0) {
                        // Keys that parseId maps to -1 are skipped.
                        int adId = AdFileUtil.parseId(adItem.getKey());
                        if (adId != -1) {
                            AppInfo adInfo = null;
                            // Tries the ad stores in the order 0, 3, 1, 2 and keeps the first
                            // match.
                            adInfo = AdDataStore.findById(context, "" + adId, 0);
                            if (adInfo == null) {
                                adInfo = AdDataStore.findById(context, "" + adId, 3);
                            }
                            if (adInfo == null) {
                                adInfo = AdDataStore.findById(context, "" + adId, 1);
                            }
                            if (adInfo == null) {
                                adInfo = AdDataStore.findById(context, "" + adId, 2);
                            }
                            // A listener is attached only for a found ad that is still pending,
                            // but the item starts either way.
                            if (adInfo != null && AdStore.isPending(context, adId)) {
                                adItem.setListener(new AdListener(context, adInfo, handler));
                            }

                            adItem.start();
                        }
                    }
                }
            } else {
                for (AdItem adItem : adItems) {
                    if (adItem.getStatus() != 0) {
                        // Items marked for wifi wait until a wifi connection arrives.
                        if (!"wifi".equalsIgnoreCase(adItem.getNetworkType())) {
                            int adId = AdFileUtil.parseId(adItem.getKey());
                            if (adId != -1) {
                                AppInfo adInfo = null;
                                adInfo = AdDataStore.findById(context, "" + adId, 0);
                                if (adInfo == null) {
                                    adInfo = AdDataStore.findById(context, "" + adId, 3);
                                }
                                if (adInfo == null) {
                                    adInfo = AdDataStore.findById(context, "" + adId, 1);
                                }
                                if (adInfo == null) {
                                    adInfo = AdDataStore.findById(context, "" + adId, 2);
                                }
                                if (adInfo != null && AdStore.isPending(context, adId)) {
                                    adItem.setListener(new AdListener(context, adInfo, handler));
                                }
                                adItem.start();
                            }
                        }
                    }
                }
            }
        }
    }

    public void startDownload(Context context, String packageName) {
        // Same store order 0, 3, 1, 2; type ends as the store that matched, e.g. a hit in store 1
        // leaves type 1.
        AppInfo adInfo = AdDataStore.findByPackage(context, packageName, 0);
        int type = 0;
        if (adInfo == null) {
            adInfo = AdDataStore.findByPackage(context, packageName, 3);
            type = 3;
        }
        if (adInfo == null) {
            adInfo = AdDataStore.findByPackage(context, packageName, 1);
            type = 1;
        }
        if (adInfo == null) {
            adInfo = AdDataStore.findByPackage(context, packageName, 2);
            type = 2;
        }
        if (adInfo != null) {
            ArrayList sentIds = AdStore.getSentIds(context);
            // Only ads whose itemId is in the sent list count as installs; any others are ignored.
            if (sentIds != null && sentIds.size() > 0) {
                if (sentIds.contains(adInfo.itemId)) {
                    // Saves and sends state code 12, removes the record from its store, tracks the
                    // install, and shows an auto-cancel notification before telling the listener.
                    AdStore.saveAndSend(context, adInfo.itemId, AdFileUtil.getStateCode(12, type), 12, type);
                    AdDataStore.remove(context, "" + adInfo.itemId, type);
                    AdTracker.trackInstall(context, adInfo.itemId);
                    AdFileUtil.showNotification(context, android.R.drawable.stat_sys_download_done, "安装完成", adInfo.itemId, Notification.FLAG_AUTO_CANCEL, null, "", 0, true);
                    if (listener != null) {
                        listener.onInstalled(adInfo);
                    }
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored for the later handler message and Timer task, which run after onReceive returns.
        this.context = context;
        String action = intent.getAction();

        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            //接收APP安装消息
            String packageName = intent.getData().toString();
            // The data of ACTION_PACKAGE_ADDED is a package: URI, so stripping that prefix leaves
            // the package name.
            packageName = packageName.substring("package:".length(), packageName.length());
            // The lookup moves to a Timer thread so onReceive returns at once; the task cancels
            // its Timer when done.
            Timer timer = new Timer();
            timer.schedule(new PackageAddedTask(this, packageName, timer), 0);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            //接收网络变化消息
            handler.sendEmptyMessageDelayed(0, 15000);
        } else if (action == null) {
            // Defaults are type 8 and mode 404; 404 means the extra was absent, and nothing
            // starts.
            int type = intent.getIntExtra("type", 8);
            int displayType = intent.getIntExtra("mode", 404);
            boolean single = intent.getBooleanExtra("isSingle", false);
            if (displayType != 404) {
                // startAd sends mode 0 and the exit dialog sends mode 1; other values are ignored.
                if (displayType == 0) {
                    AdController.getOrCreate().startLoading(context, type, single);
                } else if (displayType == 1) {
                    InterstitialManager.getInstance().loadAd(context, type);
                }
            }
        }
    }

}
