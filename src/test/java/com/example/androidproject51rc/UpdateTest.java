/*
 * Sets the version row in the portal database before starting the app, then checks the update
 * dialog that the main screen shows: its message, the download intent of its confirm button, and
 * whether the app's process is killed. A normal update leaves the process alive. A forced one
 * gives a dialog that cannot be cancelled; both of its buttons kill the process, and only the
 * confirm button starts the download.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** J2: the main screen compares the server's version with its own and offers the update. */
public class UpdateTest extends AppTestBase {

	/**
	 * The dialog appears only after the version reply arrives, so this waits for a dialog other
	 * than before; passing the previous dialog lets a second launch wait for its own.
	 */
	private AlertDialog updateDialog(AlertDialog before) {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void tap(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// AlertDialog delivers button clicks through a message on the main looper, so the looper
		// is idled before results are checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		portal.execute("UPDATE VersionInfo SET Version='1.1 Beta', Description='新增简历认证。'");
		MainActivity main = startApp();
		AlertDialog dialog = updateDialog(null);
		assertEquals("发现新版本！\n版本号：1.1 Beta\n新增简历认证。确认升级么？", shadowOf(dialog).getMessage().toString());
		tap(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent download = nextIntent(main);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.jobsite32.example/download/jobsearch.apk", download.getDataString());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** A version shorter than the five characters compared is another version too. */
	@Test
	public void aShortVersionNumberOffersTheDownloadToo() throws Exception {
		portal.execute("UPDATE VersionInfo SET Version='1.1'");
		startApp();
		assertTrue(shadowOf(updateDialog(null)).getMessage().toString().startsWith("发现新版本！\n版本号：1.1\n"));
	}

	/** Both buttons of the forced update kill the app's process (recorded by Robolectric, not done). */
	@Test
	public void forcedUpdateEndsTheAppEitherWay() throws Exception {
		portal.execute("UPDATE VersionInfo SET Version='2.0 Beta', IsMust=TRUE");
		MainActivity main = startApp();
		AlertDialog later = updateDialog(null);
		assertTrue(shadowOf(later).getMessage().toString().startsWith("发现新版本！\n版本号：2.0 Beta\n该版本有重大更新"));
		assertFalse(shadowOf(later).isCancelable());
		tap(later, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNull(shadowOf(main).peekNextStartedActivity());

		// The kill record is cleared so the next check sees only the second launch.
		ShadowProcess.clearKilledProcesses();
		MainActivity again = launch(MainActivity.class, null);
		tap(updateDialog(later), AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://www.jobsite32.example/download/jobsearch.apk", nextIntent(again).getDataString());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
