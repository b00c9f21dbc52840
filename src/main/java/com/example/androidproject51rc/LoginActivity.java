/*
 * Logs a job seeker in. The name and password go to CheckLogin off the UI thread; a paMainID above
 * zero is followed by GetAddDate, whose registration time is the session code that the member
 * calls send. UserID, Code, UserName, Password, AutoLogin and BeLogined are then stored in
 * "settings" and the screen closes. btnRegister opens RegisterActivity, which hands back the new
 * account's e-mail.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.WebService;

/**
 * One dialog per login attempt: CheckLogin.onPreExecute creates and shows it and onPostExecute
 * dismisses it, so this field is what links the two steps.
 */
public class LoginActivity extends Activity {
	private EditText UserName, Password;
	private CheckBox AutoLogin;
	private Button LoginConfirm, Register, Return;
	private TextView Title;
	private ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; setFeatureInt below then fills the custom title with
		// title_normal, which holds Title and Return, so those two can be found only after that
		// call.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_login);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_normal);
		Title = (TextView) findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		UserName = (EditText) findViewById(R.id.txtUserName);
		Password = (EditText) findViewById(R.id.txtPassword);
		AutoLogin = (CheckBox) findViewById(R.id.chkAutoLogin);
		LoginConfirm = (Button) findViewById(R.id.btnLoginConfirm);
		Register = (Button) findViewById(R.id.btnRegister);
		Title.setText("用户登录");
		Return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		LoginConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field stops here with a toast, before any dialog or request; a field
				// holding only spaces is not empty and goes through.
				if (UserName.getText().toString().equals("") || Password.getText().toString().equals("")) {
					Toast.makeText(LoginActivity.this, "请输入用户名和密码！", Toast.LENGTH_SHORT).show();
				} else {
					// The name becomes params[0] and the password params[1] in doInBackground.
					new CheckLogin().execute(UserName.getText().toString(), Password.getText().toString());
				}
			}
		});
		Register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request code is 1, but onActivityResult never checks it; only the result
				// code and the data decide what happens.
				startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), 1);
			}
		});
	}

	/*注册成功后带回邮箱*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Backing out of the register screen gives RESULT_CANCELED and leaves the name field as it
		// was.
		if (resultCode == RESULT_OK && data != null) {
			UserName.setText(data.getStringExtra("Email"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class CheckLogin extends AsyncTask<String, Void, Integer> {
		/**
		 * Set on the worker thread only when the login succeeds, and read in onPostExecute, which
		 * runs after doInBackground returns; on failure it stays null and is never stored.
		 */
		private String Code;

		@Override
		protected Integer doInBackground(String... params) {
			SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
			// The province setting is kept as an int and sent as text; 32 is what goes out when
			// none is stored.
			String ProvinceID = Integer.toString(settings.getInt("ProvinceID", 32));
			WebService oWebService = new WebService();
			// Above zero is the account id; -3 leads to the network-failure toast and any other
			// value to the wrong-name-or-password toast.
			int UserID = oWebService.CheckLogin(params[0], params[1], ProvinceID);
			if (UserID > 0) {
				// Only a successful login makes this second call, and its value is kept as the
				// session Code.
				Code = oWebService.GetAddDate(UserID);
			}
			return UserID;
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(LoginActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("正在登录……");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			if (result > 0) {
				// All six keys go out in one commit, so "settings" never holds BeLogined true
				// without UserID and Code; the name and password are read again from the fields at
				// this point, not from the task's params.
				SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
				editor.putInt("UserID", result);
				editor.putString("Code", Code);
				editor.putString("UserName", UserName.getText().toString());
				editor.putString("Password", Password.getText().toString());
				editor.putBoolean("AutoLogin", AutoLogin.isChecked());
				editor.putBoolean("BeLogined", true);
				editor.commit();
				Toast.makeText(LoginActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
				finish();
			} else if (result == -3) {
				Toast.makeText(LoginActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(LoginActivity.this, "用户名或密码错误！", Toast.LENGTH_SHORT).show();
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
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP brings a running MainActivity to the front and closes the
			// screens above it, this one included.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		return false;
	}
}
