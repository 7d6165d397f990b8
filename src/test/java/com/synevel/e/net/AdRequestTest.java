/*
 * Runs the ad HTTP layer against a loopback HttpServer that gunzips each request body, records the
 * JSON "type" in arrival order and answers with a gzipped reply at a configurable status.
 * Constants.SERVER_URL is pointed at the server's port before each test, so HttpRequester,
 * RequestService and RequestScheduler all post there. The recorded types are how the tests see
 * which requests went out and in what order. The channel tests change the package metadata to
 * switch the scheduler between its test and normal behavior.
 */
package com.synevel.e.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.synevel.e.RequestService;
import com.synevel.e.SManager;
import com.synevel.e.model.AdInfo;
import com.synevel.e.model.AdRequest2;
import com.synevel.e.util.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer server;
	// request types in arrival order
	private final List<Integer> types = new ArrayList<Integer>();
	private int status = 200;
	private String reply = "[{\"image\":\"http://127.0.0.1/a.png\",\"server_id\":\"s1\"},{\"image\":\"http://127.0.0.1/b.png\",\"show_mode\":1}]";

	@Before
	public void startServer() throws Exception
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Port 0 takes any free port, and a backlog of 0 leaves the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/e", exchange -> {
			try {
				byte[] body = gunzip(exchange.getRequestBody().readAllBytes());
				// The handler runs on the server's threads, so the shared list is locked while the
				// test thread reads it after the calls return.
				synchronized(types) { types.add(new JSONObject(new String(body)).getInt("type")); }
				byte[] out = gzip(reply.getBytes());
				// status is read on every exchange, so setting it to 500 makes every reply fail
				// while the body is still sent.
				exchange.sendResponseHeaders(status, out.length);
				OutputStream os = exchange.getResponseBody();
				os.write(out);
				os.close();
			} catch (Exception e) {
				// Any failure closes the exchange without a reply, so the client sees an error
				// instead of waiting.
				exchange.close();
			}
		});
		server.start();
		// The real port is only known once the server is bound, so the URL is set after start.
		Constants.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/e";
	}

	@After
	public void stopServer()
	{
		server.stop(0);
	}

	/**
	 * Request and reply bodies are both gzip, and these helpers give the test side of that format.
	 */
	static byte[] gzip(byte[] data) throws Exception
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gos = new GZIPOutputStream(bos);
		gos.write(data);
		gos.close();
		return bos.toByteArray();
	}

	static byte[] gunzip(byte[] data) throws Exception
	{
		return new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes();
	}

	@Test
	public void gzipCompressRoundTripsAndRefusesEmptyInput() throws Exception
	{
		HttpRequester requester = HttpRequester.getInstance();
		assertEquals("hello ads", new String(gunzip(requester.gzipCompress("hello ads".getBytes()))));
		// Both an empty array and null give null rather than an empty stream.
		assertNull(requester.gzipCompress(new byte[0]));
		assertNull(requester.gzipCompress(null));
	}

	@Test
	public void requestAdsReadsTheReplyAndMarksTheFirstPrimary()
	{
		AdRequest2 request = new AdRequest2(app);
		request.requestType = 3;
		AdInfo[] ads = HttpRequester.getInstance().requestAds(request, app);
		// Exactly one request of type 3 is sent; the two reply entries are kept in order and only
		// the first is primary.
		assertEquals(Arrays.asList(3), types);
		assertEquals(2, ads.length);
		assertEquals("http://127.0.0.1/b.png", ads[1].imageUrl);
		assertTrue(ads[0].primary);
		assertFalse(ads[1].primary);
	}

	// the ctwap access point is a WAP one, with its own proxy
	@Test
	public void ctwapGoesThroughItsProxy()
	{
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(info).setExtraInfo("ctwap");
		// The active network is mobile with the extra info "ctwap", and a client built from that
		// state must carry the proxy as its default route.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		assertEquals(new HttpHost("10.0.0.200", 80), HttpRequester.createClient(app).getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY));
	}

	@Test
	public void requestAdsTriesFourTimesThenGivesUp()
	{
		status = 500;
		// With every reply at 500, requestAds gives up with null after exactly four requests.
		assertNull(HttpRequester.getInstance().requestAds(new AdRequest2(app), app));
		assertEquals(4, types.size());
	}

	// MenuActivity's call starts the service, which sends one request and is stopped; so is the next start's
	@Test
	public void serviceRequestsAndStopsEachTime() throws Exception
	{
		for(int round = 1; round <= 2; round++)
		{
			SManager.requestLMessage(app);
			Intent intent = shadowOf(app).getNextStartedService();
			// The start id is the round number, so the two starts are told apart.
			Robolectric.buildService(RequestService.class, intent).create().startCommand(0, round);
			Intent stopped = null;
			// The service finishes on another thread, so the test polls for its stop every 100 ms
			// for up to ten seconds.
			for(int i = 0; i < 100 && stopped == null; i++)
			{
				Thread.sleep(100);
				stopped = shadowOf(app).getNextStoppedService();
			}
			assertEquals(intent.getComponent(), stopped.getComponent());
			// The count grows by exactly one each round, so each start sends one request.
			assertEquals(round, types.size());
		}
	}

	// the test channel never sends type 10 and keeps no interval
	@Test
	public void testChannelSendsAllButPingback() throws Exception
	{
		// With no channel metadata the scheduler uses the test channel, so type 10 is dropped and
		// 1 and 2 go out at once.
		RequestScheduler scheduler = new RequestScheduler(Robolectric.buildService(RequestService.class).create().get());
		scheduler.request(1, 1);
		scheduler.request(10, 2);
		scheduler.request(2, 3);
		assertEquals(Arrays.asList(1, 2), types);
	}

	// another channel: a server id is fetched first; after a core reply only type 10 passes the interval
	@Test
	public void otherChannelKeepsTheInterval() throws Exception
	{
		Bundle meta = new Bundle();
		meta.putString(Constants.CHANNEL_ID_NAME, "c1");
		// The metadata is set on the mutable package info before the scheduler is built.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
		RequestScheduler scheduler = new RequestScheduler(Robolectric.buildService(RequestService.class).create().get());
		scheduler.request(1, 1);
		scheduler.request(1, 2);
		scheduler.request(10, 3);
		// A type 3 request comes first; of the two type 1 calls only one gets through, and type 10
		// still passes.
		assertEquals(Arrays.asList(3, 1, 10), types);
	}
}
