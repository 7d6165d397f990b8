/*
 * Fills the screen with a WebView built in code and loads the address passed in the
 * "gamead.webview.url" extra.
 */
package com.ralletra.game.zbossu;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The more-games page: a WebView on the address in the "gamead.webview.url" extra.
 */
public class AdWebMoreGame extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// With a plain WebViewClient set, links stay inside this WebView instead of being handed
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("gamead.webview.url"));
	}
}
