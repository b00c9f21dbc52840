/*
 * Creates an account with an e-mail and a password typed twice. Register runs off the UI thread;
 * a value above zero returns to the login screen with the e-mail filled in.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.WebService;

public class RegisterActivity extends Activity {
	private EditText Email, RegisterPassword, RePassword;
	private Button RegisterConfirm, Return;
	private TextView Title;
	/**
	 * Created in SaveRegister.onPreExecute and dismissed in its onPostExecute; the field is what
	 * ties those two steps together.
	 */
	private ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView; the setFeatureInt that follows fills the custom title
		// with title_normal, which holds Title and Return.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_register);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_normal);
		Title = (TextView) findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		Email = (EditText) findViewById(R.id.Email);
		RegisterPassword = (EditText) findViewById(R.id.RegisterPassword);
		RePassword = (EditText) findViewById(R.id.RePassword);
		RegisterConfirm = (Button) findViewById(R.id.btnRegisterConfirm);
		Title.setText("用户注册");
		Return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RegisterConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String strEmail = Email.getText().toString();
				String strPassword = RegisterPassword.getText().toString();
				// Checks run in order: an empty e-mail or password first, then a mismatch, and
				// only then the request. A blank RePassword with a filled password falls to the
				// mismatch toast, as "abcdef" against "abcdeg" does.
				if (strEmail.equals("") || strPassword.equals("")) {
					Toast.makeText(RegisterActivity.this, "请填写邮箱和密码！", Toast.LENGTH_SHORT).show();
				} else if (!strPassword.equals(RePassword.getText().toString())) {
					Toast.makeText(RegisterActivity.this, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
				} else {
					// The e-mail is params[0] and the password params[1].
					new SaveRegister().execute(strEmail, strPassword);
				}
			}
		});
	}

	private class SaveRegister extends AsyncTask<String, Void, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
			// The same province lookup as the login screen: the stored int is sent as text, and 32
			// is sent when none is stored.
			String ProvinceID = Integer.toString(settings.getInt("ProvinceID", 32));
			// Above zero means the account was made; -3 gives the network toast; any other value
			// is shown as an e-mail already in use.
			return new WebService().Register(params[0], params[1], ProvinceID);
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(RegisterActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("正在注册……");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			if (result > 0) {
				Toast.makeText(RegisterActivity.this, "注册成功，请登录！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// The "Email" key must match what LoginActivity.onActivityResult reads; the value
				// is taken from the field again at this point.
				intent.putExtra("Email", Email.getText().toString());
				// setResult has to come before finish for the login screen to receive RESULT_OK
				// and the e-mail.
				setResult(RESULT_OK, intent);
				finish();
			} else if (result == -3) {
				Toast.makeText(RegisterActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(RegisterActivity.this, "注册失败，该邮箱已被注册！", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST, 5, "首页").setIcon(R.drawable.home);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
			// CLEAR_TOP closes this screen and any others above a running MainActivity.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		return false;
	}
}
