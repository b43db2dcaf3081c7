/*
 * Drives the BabyPK activity under Robolectric and checks what it did through the MSDK and beacon
 * log lines, the shared holders' private fields, push preferences and its own views. Each test
 * launches through launch(), which records the controller so that destroyLaunches can end every
 * activity still alive, because WGPlatform keeps its activity in a static field. Checks read the
 * whole MSDK log of the test through msdkLog, so they see lines from every earlier step, not only
 * the latest.
 */
package com.jaltalio.babypk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jaltalio.msdk.MsdkAuthResult;
import com.jaltalio.pay.pay;
import com.tencent.android.tpush.XGPushConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BabyPKTest {

	/**
	 * Controllers in launch order, so launches.get(0) is a test's first activity and
	 * destroyLaunches can reach all of them.
	 */
	private final List<ActivityController<BabyPK>> launches = new ArrayList<>();

	private BabyPK launch() {
		launches.add(Robolectric.buildActivity(BabyPK.class));
		return launches.get(launches.size() - 1).create().start().resume().get();
	}

	// The stand-ins' state outlives a test, so every launch ends as the app would.
	@After
	public void destroyLaunches() {
		for (ActivityController<BabyPK> controller : launches) {
			// Skips activities a test already destroyed, so each runs onDestroy once, which makes
			// WGPlatform drop its kept activity before the next test.
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
	}

	private static List<String> msdkLog() {
		// Only the message text, in logging order, of every line under the MSDK tag.
		return ShadowLog.getLogsForTag("MSDK").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField searches only the owner's own class, so private fields such as
		// m_activity are found, and a wrong name throws NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static boolean shows(ImageView view, String asset) throws Exception {
		// Decodes the asset again and compares pixels with sameAs, so the check holds for an equal
		// image even in a different Bitmap object; a drawable that is not a BitmapDrawable throws
		// ClassCastException.
		Bitmap expected = BitmapFactory.decodeStream(view.getContext().getAssets().open(asset));
		return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected);
	}

	@Test
	public void launchSetsUpMsdkOverlayPayAndPush() throws Exception {
		BabyPK activity = launch();
		assertSame(activity, BabyPK.getInstance());
		Cocos2dxGLSurfaceView gameView = Cocos2dxGLSurfaceView.getInstance();
		// The web overlay sits under the same parent as the game view.
		assertSame(activity.m_webLayout.getParent(), gameView.getParent());
		assertEquals(0, activity.m_webLayout.getChildCount());
		assertTrue(msdkLog().containsAll(List.of("Initialized " + activity + " qqAppId=YOUR_QQ_APP_ID wxAppId=YOUR_WX_APP_ID",
				"WGSetPermission 16777215", "handleCallback " + activity.getIntent())));
		for (Object holder : new Object[] { MsdkAuthResult.GetInstance(), pay.getInstance() }) {
			assertSame(activity, field(holder, "m_activity"));
			assertSame(gameView, field(holder, "m_glSurfaceView"));
		}
		// Requires setLogAble to be the first beacon call; with no beacon line, get(0) throws.
		assertEquals("setLogAble false false", ShadowLog.getLogsForTag("beacon").get(0).msg);

		// The second launch must reuse the token stored on the first, since registerPush only
		// makes one when none is stored.
		launches.get(0).pause().stop().destroy();
		launch();
		String token = XGPushConfig.getToken(activity.getApplicationContext());
		assertNotNull(token);
		// Some MSDK line must equal the token exactly, not merely contain it.
		assertTrue(msdkLog().contains(token));
	}

	@Test
	public void duplicateLaunchFinishesAndChangesNothing() {
		BabyPK first = launch();
		// This activity is only created, never added to launches, and must already be finishing
		// when onCreate returns.
		assertTrue(Robolectric.buildActivity(BabyPK.class).create().get().isFinishing());
		assertSame(first, BabyPK.getInstance());
		assertTrue(msdkLog().contains("Warning!Reduplicate game activity was detected.Activity will finish immediately."));
		// A single Initialized line shows the duplicate never reached MSDK setup.
		assertEquals(1, msdkLog().stream().filter(line -> line.startsWith("Initialized")).count());
	}

	@Test
	public void simOperatorGivesCarrier() {
		BabyPK activity = launch();
		// Codes that are not listed, such as 46011, and a null operator both give WIFI.
		String[][] cases = { { "46000", "CMCC" }, { "46002", "CMCC" }, { "46001", "ChinaUnicom" }, { "46003", "ChinaNet" },
				{ "46011", "WIFI" }, { null, "WIFI" } };
		for (String[] operatorAndCarrier : cases) {
			shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(operatorAndCarrier[0]);
			// The operator code is the failure message, naming the case that broke.
			assertEquals(operatorAndCarrier[0], operatorAndCarrier[1], activity.getSimOperatorInfo());
		}
	}

	@Test
	public void newIntentIsHandedToMsdk() {
		launch();
		Intent intent = new Intent("com.tencent.tmgp.wakeup").putExtra("platform", "qq");
		launches.get(0).newIntent(intent);
		assertTrue(msdkLog().containsAll(List.of("onNewIntent", "handleCallback " + intent)));
	}

	@Test
	public void lifecycleIsPassedToMsdkAndDestroyReleases() throws Exception {
		BabyPK activity = launch();
		// restart between stop and resume drives onRestart, and the onResume after it must be
		// logged later.
		launches.get(0).pause().stop().restart().resume();
		activity.onActivityResult(1, 0, null);
		launches.get(0).pause().stop().destroy();
		List<String> log = msdkLog();
		assertTrue(log.containsAll(List.of("onPause", "onStop", "onRestart", "onActivityResult called", "onDestory " + activity)));
		assertTrue(log.lastIndexOf("onResume") > log.indexOf("onRestart"));
		// Destroy has made the pay holder drop the activity.
		assertNull(field(pay.getInstance(), "m_activity"));

		// With the first activity destroyed, a new launch is no longer a duplicate and becomes the
		// instance.
		BabyPK next = launch();
		assertFalse(next.isFinishing());
		assertSame(next, BabyPK.getInstance());
	}

	@Test
	public void openAndroidViewStacksPageOverGame() throws Exception {
		BabyPK activity = launch();
		// Called off the main thread, so view work posted to the main looper runs only at idle().
		Thread game = new Thread(() -> activity.openAndroidView("https://example.com/7days.html"));
		game.start();
		game.join();
		shadowOf(Looper.getMainLooper()).idle();

		// Child order is drawing order: background image, then the top bar, then the button layout
		// on top.
		assertSame(activity.m_imageView, activity.m_webLayout.getChildAt(0));
		assertSame(activity.topLayout, activity.m_webLayout.getChildAt(1));
		assertSame(activity.m_btnLayout, activity.m_webLayout.getChildAt(2));
		assertEquals(ImageView.ScaleType.FIT_XY, activity.m_imageView.getScaleType());
		assertTrue(shows(activity.m_imageView, "Panel/7days_bg.png"));
		assertTrue(shows(activity.backButton, "button/equipment_button_x.png"));
		assertEquals(0, activity.backButton.getBackground().getAlpha());

		WebView web = activity.m_webView;
		// Integer percentages of the display; at 320 by 470 the page is 288 wide and 399 high.
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth() * 90 / 100, web.getLayoutParams().width);
		assertEquals(activity.getWindowManager().getDefaultDisplay().getHeight() * 85 / 100, web.getLayoutParams().height);
		assertTrue(web.getSettings().getJavaScriptEnabled() && web.getSettings().supportZoom());
		ShadowWebView shadowWeb = shadowOf(web);
		assertEquals("https://example.com/7days.html", shadowWeb.getLastLoadedUrl());
		// The client returns true for both URLs; the http one is loaded into this view and the
		// tel: one is not, so the last URL stays the next page.
		assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/next.html"));
		assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
		assertEquals("https://example.com/next.html", shadowWeb.getLastLoadedUrl());
	}

	@Test
	public void closeButtonShowsPressedImageThenCloses() throws Exception {
		BabyPK activity = launch();
		// Called on the main thread, so unlike the threaded test the views must be in place
		// without idling the looper.
		activity.openAndroidView("https://example.com/");
		// Press shows the pressed image; release restores the normal one and empties the overlay.
		activity.backButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(shows(activity.backButton, "button/equipment_button_x_down.png"));
		activity.backButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(shows(activity.backButton, "button/equipment_button_x.png"));
		assertEquals(0, activity.m_webLayout.getChildCount());
	}

	@Test
	public void removeWebViewEmptiesOverlayAndDestroysPage() {
		BabyPK activity = launch();
		activity.openAndroidView("https://example.com/");
		WebView web = activity.m_webView;
		activity.removeWebView();
		assertEquals(0, activity.m_webLayout.getChildCount());
		// The page is destroyed as well as detached.
		assertTrue(shadowOf(web).wasDestroyCalled());
	}
}
