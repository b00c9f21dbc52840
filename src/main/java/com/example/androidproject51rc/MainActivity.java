/*
 * Serves as the app's home screen. It builds a ten-tile grid menu, shows the stored city, labels
 * the login button from the stored login flag, and picks a regional logo whose province id and
 * site addresses it saves into the "settings" preferences. It then starts a background thread that
 * asks the web service for update info and, if no update dialog is needed, for new interview
 * notices. The thread writes the version fields and hands Runnables to the main-thread handler,
 * which shows the matching dialog. Every screen decision reads the shared "settings" preferences,
 * mainly the BeLogined flag, at the moment it runs.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.VersionInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity {
	private Button Login;
	private TextView TV;
	private ImageView Logo;
	/**
	 * Reused by every grid-tile case; each tap overwrites it with a fresh Intent before starting
	 * it, so it carries no state between taps.
	 */
	private Intent i;
	/**
	 * This field and the next two are written by LoadNoticeInfo on its worker thread before it
	 * posts a dialog Runnable, and are read only by the dialogs that Runnable opens.
	 */
	private String newVersion;
	private String DownLoadUrl;
	private String VersionInfo;
	/**
	 * Created during field initialisation, which runs on the thread constructing the activity, so
	 * its no-argument form binds to that thread's Looper and posted Runnables run where dialogs
	 * may be shown.
	 */
	private Handler handler = new Handler();
	/**
	 * 重要性更新提醒
	 */
	Runnable AlertDialogMustUpDate = new Runnable() {
		public void run() {
			dialogMustUpDate();
		}
	};
	/**
	 * 提醒更新
	 */
	Runnable AlertDialogUpDate = new Runnable() {
		public void run() {
			dialogUpDate();
		}
	};
	/**
	 * 新的面试通知
	 */
	Runnable AlertDialogNewInterview = new Runnable() {
		public void run() {
			dialogNewInterview();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested before setContentView adds content, and setFeatureInt
		// can only apply the title layout after that, so these three calls must keep this order.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_main);
		LoadLayOut();
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		Login = (Button) findViewById(R.id.btnLogin);
		TV = (TextView) findViewById(R.id.City);
		// Falls back to 济南 when no City has been stored, and wraps the name in 『』 brackets.
		TV.setText("『" + settings.getString("City", "济南") + "』");
		// An empty default matches none of the region names in LoadLogo, so a fresh install gets
		// that method's final fallback branch.
		String Region = settings.getString("Region", "");
		Boolean isLogin = settings.getBoolean("BeLogined", false);
		if (isLogin) {
			Login.setText("注销");
		} else {
			Login.setText("登录");
		}
		Logo = (ImageView) findViewById(R.id.Logo);

		// LoginOnClick is a field initialiser, which runs in the constructor, so it is already set
		// when onCreate attaches it here.
		Login.setOnClickListener(LoginOnClick);
		// Must run before the thread starts, because LoadNoticeInfo reads the WebSite preference
		// that LoadLogo writes in order to build the download address.
		LoadLogo(Region);
		new LoadNoticeInfo().start();
	}

	/**
	 * The list order defines the grid positions that the click switch decodes, so moving a map
	 * means moving its case too; note that ico_10 sits at position 7 and ico_08 at position 8.
	 */
	private void LoadLayOut() {
		GridView gridview = (GridView) findViewById(R.id.gridView);
		ArrayList<HashMap<String, Object>> meumList = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.ico_01);
		meumList.add(map);

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ItemImage", R.drawable.ico_04);
		meumList.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("ItemImage", R.drawable.ico_02);
		meumList.add(map2);

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("ItemImage", R.drawable.ico_03);
		meumList.add(map3);

		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("ItemImage", R.drawable.ico_05);
		meumList.add(map4);

		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("ItemImage", R.drawable.ico_06);
		meumList.add(map5);

		HashMap<String, Object> map6 = new HashMap<String, Object>();
		map6.put("ItemImage", R.drawable.ico_07);
		meumList.add(map6);

		HashMap<String, Object> map7 = new HashMap<String, Object>();
		map7.put("ItemImage", R.drawable.ico_10);
		meumList.add(map7);

		HashMap<String, Object> map8 = new HashMap<String, Object>();
		map8.put("ItemImage", R.drawable.ico_08);
		meumList.add(map8);

		HashMap<String, Object> map9 = new HashMap<String, Object>();
		map9.put("ItemImage", R.drawable.ico_09);
		meumList.add(map9);

		// Each map's "ItemImage" value is an Integer drawable id, which SimpleAdapter applies to
		// the ImageView R.id.ItemImage in mainitem_layout as an image resource.
		SimpleAdapter saItem = new SimpleAdapter(this, meumList,
				R.layout.mainitem_layout,
				new String[] { "ItemImage" },
				new int[] { R.id.ItemImage});

		gridview.setAdapter(saItem);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Read on every tap rather than cached, so a login or logout made on another
				// screen takes effect at once.
				SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
				// The position runs from 0 to 9, matching the ten maps; any other value would fall
				// through every case and do nothing.
				switch (arg2) {
				case 0:
					// 找工作
					i = new Intent(MainActivity.this, JobSearchActivity.class);
					startActivity(i);
					break;
				case 1:// 招聘信息
					i = new Intent(MainActivity.this, RecruitmentListActivity.class);
					startActivity(i);
					break;
				case 2:// 工作信息
					i = new Intent(MainActivity.this, WorkinfoListActivity.class);
					startActivity(i);
					break;
				case 3:// 政策法规
					i = new Intent(MainActivity.this, GovnewsListActivity.class);
					startActivity(i);
					break;
				case 4:// 用户中心
					// Positions 4 to 8 share this gate: without BeLogined the user sees a toast
					// and is sent to LoginActivity instead, so tapping position 5 while logged out
					// never opens CvListActivity.
					if (settings.getBoolean("BeLogined", false)) {
						i = new Intent(MainActivity.this,
								MemberCenterActivity.class);
						startActivity(i);
					} else {
						Toast toast = Toast.makeText(MainActivity.this, "您没有登录，请先登录！", Toast.LENGTH_SHORT);
						toast.show();
						i = new Intent(MainActivity.this, LoginActivity.class);
						startActivity(i);
					}

					break;
				case 5:// 我的简历
					if (settings.getBoolean("BeLogined", false)) {
						i = new Intent(MainActivity.this, CvListActivity.class);
						startActivity(i);
					} else {
						Toast toast = Toast.makeText(MainActivity.this, "您没有登录，请先登录！", Toast.LENGTH_SHORT);
						toast.show();
						i = new Intent(MainActivity.this, LoginActivity.class);
						startActivity(i);
					}
					break;
				case 6:// 我的申请
					if (settings.getBoolean("BeLogined", false)) {
						i = new Intent(MainActivity.this,
								JobApplyListActivity.class);
						startActivity(i);
					} else {
						Toast toast = Toast.makeText(MainActivity.this, "您没有登录，请先登录！", Toast.LENGTH_SHORT);
						toast.show();
						i = new Intent(MainActivity.this, LoginActivity.class);
						startActivity(i);
					}
					break;
				case 7:// 面试通知
					if (settings.getBoolean("BeLogined", false)) {
						i = new Intent(MainActivity.this,
								InterviewNoticeActivity.class);
						i.putExtra("Type", "Favourite");
						startActivity(i);
					} else {
						Toast toast = Toast.makeText(MainActivity.this, "您没有登录，请先登录！", Toast.LENGTH_SHORT);
						toast.show();
						i = new Intent(MainActivity.this, LoginActivity.class);
						startActivity(i);
					}
					break;
				case 8:// 我的收藏
					if (settings.getBoolean("BeLogined", false)) {
						i = new Intent(MainActivity.this, JobListActivity.class);
						i.putExtra("Type", "Favourite");
						startActivity(i);
					} else {
						Toast toast = Toast.makeText(MainActivity.this, "您没有登录，请先登录！", Toast.LENGTH_SHORT);
						toast.show();
						i = new Intent(MainActivity.this, LoginActivity.class);
						startActivity(i);
					}
					break;
				case 9:// 其它功能
					i = new Intent(MainActivity.this, OtherFunctionActivity.class);
					startActivity(i);
					break;
				}

			}
		});
	}

	/**
	 * Picks the first branch whose region name appears anywhere inside Region, so a value such as
	 * "山东省济南市" matches 山东 and yields ProvinceID 32; the branch order decides which match wins.
	 */
	private void LoadLogo(String Region) {
		int ProvinceID;
		String WebSite;
		String WapSite;
		// 设置WebSite
		if (Region.indexOf("北京") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.shoudu));
			ProvinceID = 10;
			WebSite = "http://www.jobsite10.example";
			WapSite = "http://wap.jobsite10.example";
		} else if (Region.indexOf("天津") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.jinmen));
			ProvinceID = 11;
			WebSite = "http://www.jobsite11.example";
			WapSite = "http://wap.jobsite11.example";
		} else if (Region.indexOf("河北") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.yanzhao));
			ProvinceID = 12;
			WebSite = "http://www.jobsite12.example";
			WapSite = "http://wap.jobsite12.example";
		} else if (Region.indexOf("内蒙古") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.neimeng));
			ProvinceID = 13;
			WebSite = "http://www.jobsite13.example";
			WapSite = "http://wap.jobsite13.example";
		} else if (Region.indexOf("山西") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.jinshang));
			ProvinceID = 14;
			WebSite = "http://www.jobsite14.example";
			WapSite = "http://wap.jobsite14.example";
		} else if (Region.indexOf("辽宁") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.liaoshen));
			ProvinceID = 20;
			WebSite = "http://www.jobsite20.example";
			WapSite = "http://wap.jobsite20.example";
		} else if (Region.indexOf("吉林") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.cbs));
			ProvinceID = 21;
			WebSite = "http://www.jobsite21.example";
			WapSite = "http://wap.jobsite21.example";
		} else if (Region.indexOf("黑龙江") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.beiguo));
			ProvinceID = 22;
			WebSite = "http://www.jobsite22.example";
			WapSite = "http://wap.jobsite22.example";
		} else if (Region.indexOf("上海") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.dsh));
			ProvinceID = 30;
			WebSite = "http://www.jobsite30.example";
			WapSite = "http://wap.jobsite30.example";
		} else if (Region.indexOf("江苏") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.yangzi));
			ProvinceID = 31;
			WebSite = "http://www.jobsite31.example";
			WapSite = "http://wap.jobsite31.example";
		} else if (Region.indexOf("山东") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.ql));
			ProvinceID = 32;
			WebSite = "http://www.jobsite32.example";
			WapSite = "http://wap.jobsite32.example";
		} else if (Region.indexOf("安徽") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.jianghuai));
			ProvinceID = 33;
			WebSite = "http://www.jobsite33.example";
			WapSite = "http://wap.jobsite33.example";
		} else if (Region.indexOf("福建") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.minjiang));
			ProvinceID = 34;
			WebSite = "http://www.jobsite34.example";
			WapSite = "http://wap.jobsite34.example";
		} else if (Region.indexOf("浙江") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.qianjiang));
			ProvinceID = 35;
			WebSite = "http://www.jobsite35.example";
			WapSite = "http://wap.jobsite35.example";
		} else if (Region.indexOf("江西") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.ganjiang));
			ProvinceID = 36;
			WebSite = "http://www.jobsite36.example";
			WapSite = "http://wap.jobsite36.example";
		} else if (Region.indexOf("广东") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.zhujiang));
			ProvinceID = 40;
			WebSite = "http://www.jobsite40.example";
			WapSite = "http://wap.jobsite40.example";
		} else if (Region.indexOf("广西") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.guiguan));
			ProvinceID = 41;
			WebSite = "http://www.jobsite41.example";
			WapSite = "http://wap.jobsite41.example";
		} else if (Region.indexOf("海南") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.qiongzhou));
			ProvinceID = 42;
			WebSite = "http://www.jobsite42.example";
			WapSite = "http://wap.jobsite42.example";
		} else if (Region.indexOf("重庆") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.shancheng));
			ProvinceID = 60;
			WebSite = "http://www.jobsite60.example";
			WapSite = "http://wap.jobsite60.example";
		} else if (Region.indexOf("四川") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.huaxi));
			ProvinceID = 61;
			WebSite = "http://www.jobsite61.example";
			WapSite = "http://wap.jobsite61.example";
		} else if (Region.indexOf("云南") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(
					R.drawable.yundian));
			ProvinceID = 62;
			WebSite = "http://www.jobsite62.example";
			WapSite = "http://wap.jobsite62.example";
		} else if (Region.indexOf("贵州") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.guiqian));
			ProvinceID = 63;
			WebSite = "http://www.jobsite63.example";
			WapSite = "http://wap.jobsite63.example";
		} else if (Region.indexOf("西藏") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.xueshan));
			ProvinceID = 64;
			WebSite = "http://www.jobsite64.example";
			WapSite = "http://wap.jobsite64.example";
		} else if (Region.indexOf("河南") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.zhongzhou));
			ProvinceID = 70;
			WebSite = "http://www.jobsite70.example";
			WapSite = "http://wap.jobsite70.example";
		} else if (Region.indexOf("湖北") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.jingchu));
			ProvinceID = 71;
			WebSite = "http://www.jobsite71.example";
			WapSite = "http://wap.jobsite71.example";
		} else if (Region.indexOf("湖南") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.xiaoxiang));
			ProvinceID = 72;
			WebSite = "http://www.jobsite72.example";
			WapSite = "http://wap.jobsite72.example";
		} else if (Region.indexOf("陕西") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.guanzhong));
			ProvinceID = 80;
			WebSite = "http://www.jobsite80.example";
			WapSite = "http://wap.jobsite80.example";
		} else if (Region.indexOf("青海") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.xihai));
			ProvinceID = 81;
			WebSite = "http://www.jobsite81.example";
			WapSite = "http://wap.jobsite81.example";
		} else if (Region.indexOf("宁夏") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.xixia));
			ProvinceID = 82;
			WebSite = "http://www.jobsite82.example";
			WapSite = "http://wap.jobsite82.example";
		} else if (Region.indexOf("新疆") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.tianshan));
			ProvinceID = 83;
			WebSite = "http://www.jobsite83.example";
			WapSite = "http://wap.jobsite83.example";
		} else if (Region.indexOf("甘肃") != -1) {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.longshang));
			ProvinceID = 84;
			WebSite = "http://www.jobsite84.example";
			WapSite = "http://wap.jobsite84.example";
		} else {
			Logo.setImageDrawable(getResources().getDrawable(R.drawable.ql));
			ProvinceID = 32;
			WebSite = "http://www.jobsite32.example";
			WapSite = "http://wap.jobsite32.example";
		}
		// Saves the chosen id and both site addresses on every onCreate; commit writes
		// synchronously, so the values are stored before the notice thread is started.
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("ProvinceID", ProvinceID);
		editor.putString("WebSite", WebSite);
		editor.putString("WapSite", WapSite);
		editor.commit();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Another screen can change BeLogined while this one is paused, so the button label is
		// refreshed each time the activity returns to the front.
		Boolean isLogin = getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("BeLogined", false);
		if (isLogin) {
			Login.setText("注销");
		} else {
			Login.setText("登录");
		}
	}

	// 监听手机返回键动作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 检测按键为返回键(keyCode = 4)是否被按下并且是否连按(event.getRepeatCount() == 0)
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			dialogExit();
		}
		// Every back key event reports true, so the default back handling never finishes the
		// activity; all other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * The dialog cannot be dismissed with back; confirming opens InterviewNoticeActivity with no
	 * extras, while cancelling only closes the dialog.
	 */
	protected void dialogNewInterview() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("有新的面试通知！是否查看？");
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface dialog,
					int which) {
				dialog.dismiss();
				Intent intent = new Intent(MainActivity.this,
						InterviewNoticeActivity.class);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface dialog,
					int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	// 弹出必须升級的Dialog
	protected void dialogMustUpDate() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("发现新版本！" + "\n版本号：" + newVersion
				+ "\n该版本有重大更新将会导致原先版本无法运行，您可以选择“下次更新”来关闭软件。");
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("立即更新", new android.content.DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface dialog,
					int which) {
				dialog.dismiss();
				// 下载程序
				Uri uri = Uri.parse(DownLoadUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				// startActivity has already handed the view intent to the system before the
				// process is ended here.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});

		builder.setNegativeButton("下次更新", new android.content.DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface dialog,
					int which) {
				dialog.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		builder.create().show();
	}

	//弹出提示更新的Dialog 
	protected void dialogUpDate() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The server's VersionInfo text is joined straight to the question with no separator, so
		// any line break has to come from that text.
		builder.setMessage("发现新版本！" + "\n版本号：" + newVersion + "\n" + VersionInfo
				+ "确认升级么？");
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface dialog,
					int which) {
				dialog.dismiss();
				// 下载程序
				Uri uri = Uri.parse(DownLoadUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});

		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface dialog,
					int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	//弹出Dialog 
	protected void dialogExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface dialog,
					int which) {
				dialog.dismiss();
				// 杀死该应用进程
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});

		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface dialog,
					int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * Clears both BeLogined and AutoLogin but leaves UserID and Code stored; the button label is
	 * reset here directly because onResume does not run again while this activity stays in front.
	 */
	protected void dialogLogOut() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要注销吗?");
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface dialog,
					int which) {
				dialog.dismiss();
				SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("BeLogined", false);
				editor.putBoolean("AutoLogin", false);
				editor.commit();
				Login.setText("登录");
			}
		});

		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface dialog,
					int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * Works as a toggle: a logged-in user gets the logout confirmation, anyone else is sent to
	 * LoginActivity.
	 */
	private View.OnClickListener LoginOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 个人登录
			SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
			if (settings.getBoolean("BeLogined", false)) {
				// 跳出注销对话框
				dialogLogOut();
			} else {
				Intent intent = new Intent(MainActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * Adds a single "首页" item with id Menu.FIRST and order 5, which onOptionsItemSelected matches.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST, 5, "首页").setIcon(R.drawable.home);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			Intent intent = new Intent(MainActivity.this, MainActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing
			// MainActivity, returning the user to this home screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		return false;
	}

	// 线程加载服务器公告信息
	private class LoadNoticeInfo extends Thread {
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		@Override
		public void run() {
			WebService webService = new WebService();
			// 取升级数据
			VersionInfo Result = webService.GetUpdateInfo();
			
			if (Result != null) {
				newVersion = Result.getVersion();
				// The fallback address equals the one LoadLogo stores for unmatched regions.
				String WebSite = settings.getString("WebSite", "http://www.jobsite32.example");
				DownLoadUrl = WebSite + Result.getDownUrl();
				VersionInfo = Result.getVersionInfo();
				String ThisVersion = getResources().getString(R.string.version);
				// The version resource can contain "&#160;" entities; turning them into spaces
				// first keeps the five-character cut aligned with the visible text.
				ThisVersion = ThisVersion.replace("&#160;", " ");
				// Assumes the local version string has at least five characters, while the server
				// value is clipped to at most five; "1.2.3 beta" locally becomes "1.2.3", so a
				// server "1.2.3x" counts as equal and "1.2.4" does not.
				ThisVersion = ThisVersion.substring(0, 5);
				String newVersionTemp = newVersion.substring(0, Math.min(5, newVersion.length()));
				// Only equality is tested, so any difference in the first five characters, whether
				// the server version is higher or lower, leads to an update dialog.
				if (!newVersionTemp.trim().equals(ThisVersion.trim())) {
					// 本地版本与服务器版本不一致
					if (Result.getIsMust().equals("true")) {
						// 必须升级
						handler.post(AlertDialogMustUpDate);
						// Returning here means that whenever an update dialog is shown, the
						// interview check is skipped for this launch.
						return;
					} else {
						// 提示升级
						handler.post(AlertDialogUpDate);
						return;
					}
				}
			}
			// Uses UserID 0 and an empty Code as fallbacks when nothing is stored for the
			// logged-in user.
			if (settings.getBoolean("BeLogined", false)) {
				// 判断是否有新的面试通知
				String Result2 = new WebService().GetNewInterviewInfo(
						settings.getInt("UserID", 0),
						settings.getString("Code", ""));
				// Only the exact reply "1" posts the interview dialog; any other reply leaves the
				// screen unchanged.
				if (Result2.equals("1")) {
					handler.post(AlertDialogNewInterview);
				}
			}
		}
	}

}
