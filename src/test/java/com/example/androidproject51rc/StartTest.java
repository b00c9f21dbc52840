/*
 * Starts the app from the welcome screen and checks where it goes. On a first start it goes to the
 * help tour, whose pages are turned by synthetic swipes and whose start button saves the settings
 * and opens the main screen. On later starts it goes straight to the main screen, which shows the
 * stored city and the province's logo. Two more tests set a different mobile cell before starting:
 * a known cell picks its own province and logo, while an unknown one gives a failure toast and
 * keeps the default city and logo.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.io.File;

import org.junit.Test;

/** J1 and J6: the splash, the help tour turned by flings on a first start, the main screen with the device's place. */
public class StartTest extends AppTestBase {

	private MainActivity startToMain() {
		WelcomeActivity welcome = launch(WelcomeActivity.class, null);
		return next(welcome, MainActivity.class);
	}

	@Test
	public void firstStartShowsTourThenLaterStartsGoToMainWithTheDevicesCity() {
		WelcomeActivity welcome = launch(WelcomeActivity.class, null);
		HelpActivity help = next(welcome, HelpActivity.class);
		waitUntil(() -> new File(DATA + "databases/dictionary.db").length() > 0);
		ViewFlipper pages = help.findViewById(R.id.view_flipper);
		// Four right-to-left flings leave child 3 shown, one fewer than the flings made, and the
		// start button is visible there.
		for (int i = 0; i < 4; i++) {
			fling(help, 300, 20);
		}
		assertEquals(3, pages.getDisplayedChild());
		fling(help, 20, 300);
		assertEquals(2, pages.getDisplayedChild());
		fling(help, 300, 20);
		assertTrue(help.findViewById(R.id.btnStart).isShown());
		click(help, R.id.btnStart);
		next(help, MainActivity.class);
		SharedPreferences settings = help.getSharedPreferences("settings", 0);
		assertFalse(settings.getBoolean("firstStart", true));
		assertEquals("济南市", settings.getString("City", ""));

		MainActivity main = startToMain();
		assertEquals("『济南市』", text(main, R.id.City));
		assertEquals(R.drawable.ql, shadowOf(((ImageView) main.findViewById(R.id.Logo)).getDrawable()).getCreatedFromResId());
		assertEquals(32, settings.getInt("ProvinceID", 0));
		assertTrue(help.isFinishing());
		// Back asks before leaving; other keys, such as the volume, are left to the system.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	/**
	 * Feeds a down, move and up sequence lasting 40 ms at a fixed height straight into the
	 * activity; a fromX above toX is a swipe to the left.
	 */
	private void fling(HelpActivity help, float fromX, float toX) {
		help.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		help.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		help.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void anotherCellPicksItsProvince() {
		cell("46000", 2001, 1);
		MainActivity main = startApp();
		assertEquals(31, main.getSharedPreferences("settings", 0).getInt("ProvinceID", 0));
		assertEquals(R.drawable.yangzi, shadowOf(((ImageView) main.findViewById(R.id.Logo)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void unknownCellLeavesTheDefaults() {
		cell("46000", 9999, 9);
		MainActivity main = startApp();
		assertEquals("获取地理位置信息失败", toast());
		// The default city text lacks the 市 that a resolved city carries.
		assertEquals("『济南』", text(main, R.id.City));
		assertEquals(R.drawable.ql, shadowOf(((ImageView) main.findViewById(R.id.Logo)).getDrawable()).getCreatedFromResId());
	}
}
