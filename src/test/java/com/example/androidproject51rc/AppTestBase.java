package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/**
 * Plays the device for the tests: the app's data folder as an install makes it, the serving cell,
 * the other apps' answers; and starts the stand-in portal on this machine, where the settings point
 * the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static final String DATA = "/data/data/com.example.androidproject51rc/";
	static final int PORT = freePort();
	static {
		System.setProperty("webservice.url", "http://127.0.0.1:" + PORT + "/AndroidService.asmx");
		System.setProperty("photo.url", "http://127.0.0.1:" + PORT + "/imagefolder/Photo/");
		System.setProperty("location.url", "http://127.0.0.1:" + PORT + "/location");
	}
	protected PortalServer portal;
	private boolean portalUp;
	private ServerSocket silent;

	static int freePort() {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Before
	public void install() throws Exception {
		new File(DATA + "databases/dictionary.db").delete();
		new File(DATA).mkdirs();
		portal = PortalServer.start(PORT);
		portalUp = true;
		cell("46000", 1001, 1);
	}

	@After
	public void uninstall() throws Exception {
		offline();
		if (silent != null) {
			silent.close();
		}
	}

	/** The network fails: connections to the server are refused. */
	protected void offline() {
		if (portalUp) {
			portal.stop();
			portalUp = false;
		}
	}

	/** The server goes silent: connections are taken and never answered, so the app's own timeouts run. */
	protected void silence() throws Exception {
		offline();
		silent = new ServerSocket(PORT);
	}

	/** The cell the device is served by. */
	protected void cell(String operator, int lac, int cid) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setNetworkOperator(operator);
		GsmCellLocation location = new GsmCellLocation();
		location.setLacAndCid(lac, cid);
		shadowOf(tm).setCellLocation(location);
	}

	/** Sets the session code the app sends (one the server does not know makes it refuse) and answers the one it replaced. */
	protected String code(String code) {
		SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
		String was = settings.getString("Code", null);
		settings.edit().putString("Code", code).commit();
		return was;
	}

	/** Idles the main looper while the app's background threads work, until the condition holds. */
	protected void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 25000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	protected void settle() {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		controllers.put(controller.get(), controller);
		return controller.get();
	}

	private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

	/** Brings a screen back to the front, as the system does when the screen it started closes. */
	protected void returnTo(Activity a) {
		controllers.get(a).pause().stop().restart().start().resume();
	}

	/** The next screen the app started from this one, launched as the system would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from, Class<T> cls) {
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return launch(cls, intent);
	}

	protected Intent nextIntent(Activity from) {
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** The app from its launcher: the splash, the help tour of a fresh install, the main screen. */
	protected MainActivity startApp() {
		WelcomeActivity welcome = launch(WelcomeActivity.class, null);
		HelpActivity help = next(welcome, HelpActivity.class);
		click(help, R.id.btnStart);
		return next(help, MainActivity.class);
	}

	/** Logs in from the main screen's title button, as a user types it. */
	protected void login(MainActivity main, String email, String password) {
		click(main, R.id.btnLogin);
		login(next(main, LoginActivity.class), email, password);
	}

	protected void login(LoginActivity login, String email, String password) {
		((EditText) login.findViewById(R.id.txtUserName)).setText(email);
		((EditText) login.findViewById(R.id.txtPassword)).setText(password);
		click(login, R.id.btnLoginConfirm);
		waitUntil(login::isFinishing);
	}

	/** The app started and logged in to the seed's sample account. */
	protected MainActivity startLoggedIn() {
		MainActivity main = startApp();
		login(main, "test@example.com", "123456");
		return main;
	}

	/** Taps an item of the main screen's grid and launches the screen it starts. */
	protected <T extends Activity> T grid(MainActivity main, int position, Class<T> cls) {
		clickItem((AdapterView<?>) main.findViewById(R.id.gridView), position);
		return next(main, cls);
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected String text(Activity a, int id) {
		TextView v = a.findViewById(id);
		assertNotNull(v);
		return v.getText().toString();
	}

	protected void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull(v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row at this position (counting header rows) of a list or grid, laid out or not yet. */
	protected static View rowView(AdapterView<?> list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return row != null ? row : list.getAdapter().getView(position, null, list);
	}

	/** Taps the row at this position (counting header rows) of a list or grid. */
	protected void clickItem(AdapterView<?> list, int position) {
		list.performItemClick(rowView(list, position), position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
