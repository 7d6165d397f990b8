/*
 * Holds static, writable link and ad settings that the menu and exit screens read through
 * package-private getters, plus an adShown flag that init clears and markAdShown sets. The fields
 * stay writable within the package, and MenuActivityTest restores moreGamesWebUrl and adId after
 * each test, since a value set in one test would otherwise carry into the next.
 */
package com.ralletra.game.zbossu;

import android.util.Patterns;
import android.webkit.URLUtil;

/**
 * The settings of the "more games" links and the exit screen's ad: plain values, no remote service.
 */
final class GameHelper {
	/** Opened with a VIEW intent. */
	static String moreGamesUrl = "market://search?q=games";
	/** Shown in AdWebMoreGame when it is a valid web address; empty: moreGamesUrl is used. */
	static String moreGamesWebUrl = "";
	/** The game the exit screen offers to download. */
	static String showGameUrl = "market://details?id=com.shots.zombiehunter";
	/** The publisher id saved for the ads (SLDemoApplication.saveAdId); empty: keep the saved one. */
	static String adId = "";
	static boolean adShown;

	static void init() {
		adShown = false;
	}

	static void markAdShown() {
		adShown = true;
	}

	static String getAdId() {
		return adId;
	}

	static String getMoreGamesUrl() {
		return moreGamesUrl;
	}

	static String getMoreGamesWebUrl() {
		return moreGamesWebUrl;
	}

	static String getShowGameUrl() {
		return showGameUrl;
	}

	/** True for an http or https address of valid form. */
	static boolean isValidUrl(String url) {
		return URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
	}
}
