/*
 * Drives the account screens through Robolectric: it starts the app, types into the login and
 * register forms, clicks, waits for background results, then checks toasts, finishing screens and
 * the "settings" preferences. settings() reads the preferences afresh on each call, so assertions
 * see what the screens last committed.
 */
package com.example.androidproject51rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** J3-J5: logging in and out, the automatic login of a later start, registering, the new-interview alert. */
public class AccountTest extends AppTestBase {

	/**
	 * Mode 0 is MODE_PRIVATE, giving the same file that LoginActivity and HelpActivity write.
	 */
	private SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
	}

	private LoginActivity loginScreen(MainActivity main) {
		click(main, R.id.btnLogin);
		return next(main, LoginActivity.class);
	}

	private void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * The dialog may appear only after background work, so this waits for one that is showing
	 * before returning it.
	 */
	private AlertDialog dialog() {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void loginRefusesAnEmptyFieldAndAWrongPasswordThenKeepsTheSession() {
		MainActivity main = startApp();
		LoginActivity login = loginScreen(main);
		type(login, R.id.txtUserName, "test@example.com");
		click(login, R.id.btnLoginConfirm);
		// An empty password stops the form before any request: the toast appears and no progress
		// dialog was ever created.
		assertEquals("请输入用户名和密码！", toast());
		assertNull(ShadowDialog.getLatestDialog());

		type(login, R.id.txtPassword, "654321");
		click(login, R.id.btnLoginConfirm);
		// The answer comes back from CheckLogin asynchronously, hence the wait; a wrong password
		// must leave the screen open and BeLogined unset.
		waitUntil(() -> "用户名或密码错误！".equals(toast()));
		assertFalse(login.isFinishing());
		assertFalse(settings().getBoolean("BeLogined", false));

		type(login, R.id.txtPassword, "123456");
		click(login, R.id.btnLoginConfirm);
		// isFinishing is the success signal, since onPostExecute calls finish only when the result
		// is above zero.
		waitUntil(login::isFinishing);
		assertEquals("登录成功！", toast());
		assertTrue(settings().getBoolean("BeLogined", false));
		assertEquals(1001, settings().getInt("UserID", 0));
		// Code must hold the value GetAddDate gave for this account, as stored by onPostExecute.
		assertEquals("2012-03-15T09:30:00+08:00", settings().getString("Code", ""));
		// The main screen is resumed by hand so that its login button can show the new session,
		// expected to read 注销.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		assertEquals("注销", text(main, R.id.btnLogin));
	}

	@Test
	public void autoLoginOnTheNextStartUntilLoggedOut() {
		LoginActivity login = loginScreen(startApp());
		type(login, R.id.txtUserName, "nocv@example.com");
		type(login, R.id.txtPassword, "123456");
		// Ticks the box, so AutoLogin is stored as true and the WelcomeActivity start below is
		// expected to log in by itself.
		click(login, R.id.chkAutoLogin);
		click(login, R.id.btnLoginConfirm);
		waitUntil(login::isFinishing);

		// Clears the earlier login toast, so the wait below passes only on a new one raised by the
		// restarted app.
		ShadowToast.reset();
		WelcomeActivity welcome = launch(WelcomeActivity.class, null);
		waitUntil(() -> "登录成功！".equals(toast()));
		assertTrue(settings().getBoolean("BeLogined", false));
		MainActivity main = next(welcome, MainActivity.class);
		assertEquals("注销", text(main, R.id.btnLogin));

		click(main, R.id.btnLogin);
		AlertDialog logout = dialog();
		assertEquals("确定要注销吗?", shadowOf(logout).getMessage().toString());
		logout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work that the button click queued on the main thread before the label and
		// preferences are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("登录", text(main, R.id.btnLogin));
		assertFalse(settings().getBoolean("BeLogined", true));
		assertFalse(settings().getBoolean("AutoLogin", true));
	}

	@Test
	public void registerRefusesDifferingPasswordsAndATakenEmailThenTheNewAccountLogsIn() {
		LoginActivity login = loginScreen(startApp());
		click(login, R.id.btnRegister);
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, R.id.Email, "test@example.com");
		type(register, R.id.RegisterPassword, "abcdef");
		type(register, R.id.RePassword, "abcdeg");
		click(register, R.id.btnRegisterConfirm);
		assertEquals("两次输入的密码不一致！", toast());

		type(register, R.id.RePassword, "abcdef");
		click(register, R.id.btnRegisterConfirm);
		waitUntil(() -> "注册失败，该邮箱已被注册！".equals(toast()));
		assertFalse(register.isFinishing());

		type(register, R.id.Email, "new@example.com");
		click(register, R.id.btnRegisterConfirm);
		waitUntil(register::isFinishing);
		assertEquals("注册成功，请登录！", toast());
		// Hands the register screen's result code and intent to the login screen, which runs
		// onActivityResult and fills the name field with the new e-mail.
		shadowOf(login).receiveResult(register.getIntent(), shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		assertEquals("new@example.com", text(login, R.id.txtUserName));
		type(login, R.id.txtPassword, "abcdef");
		click(login, R.id.btnLoginConfirm);
		waitUntil(login::isFinishing);
		// The new account logs in with the password chosen at registration, and its id must exceed
		// 1002.
		assertTrue(settings().getInt("UserID", 0) > 1002);
	}

	@Test
	public void newInterviewNoticeIsOfferedOnTheNextStartOfTheMainScreen() {
		// A second MainActivity launched after startLoggedIn stands for the next start; its alert
		// must offer the new notice and, on the positive button, open InterviewNoticeActivity.
		startLoggedIn();
		MainActivity main = launch(MainActivity.class, null);
		AlertDialog alert = dialog();
		assertEquals("有新的面试通知！是否查看？", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		next(main, InterviewNoticeActivity.class);
	}
}
