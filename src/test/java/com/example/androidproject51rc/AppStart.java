/*
 * Launches the app's splash screen under Robolectric with native graphics. It follows the screens
 * the app starts, pressing through the help tour if it shows up, then prints the visible texts of
 * the screen it settles on and saves a PNG of it. Before the test runs, the static block points
 * the app's web service, photo and location URLs at one local port. follow() turns each started
 * intent into a running activity.
 */
package com.example.androidproject51rc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: launches the launcher activity under Robolectric against the stand-in
 * server started by the README's command (port -Dportal.port, 8351), lets the splash run, prints
 * the screen it lands on and saves target/start.png. Not part of `mvn test` (no Test in its name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	static {
		String host = "http://127.0.0.1:" + System.getProperty("portal.port", "8351");
		System.setProperty("webservice.url", host + "/AndroidService.asmx");
		System.setProperty("photo.url", host + "/imagefolder/Photo/");
		System.setProperty("location.url", host + "/location");
	}

	@Test
	public void start() throws Exception {
		// mkdirs only returns false when the folder already exists, so repeated runs go on.
		new File("/data/data/com.example.androidproject51rc/").mkdirs();
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// The shadow TelephonyManager is given this operator and a GSM cell with LAC 1001 and CID
		// 1, so code reading the serving cell gets values.
		shadowOf(tm).setNetworkOperator("46000");
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(1001, 1);
		shadowOf(tm).setCellLocation(cell);

		Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Each round advances the main looper clock by 100 ms and sleeps 50 ms for background
		// threads, for at most 50 rounds. peek leaves the intent queued, so follow() can still
		// take it.
		for (int i = 0; i < 50 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		screen = follow(screen);
		if (screen instanceof HelpActivity) {
			// A fresh install starts with the help tour; its last page's button leads on.
			System.out.println("Help tour shown; pressing 开始使用");
			screen.findViewById(R.id.btnStart).performClick();
			screen = follow(screen);
		}
		// Forty idle rounds with 50 ms sleeps give background loads about two seconds to post
		// their results before the screen is read.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		print(root);
		// The bitmap takes the decor view's laid-out size, and native graphics mode makes draw()
		// paint real pixels into it.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}

	/**
	 * getNextStartedActivity removes the intent from the queue. The class is loaded by name from
	 * the intent's component, and asSubclass throws if it is not an Activity. The intent is passed
	 * to buildActivity so its extras reach the new screen.
	 */
	private Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/**
	 * Walks depth-first and stops at any view that isShown() reports hidden, along with its whole
	 * subtree. Every TextView subclass with text, such as a button, prints one indented line.
	 */
	private void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
