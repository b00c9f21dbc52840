/*
 * Shows one résumé's education or work-experience entries, depending on the "Type" extra, and lets
 * the user open, add or delete them. onCreate reads the extras and calls LoadListView, which sets
 * the labels and add handlers and starts a background load from WebService. The task's
 * onPostExecute stores the result in listCvEducation or listCvExperience and calls
 * loadListViewModify, whose adapter reads those same fields by position. Returning from an edit
 * screen makes onResume clear the list and run the whole load again. Every web call takes the user
 * ID and code from the "settings" preferences.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.CvEducation;
import com.example.androidproject51rc.bean.CvExperience;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ModifyListActivity extends Activity {
	private Button Return;
	private Button Save;
	private Button ModifyAdd; // 最上方的ADD按钮
	private TextView Title;

	/**
	 * Chooses every branch below. LoadListView acts only on "CvEducation" and "CvExperience",
	 * while the adapter and item clicks treat any value other than "CvEducation" as experience.
	 */
	private String Type; // 列表类型：CvEducation 或 CvExperience
	private int CvMainID; // 简历ID
	private ListView LVModifyList;

	/**
	 * Both lists stay null until a load finishes with a non-null result. The adapter and click
	 * listeners index them directly.
	 */
	private List<CvEducation> listCvEducation;
	private List<CvExperience> listCvExperience;
	/**
	 * Shared by both load tasks for their progress dialog. Each task replaces it in onPreExecute
	 * and dismisses it in onPostExecute, or its timer on a timeout.
	 */
	private AlertDialog dialog = null;
	/**
	 * The first onResume comes right after onCreate, which has already started a load. This flag
	 * lets that call skip a second load.
	 */
	private Boolean isFirstIn = true;

	private MyAdapter adapter;
	/**
	 * Created in a field initializer on the main thread, so Refresh posted from the delete thread
	 * runs on the main thread.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_modify_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_modify);

		Title = (TextView) findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		ModifyAdd = (Button) findViewById(R.id.BTNModifyListAdd);
		LVModifyList = (ListView) findViewById(R.id.LVModifyList);
		Save = (Button) findViewById(R.id.Save);
		Intent intent = getIntent();
		// The title-bar button is relabelled and wired to the same add action as ModifyAdd.
		Save.setText("新增");
		Type = intent.getStringExtra("Type");
		// The ID arrives as a string extra and must be numeric, or Integer.valueOf throws. It is
		// turned back into a string when passed on to edit screens.
		CvMainID = Integer.valueOf(intent.getStringExtra("CvMainID"));
		// 对列表进行加载
		LoadListView();

		Return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	// 加载ListView的数据
	private void LoadListView() {
		if (Type.equals("CvEducation")) {
			Title.setText("教育背景列表");
			ModifyAdd.setText("新增教育背景");
			// The task runs asynchronously, so the listeners below are attached before the list
			// exists.
			new GetCvEducation().execute(); // 读取教育背景
			ModifyAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Education is capped at 5 entries. While the list is still null, because it
					// is loading or the load returned null, the check passes and the add screen
					// opens.
					if (listCvEducation != null && listCvEducation.size() >= 5) {
						Toast toast = Toast.makeText(ModifyListActivity.this,
								"教育背景最多只能添加5个", Toast.LENGTH_SHORT);
						toast.show();
					} else {
						Intent intent = new Intent(ModifyListActivity.this,
								EducationModifyActivity.class);
						// New entries pass "0" as the entry ID, whereas item clicks pass the ID of
						// the tapped entry.
						intent.putExtra("CvEducationID", "0");
						intent.putExtra("CvMainID", String.valueOf(CvMainID));
						startActivity(intent);
					}
				}
			});
			Save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listCvEducation != null && listCvEducation.size() >= 5) {
						Toast toast = Toast.makeText(ModifyListActivity.this,
								"教育背景最多只能添加5个", Toast.LENGTH_SHORT);
						toast.show();
					} else {
						Intent intent = new Intent(ModifyListActivity.this,
								EducationModifyActivity.class);
						intent.putExtra("CvEducationID", "0");
						intent.putExtra("CvMainID", String.valueOf(CvMainID));
						startActivity(intent);
					}
				}
			});
		} else if (Type.equals("CvExperience")) {
			Title.setText("工作经历列表");
			ModifyAdd.setText("新增工作经历");
			new GetCvExperience().execute(); // 读取工作经历
			ModifyAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AddOnClick();
				}
			});
			Save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AddOnClick();
				}
			});
		}
	}

	/**
	 * 对新增点击事件进行绑定
	 */
	private void AddOnClick() {
		// Experience is capped at 20. With 20 loaded entries the toast appears, and with 19 the
		// add screen opens.
		if (listCvExperience != null && listCvExperience.size() >= 20) {
			Toast toast = Toast.makeText(ModifyListActivity.this,
					"工作经历最多只能添加20个", Toast.LENGTH_SHORT);
			toast.show();
		} else {
			Intent intent = new Intent(ModifyListActivity.this,
					ExperienceModifyActivity.class);
			intent.putExtra("CvExperienceID", "0");
			intent.putExtra("CvMainID", String.valueOf(CvMainID));
			startActivity(intent);
		}
	}

	/**
	 * 如果当前没有工作经历则进行对话框提示
	 */
	protected void dialogIsNoExperience() {
		// Shown only when the experience load returns null. Because it cannot be cancelled, the
		// user must pick either UpdateCv, which finishes this screen, or the add flow.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您当前没有工作经历，请选择转为应届生简历，或添加一份工作经历。");
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("转换", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				new UpdateCv().start();
			}
		});
		builder.setNegativeButton("添加", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				AddOnClick();
			}
		});
		builder.create().show();
	}

	/**
	 * 对当前的列表请求结果进行加载
	 */
	private void loadListViewModify() {
		// A new adapter is built on every load. This runs only when the matching list is non-null,
		// which getCount relies on.
		adapter = new MyAdapter(this);
		LVModifyList.setAdapter(adapter);
		Log.v("sdasdasd", "asdasdasd");
		if (Type.equals("CvEducation")) {
			LVModifyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent intent = new Intent(ModifyListActivity.this,
							EducationModifyActivity.class);
					// arg2 is the row position. It indexes the same list the adapter draws from,
					// so the row and the ID match.
					intent.putExtra("CvEducationID", listCvEducation.get(arg2)
							.getID());
					intent.putExtra("CvMainID", String.valueOf(CvMainID));
					startActivity(intent);
				}
			});
		} else {
			LVModifyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent intent = new Intent(ModifyListActivity.this,
							ExperienceModifyActivity.class);
					intent.putExtra("CvExperienceID", listCvExperience.get(arg2)
							.getID());
					intent.putExtra("CvMainID", String.valueOf(CvMainID));
					startActivity(intent);
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isFirstIn) {
			isFirstIn = false;
		} else {
			// The list is cleared before reloading and the adapter told, so an adapter still
			// attached shows zero rows until the new result arrives. LoadListView then re-attaches
			// the listeners and starts a new task.
			if (Type.equals("CvEducation")) {
				if (listCvEducation != null)
					listCvEducation.clear();
			} else {
				if (listCvExperience != null)
					listCvExperience.clear();
			}
			if (adapter != null)
				adapter.notifyDataSetChanged();
			LoadListView();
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
			Intent intent = new Intent(ModifyListActivity.this,
					MainActivity.class);
			// CLEAR_TOP brings back an existing MainActivity and removes the activities stacked
			// above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		return false;
	}

	/**
	 * app加载时显示进度条并开始读取教育背景
	 * */
	private class GetCvEducation extends
			AsyncTask<Void, Void, List<CvEducation>> {
		/**
		 * Set in onPostExecute. The timer reads it after 20 s to decide whether to cancel.
		 */
		private boolean done = false;

		@Override
		protected List<CvEducation> doInBackground(Void... params) {
			// 如果20秒后没有连接进行超时处理
			cancelSelfWhenTimeOut();
			SharedPreferences setting = getSharedPreferences(
					"settings", Context.MODE_PRIVATE);
			// With no stored login the request goes out with user ID 0 and code "0". This call
			// passes the ID as a string, while GetCvExperience passes it as an int.
			int paMainID = setting.getInt("UserID", 0);
			String Code = setting.getString("Code", "0");
			WebService ws = new WebService();
			return ws.GetCvEducation(CvMainID, String.valueOf(paMainID), Code);
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(ModifyListActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("正在加载信息……");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			super.onPreExecute();
		}

		// 超时处理
		private void cancelSelfWhenTimeOut() {
			// Each run makes its own Timer, which fires once after 20000 ms. Looper.prepare lets
			// the timer thread create a Toast, and Looper.loop keeps that thread running to show
			// it.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (done != true) {
						// cancel(true) interrupts doInBackground if it is still running.
						GetCvEducation.this.cancel(true);
						Looper.prepare();
						dialog.dismiss();
						Toast toast = Toast.makeText(ModifyListActivity.this,
								"连接超时！请检查网络", Toast.LENGTH_SHORT);
						toast.show();
						Looper.loop();
					}
				}
			}, 20000);
		}

		@Override
		protected void onPostExecute(List<CvEducation> result) {
			dialog.dismiss();
			// The field is replaced even with null. A null result takes the earlier adapter off the
			// list, which would read the null field, and unlike the experience task, no prompt is
			// shown.
			listCvEducation = result;
			done = true;
			if (result != null) {
				loadListViewModify();
			} else {
				LVModifyList.setAdapter(null);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * app加载时显示进度条并开始读取工作经历
	 * */
	private class GetCvExperience extends
			AsyncTask<Void, Void, List<CvExperience>> {
		private boolean done = false;

		@Override
		protected List<CvExperience> doInBackground(Void... params) {
			// 如果20秒后没有连接进行超时处理
			cancelSelfWhenTimeOut();
			SharedPreferences setting = getSharedPreferences(
					"settings", Context.MODE_PRIVATE);
			int paMainID = setting.getInt("UserID", 0);
			String Code = setting.getString("Code", "0");
			WebService ws = new WebService();
			return ws.GetCvExperience(CvMainID, paMainID, Code);
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(ModifyListActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("正在加载信息……");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			super.onPreExecute();
		}

		// 超时处理
		private void cancelSelfWhenTimeOut() {
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (done != true) {
						GetCvExperience.this.cancel(true);
						Looper.prepare();
						dialog.dismiss();
						Toast toast = Toast.makeText(ModifyListActivity.this,
								"连接超时！请检查网络", Toast.LENGTH_SHORT);
						toast.show();
						Looper.loop();
					}
				}
			}, 20000);
		}

		@Override
		protected void onPostExecute(List<CvExperience> result) {
			dialog.dismiss();
			// A null result is taken to mean there is no experience: the earlier adapter, which
			// would read the null field, comes off the list and the user gets the convert-or-add
			// prompt.
			listCvExperience = result;
			done = true;
			if (result != null) {
				loadListViewModify();
			} else {
				LVModifyList.setAdapter(null);
				dialogIsNoExperience();
			}
			super.onPostExecute(result);
		}
	}

	/*------------------------ 内部类 ------------------------*/
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The count is read from the shared list field on every call. Removing an entry and
			// calling notifyDataSetChanged therefore shrinks the list.
			return Type.equals("CvEducation") ? listCvEducation.size()
					: listCvExperience.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Neither item nor ID is used: click and delete handlers look up entries by position
			// in the list fields.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ViewHolder holder;
			// Inflated row views are reused. The ViewHolder in the tag avoids repeating
			// findViewById for recycled rows.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.modify_list_item, null);
				holder = new ViewHolder();
				holder.Name = (TextView) convertView
						.findViewById(R.id.TVModifyListName);
				holder.Date = (TextView) convertView
						.findViewById(R.id.TVModifyListTime);
				holder.Delete = (ImageButton) convertView
						.findViewById(R.id.BTNModifyDelete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (Type.equals("CvEducation")) {
				holder.Name.setText(listCvEducation.get(position)
						.getGraduateCollage());
				String GraduateDate = listCvEducation.get(
						position).getGraduation();
				holder.Date.setText(GraduateDate);
				// The listener is replaced on every bind, so a recycled row always deletes the
				// entry at its current position.
				holder.Delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new DeleteByID(listCvEducation.get(position)).start();
					}
				});
			} else {
				holder.Name.setText(listCvExperience.get(position)
						.getCompanyName());
				String BeginDate = listCvExperience.get(position)
						.getBeginDate();
				String EndDate = listCvExperience.get(position)
						.getEndDate();
				// An end date of exactly "999999" is shown as 今. For example, a begin date of
				// 201203 gives "201203至今".
				if (EndDate.equals("999999"))
					EndDate = "今";
				holder.Date.setText(BeginDate + "至" + EndDate);
				holder.Delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new DeleteByID(listCvExperience.get(position)).start();
					}
				});
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView Name;
			public ImageButton Delete;
			public TextView Date;
		}

		/**
		 * Only one of the two fields is set, depending on the constructor used. run chooses which
		 * to use by Type, not by which field is non-null.
		 */
		private class DeleteByID extends Thread {
			private CvEducation cvEducation;
			private CvExperience cvExperience;

			public DeleteByID(CvEducation cvEducation) {
				this.cvEducation = cvEducation;
			}

			public DeleteByID(CvExperience cvExperience) {
				this.cvExperience = cvExperience;
			}

			public void run() {
				// The confirm dialog is built and shown on this thread's own Looper, and
				// Looper.loop keeps the thread alive to deliver button clicks. The web call in the
				// confirm handler therefore runs off the main thread.
				Looper.prepare();
				AlertDialog.Builder builder = new AlertDialog.Builder(ModifyListActivity.this);
				builder.setMessage("确定要删除吗?");
				builder.setTitle("提示");
				builder.setCancelable(false);
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						SharedPreferences setting = getSharedPreferences(
								"settings", Context.MODE_PRIVATE);
						int paMainID = setting.getInt("UserID",
								0);
						String Code = setting.getString("Code", "0");
						WebService ws = new WebService();
						int result;
						if (Type.equals("CvEducation")) {
							result = ws.DeleteEducation(cvEducation.getID(),
									paMainID, Code);
						} else {
							result = ws.DeleteExperience(cvExperience.getID(),
									paMainID, Code);
						}
						// Only 1 and 3 are treated as failures. Any other return value counts as
						// success and removes the entry.
						if (result == 1) {
							Toast toast = Toast.makeText(ModifyListActivity.this,
									"删除失败，网络链接错误，请检查！", Toast.LENGTH_SHORT);
							toast.show();
						} else if (result == 3) {
							Toast toast = Toast.makeText(ModifyListActivity.this,
									"删除失败，保存删除数据时发生异常", Toast.LENGTH_SHORT);
							toast.show();
						} else {
							Toast toast = Toast.makeText(ModifyListActivity.this,
									"删除成功！", Toast.LENGTH_SHORT);
							toast.show();
							if (Type.equals("CvEducation")) {
								// The entry is removed from the shared list on this thread. The
								// adapter is notified afterwards on the main thread through
								// handler.
								listCvEducation.remove(cvEducation);
							} else {
								listCvExperience.remove(cvExperience);
							}
							handler.post(Refresh);
						}
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				Looper.loop();
			}
		}
		/**
		 * Uses the activity's adapter field, so it refreshes whichever adapter the last load
		 * attached.
		 */
		Runnable Refresh = new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged(); // 必须用hander异步执行
			}
		};
	}

	/*------------------------ 一键转换线程 ---------------------------*/
	private class UpdateCv extends Thread {
		@Override
		public void run() {
			SharedPreferences settings = getSharedPreferences(
					"settings", Context.MODE_PRIVATE);
			WebService ws = new WebService();
			ws.UpdateCv(String.valueOf(CvMainID),
					settings.getInt("UserID", 0),
					settings.getString("Code", ""));
			finish();
		}
	}
}
