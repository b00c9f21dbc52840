/*
 * Lets the user edit personal data (name, gender, birth month, three regions, mobile number,
 * career status) and a head photo, then sends it through WebService. onCreate fills the form from
 * the launching Intent's extras, or opens the birth picker at January 1990 when no Name extra is
 * present. Region buttons start ListRegionSelectActivity, and onActivityResult writes the returned
 * IDs and names back according to the request code. A new photo comes from the camera followed by
 * a crop, or from a cropped gallery pick; both paths end in setPicToView, which uploads the photo
 * at once on SavePhotoThread. Save validates the form in order, then SavePadata posts the shared
 * String fields, with a 20-second timer guarding the call; the screen closes only when the service
 * answers "1".
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.DBManager;
import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.Dictionary;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kobjects.base64.Base64;

public class PaDataModifyActivity extends Activity {

	private EditText ETName, ETMobile;
	private TextView Title;
	private ImageButton PhotoSelect;
	private Button LivePlaceSelect, AccountPlaceSelect, GrowPlaceSelect,
			BirthdaySelect, Save, Return;
	private Spinner GenderSelect, CareerStatusSelect;
	/**
	 * Form state shared by the listeners, the spinners and SavePadata; the region IDs and
	 * CareerStatus hold dictionary IDs as strings, while Birthday holds either the incoming extra
	 * (year at chars 0-3, month at 5-6) or a six-digit yyyyMM set by the date picker.
	 */
	private String CvMainID, LivePlaceID, AccountPlaceID, GrowPlaceID,
			Birthday, CareerStatus, Gender, Name, Mobile;
	/**
	 * Filled from the local dcCareerStatus dictionary in LoadCareerStatus; its order is the
	 * spinner's order, so spinner position i maps back to CareerStatusList.get(i).getID().
	 */
	private List<Dictionary> CareerStatusList = new ArrayList<Dictionary>();
	private AlertDialog dialog;

	private DatePickerDialog.OnDateSetListener BirthdayPicker;
	/**
	 * Seed for the date dialog; BirthdayMonth is 1-based (1..12) and is turned into the dialog's
	 * 0-based month when the dialog is shown.
	 */
	private int BirthdayYear;
	private int BirthdayMonth;

	// 用于放置选择后显示的照片
	private Handler handle = new Handler();

	/**
	 * An empty string means no server photo, and onCreate starts LoadPhoto only when it is not
	 * empty; PhotoProcessed is the file name appended to the download path.
	 */
	private String HasPhoto = "";
	private String PhotoProcessed = "";
	private Drawable Headdrawable;
	private Bitmap HeadPhoto;

	/**
	 * Posted by LoadPhoto after the download so the background is set on the UI thread;
	 * Headdrawable must be assigned before this is posted.
	 */
	Runnable setLoadPhoto = new Runnable() {
		public void run() {
			PhotoSelect.setBackgroundDrawable(Headdrawable);
		}
	};

	// 用于标记从相册中选图
	private static final int PHOTO_PICKED_WITH_DATA = 3021; // 相册
	/**
	 * Request codes for onActivityResult; camera results are not shown directly but are re-sent
	 * through the cropper under PHOTO_PICKED_WITH_DATA.
	 */
	private static final int CAMERA_WITH_DATA = 3023; // 照片
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView and set with
		// setFeatureInt after it, or the title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pa_data_modify);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_modify);

		Title = (TextView) findViewById(R.id.Title);

		Return = (Button) findViewById(R.id.Return);
		Save = (Button) findViewById(R.id.Save);
		LivePlaceSelect = (Button) findViewById(R.id.BTNLivePlaceSelect);
		AccountPlaceSelect = (Button) findViewById(R.id.BTNAccountPlaceSelect);
		GrowPlaceSelect = (Button) findViewById(R.id.BTNGrowPlaceSelect);

		ETName = (EditText) findViewById(R.id.ETPaDataModifyName);
		ETMobile = (EditText) findViewById(R.id.ETPaDataModifyMobile);

		GenderSelect = (Spinner) findViewById(R.id.SPNGenderSelect);
		CareerStatusSelect = (Spinner) findViewById(R.id.SPNCareerStatus);
		BirthdaySelect = (Button) findViewById(R.id.BTNDateTimePicker);
		PhotoSelect = (ImageButton) findViewById(R.id.IMGBtnPaDataModifyHead);

		Intent intent = getIntent();
		Name = intent.getStringExtra("Name");
		Gender = intent.getStringExtra("Gender");
		Birthday = intent.getStringExtra("Birthday");
		LivePlaceID = intent.getStringExtra("LivePlaceID");
		AccountPlaceID = intent.getStringExtra("AccountPlaceID");
		GrowPlaceID = intent.getStringExtra("GrowPlaceID");
		Mobile = intent.getStringExtra("Mobile");
		CvMainID = intent.getStringExtra("CvMainID");
		CareerStatus = intent.getStringExtra("CareerStatusID");

		// A Name extra marks editing of existing data; the other extras are then expected too, and
		// Birthday must be at least seven characters, e.g. chars 0-3 of 1988 and chars 5-6 of 07
		// give year 1988 and month 7.
		if (Name != null) {
			LivePlaceSelect.setText(intent.getStringExtra("LivePlace"));
			AccountPlaceSelect.setText(intent.getStringExtra("AccountPlace"));
			GrowPlaceSelect.setText(intent.getStringExtra("GrowPlace"));

			BirthdayYear = Integer.valueOf(Birthday.substring(0, 4));
			BirthdayMonth = Integer.valueOf(Birthday.substring(5, 7));
			BirthdaySelect.setText(Birthday);

			ETName.setText(Name);
			ETMobile.setText(Mobile);

			PhotoProcessed = intent.getStringExtra("PhotoProcessed");
			HasPhoto = intent.getStringExtra("HasPhoto");

			// The photo is fetched only when one is recorded.
			if (!HasPhoto.equals(""))
				new LoadPhoto().start();

			loadBirthdayPicker();
		} else {
			// New data: the date dialog opens at January 1990, and Birthday stays null until a
			// date is chosen.
			BirthdayYear = 1990;
			BirthdayMonth = 1;

			loadBirthdayPicker();
		}

		LivePlaceSelect.setOnClickListener(LivePlaceSelectOnClick);
		AccountPlaceSelect.setOnClickListener(AccountPlaceSelectOnClick);
		GrowPlaceSelect.setOnClickListener(GrowPlaceSelectOnClick);
		PhotoSelect.setOnClickListener(PhotoSelectOnClick);

		Title.setText("个人信息修改");

		// Reads the dictionary and builds both spinners; it runs after the Gender and CareerStatus
		// extras are read so that their preset selections are applied.
		LoadCareerStatus();

		Save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Name = ETName.getText().toString();
				Mobile = ETMobile.getText().toString();

				// Checks run in this order and stop at the first failure, each with its own toast:
				// empty name, a name with wrong characters or length, no birth month chosen, an
				// unset live, account or grow region (judged by the button text), an empty mobile
				// number, then a bad mobile format.
				if (Name.equals("")) {
					Toast toast = Toast.makeText(PaDataModifyActivity.this,
							"姓名不能为空！", Toast.LENGTH_SHORT);
					toast.show();
				} else if (!isName(Name)) {
					Toast toast = Toast.makeText(PaDataModifyActivity.this,
							"姓名格式不正确，姓名只能输入汉字！", Toast.LENGTH_SHORT);
					toast.show();
				} else if (Birthday == null) {
					Toast toast = Toast.makeText(PaDataModifyActivity.this,
							"请选择出生年月！", Toast.LENGTH_SHORT);
					toast.show();
				} else if (LivePlaceSelect.getText().toString().equals("")) {
					Toast toast = Toast.makeText(PaDataModifyActivity.this,
							"请选择居住地！", Toast.LENGTH_SHORT);
					toast.show();
				} else if (AccountPlaceSelect.getText().toString().equals("")) {
					Toast toast = Toast.makeText(PaDataModifyActivity.this,
							"请选择户口所在地！", Toast.LENGTH_SHORT);
					toast.show();
				} else if (GrowPlaceSelect.getText().toString().equals("")) {
					Toast toast = Toast.makeText(PaDataModifyActivity.this,
							"请选择成长所在地！", Toast.LENGTH_SHORT);
					toast.show();
				} else if (Mobile.equals("")) {
					Toast toast = Toast.makeText(PaDataModifyActivity.this,
							"手机号码不能为空！", Toast.LENGTH_SHORT);
					toast.show();
				} else if (!isMobileNO(Mobile)) {
					Toast toast = Toast.makeText(PaDataModifyActivity.this,
							"手机号码格式不正确！", Toast.LENGTH_SHORT);
					toast.show();
				} else {
					// The values saved are the shared String fields; region IDs come from the
					// extras or onActivityResult, not from the button texts.
					new SavePadata().execute();
					
				}
			}
		});

		Return.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Request codes 1, 2 and 3 tell onActivityResult which region field the returned RegionID and
	 * RegionName belong to; the live place passes Sub 3, while the other two pass 2.
	 */
	private View.OnClickListener LivePlaceSelectOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(PaDataModifyActivity.this,
					ListRegionSelectActivity.class);
			intent.putExtra("Sub", 3);
			intent.putExtra("Type", "Select");
			startActivityForResult(intent, 1);
		}
	};

	private View.OnClickListener AccountPlaceSelectOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(PaDataModifyActivity.this,
					ListRegionSelectActivity.class);
			intent.putExtra("Sub", 2);
			intent.putExtra("Type", "Select");
			startActivityForResult(intent, 2);
		}
	};

	private View.OnClickListener GrowPlaceSelectOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(PaDataModifyActivity.this,
					ListRegionSelectActivity.class);
			intent.putExtra("Sub", 2);
			intent.putExtra("Type", "Select");
			startActivityForResult(intent, 3);
		}
	};

	private View.OnClickListener PhotoSelectOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			doPickPhotoAction();
		}
	};

	private void loadBirthdayPicker() {
		BirthdayPicker = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {

				Calendar calendar = Calendar.getInstance();

				// Rejects any month after the current one; monthOfYear is 0-based, so both sides
				// add 1, e.g. next month of this year is refused, while any day of the current
				// month passes.
				if (year > calendar.get(Calendar.YEAR)
						|| (year == calendar.get(Calendar.YEAR) && monthOfYear + 1 > calendar
								.get(Calendar.MONTH) + 1)) {
					Toast toast = Toast.makeText(PaDataModifyActivity.this,
							"选择时间不能大于当前时间！", Toast.LENGTH_SHORT);
					toast.show();
				} else {
					// The button shows year年month月 without padding, but Birthday gets a
					// zero-padded yyyyMM, e.g. 1992 with monthOfYear 2 gives the label 1992年3月 and
					// Birthday 199203.
					BirthdaySelect.setText(String.valueOf(year) + "年"
							+ String.valueOf(monthOfYear + 1) + "月");

					String Month = String.valueOf(monthOfYear + 1);
					if (Month.length() == 1)
						Month = "0" + Month;

					BirthdayYear = year;
					BirthdayMonth = monthOfYear + 1;

					Birthday = String.valueOf(year) + Month;
				}
			}
		};

		BirthdaySelect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The dialog takes a 0-based month, hence BirthdayMonth - 1; the day is always 1
				// because only the year and month are kept.
				DatePickerDialog dpd = new DatePickerDialog(
						PaDataModifyActivity.this, BirthdayPicker,
						BirthdayYear, BirthdayMonth - 1, 1);
				dpd.show();
			}
		});
	}

	private void loadSpinner() {
		final List<String> GenderList = new ArrayList<String>();
		GenderList.add("男");
		GenderList.add("女");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, GenderList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		GenderSelect.setAdapter(adapter);

		// Selecting a gender stores its text (男 or 女) in Gender; SavePadata later turns it into
		// true or false.
		GenderSelect
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						arg0.setVisibility(View.VISIBLE);
						Gender = GenderList.get(arg2);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						arg0.setVisibility(View.VISIBLE);
					}
				});

		List<String> strCareerStatusList = new ArrayList<String>();

		for (int i = 0; i < CareerStatusList.size(); i++) {
			strCareerStatusList.add(CareerStatusList.get(i).getDescription());
		}

		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, strCareerStatusList);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		CareerStatusSelect.setAdapter(adapter1);

		CareerStatusSelect
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						arg0.setVisibility(View.VISIBLE);
						// The spinner position maps straight to the dictionary entry's ID.
						CareerStatus = CareerStatusList.get(arg2).getID();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						arg0.setVisibility(View.VISIBLE);
					}
				});

		// Preset selections: any value other than null or 男 selects 女. CareerStatus is treated as
		// a 1-based position, so ID 3 selects position 2; this matches only when the dictionary
		// IDs run 1, 2, 3 in list order.
		if (Gender == null)
			GenderSelect.setSelection(0, true);
		else if (Gender.equals("男"))
			GenderSelect.setSelection(0, true);
		else
			GenderSelect.setSelection(1, true);

		if (CareerStatus == null)
			CareerStatusSelect.setSelection(0, true);
		else
			CareerStatusSelect.setSelection(
					Integer.valueOf(CareerStatus) - 1, true);
	}

	private void doPickPhotoAction() {

		Context dialogContext = new ContextThemeWrapper(this,
				android.R.style.Theme_Light);
		String cancel = "返回";
		String[] choices;
		choices = new String[2];
		choices[0] = "拍照"; // 拍照
		choices[1] = "从相册中选择"; // 从相册中选择

		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle("选择方式");
		// An index of -1 means no item is preselected; each choice dismisses the list before
		// acting.
		builder.setSingleChoiceItems(choices, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						switch (which) {
						case 0:
							String status = Environment
									.getExternalStorageState();
							// The camera writes to a file on external storage, so it is offered
							// only when that storage is mounted.
							if (status.equals(Environment.MEDIA_MOUNTED)) { // 判断是否有SD卡
								doTakePhoto(); // 用户点击了从照相机获取
							} else {
								Toast toast = Toast.makeText(
										PaDataModifyActivity.this, "没有检测到SD卡",
										Toast.LENGTH_SHORT);
								toast.show();
								return;
							}
							break;
						case 1:
							doPickPhotoFromGallery(); // 从相册中去获取
							break;
						}
					}
				});
		builder.setNegativeButton(cancel,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 拍照获取图片
	 */
	protected void doTakePhoto() {
		try {
			// 调用android自带的照相机
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// The camera saves its full image to temp.jpg instead of returning it;
			// onActivityResult reopens the same path for cropping.
			intent.putExtra(
					MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "temp.jpg")));

			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "连接相机程序失败！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 用来打开相机的Intent类
	 * 
	 * @param f
	 */
	public static Intent getTakePickIntent(File f) {
		// Builds the same camera request as doTakePhoto, but writing to a file the caller chooses.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}

	/**
	 * 打开相册选取图片
	 */
	protected void doPickPhotoFromGallery() {
		try {
			Intent intent = getPhotoPickIntent();
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "请求图库程序失败！", Toast.LENGTH_LONG).show();
		}
	}

	public static Intent getPhotoPickIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		// Asks the picker to crop at 4:5 and return an 80x100 bitmap in the result's data extra,
		// which setPicToView reads.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 5);
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true); // no face detection
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results are ignored, leaving every field unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 1:
				if (data != null) {
					LivePlaceID = data.getStringExtra("RegionID");
					LivePlaceSelect.setText(data.getStringExtra("RegionName"));
				}

				break;
			case 2:
				if (data != null) {
					AccountPlaceID = data.getStringExtra("RegionID");
					AccountPlaceSelect.setText(data
							.getStringExtra("RegionName"));
				}
				break;
			case 3:
				if (data != null) {
					GrowPlaceID = data.getStringExtra("RegionID");
					GrowPlaceSelect
							.setText(data.getStringExtra("RegionName"));
				}
				break;
			// Gallery picks and camera crops both land here, since doCropPhoto reuses this request
			// code.
			case PHOTO_PICKED_WITH_DATA: {
				if (data != null)
					setPicToView(data);
				break;
			}
			case CAMERA_WITH_DATA: {
				// Same path that doTakePhoto gave the camera.
				File picture = new File(Environment
						.getExternalStorageDirectory() + "/temp.jpg");
				doCropPhoto(picture);
				break;
			}
			}
		}
	}

	protected void doCropPhoto(File f) {
		try {
			// 启动gallery去剪辑这个照片
			final Intent intent = getCropImageIntent(Uri.fromFile(f));
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (Exception e) {
			Toast.makeText(this, "连接图库程序失败！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Constructs an intent for image cropping. 调用图片剪辑程序
	 */
	public static Intent getCropImageIntent(Uri photoUri) {
		// Cropping uses the same 4:5 and 80x100 settings as the gallery picker, so both flows
		// yield the same bitmap size.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 5);
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true); // no face detection
		return intent;
	}

	/**
	 * 让Bitmap放进view中
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			// HeadPhoto is set before SavePhotoThread starts because the thread reads this field.
			HeadPhoto = photo;

			// The upload begins immediately, independent of the Save button.
			new SavePhotoThread().start();

			Drawable drawable = new BitmapDrawable(photo);
			PhotoSelect.setBackgroundDrawable(drawable);

		}
	}

	protected void dialogAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("为保证简历的真实有效性，您在此处对个人信息所做的修改将影响到您所有的简历，是否继续?");
		builder.setTitle("提示");
		// The dialog cannot be dismissed without a choice: the positive button only closes it,
		// while the negative button also finishes the activity.
		builder.setCancelable(false);
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.create().show();
	}

	private void LoadCareerStatus() {
		DBManager manager = new DBManager(PaDataModifyActivity.this);
		// loadSpinner depends on this list being set first.
		CareerStatusList = manager.GetDictionaryList("dcCareerStatus");

		loadSpinner();
	}

	private class SavePadata extends AsyncTask<Void, Void, String> {

		/**
		 * Set in onPostExecute; the timeout timer checks it to decide whether to cancel.
		 */
		private boolean done = false;

		@Override
		protected String doInBackground(Void... params) {

			// Starts the 20-second watchdog from the worker thread before the network call.
			cancelSelfWhenTimeOut();

			SharedPreferences settings = getSharedPreferences("settings",
					MODE_PRIVATE);
			// UserID defaults to 0 and Code to "0" when they are absent from settings.
			String PaDataID = String.valueOf(settings.getInt("UserID", 0));

			// Turns the spinner text into the flag sent to the server: 女 becomes true and anything
			// else false; Gender itself keeps 男 or 女 for a later save.
			String GenderFlag;
			if (Gender.equals("女"))
				GenderFlag = "true";
			else
				GenderFlag = "false";

			return new WebService().SavePaData(PaDataID, Name, GenderFlag,
					Birthday.replace("年", "").replace("月", ""), LivePlaceID,
					AccountPlaceID, GrowPlaceID, Mobile, CvMainID,
					CareerStatus, settings.getString("Code", "0"));
		}

		@Override
		protected void onPreExecute() {
			// The shared dialog field holds this progress dialog so that both onPostExecute and
			// the timeout can dismiss it.
			dialog = new ProgressDialog(PaDataModifyActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("正在保存信息……");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			super.onPreExecute();
		}

		private void cancelSelfWhenTimeOut() {
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer thread, which needs its own Looper to show a toast;
					// Looper.loop then keeps that thread in its message loop.
					if (!done) {
						SavePadata.this.cancel(true);
						Looper.prepare();

						dialog.dismiss();
						Toast toast = Toast.makeText(
								PaDataModifyActivity.this, "连接超时！请检查网络",
								Toast.LENGTH_SHORT);
						toast.show();

						Looper.loop();
					}
				}
			}, 20000);
		}

		/**
		 * SavePaMain answers "1" once the data is stored: the success toast shows and the screen
		 * closes. Any other string (a refused session, a network error) keeps the form to save
		 * again.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();

			done = true;

			if (result.equals("1")) {
				Toast toast = Toast.makeText(PaDataModifyActivity.this, "保存成功！",
						Toast.LENGTH_SHORT);
				toast.show();

				finish();
			} else {
				Toast toast = Toast.makeText(PaDataModifyActivity.this,
						"保存失败，请稍候重试！", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}

	private class SavePhotoThread extends Thread {
		public void run() {
			byte[] buffer = Bitmap2Bytes(HeadPhoto);
			// The PNG bytes are Base64-encoded into a string for the WebService call.
			String uploadBuffer = new String(Base64.encode(buffer));

			SharedPreferences settings = getSharedPreferences("settings",
					Context.MODE_PRIVATE);
			int PaMainID = settings.getInt("UserID", 0);
			String Code = settings.getString("Code", "");

			int result = new WebService().UploadPhoto(PaMainID, uploadBuffer,
					Code);

			// A Looper is prepared on this worker thread so that the toast can be shown from it.
			Looper.prepare();
			// -1 shows the network-error message, 0 the unknown-error message, and any other value
			// the success message.
			if (result == -1) {
				Toast toast = Toast.makeText(PaDataModifyActivity.this,
						"上传失败，网络连接错误，请稍候重试！", Toast.LENGTH_SHORT);
				toast.show();
			} else if (result == 0) {
				Toast toast = Toast.makeText(PaDataModifyActivity.this,
						"上传失败，发生未知错误，请稍候重试！", Toast.LENGTH_SHORT);
				toast.show();
			} else {
				Toast toast = Toast.makeText(PaDataModifyActivity.this,
						"照片上传成功！", Toast.LENGTH_SHORT);
				toast.show();
			}
			Looper.loop();
		}

		/** 图片转换成字节流 **/
		private byte[] Bitmap2Bytes(Bitmap bm) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 100 has no effect.
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			return baos.toByteArray();
		}
	}

	private class LoadPhoto extends Thread {
		public void run() {
			final SharedPreferences settings = getSharedPreferences("settings",
					MODE_PRIVATE);
			int paMainID = settings.getInt("UserID", 0);

			// The folder is the user ID rounded up to the next multiple of 100000, zero-padded to
			// nine digits and prefixed with L: ID 123456 gives 200000, then 000200000 and
			// L000200000; an exact multiple such as 200000 moves up to 300000.
			int photoPathTemp = (paMainID / 100000 + 1) * 100000;
			String photoPath = String.valueOf(photoPathTemp);

			for (int i = 1; i <= 9 - String.valueOf(photoPathTemp).length(); i++) {
				photoPath = "0" + photoPath;
			}

			photoPath = "L" + photoPath;

			photoPath = System.getProperty("photo.url", "http://down.jobsite.example/imagefolder/Photo/") + photoPath
					+ "/Processed/" + PhotoProcessed;

			// Headdrawable and HeadPhoto each come from a separate download of the same address.
			Headdrawable = new BitmapDrawable(returnBitMap(photoPath));

			HeadPhoto = returnBitMap(photoPath);

			handle.post(setLoadPhoto);
		}

		/**
		 * Returns null when the connection or the decoding fails; I/O errors are only printed.
		 */
		private Bitmap returnBitMap(String url) {
			URL myFileUrl = null;
			Bitmap bitmap = null;

			try {
				myFileUrl = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			try {
				HttpURLConnection conn = (HttpURLConnection) myFileUrl
						.openConnection();
				conn.setDoInput(true);
				conn.connect();

				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return bitmap;
		}
	}

	public static boolean isMobileNO(String mobiles) {
		// Eleven digits in all: a three-digit prefix from the listed 13, 15 or 18 ranges, then
		// eight more digits, checked after trimming; e.g. 13812345678 matches and 14012345678 does
		// not.
		Pattern p = Pattern
				.compile("^(13[0-9]|15[0|1|2|3|5|6|7|8|9]|18[0|2|3|5|6|7|8|9])\\d{8}$");
		Matcher m = p.matcher(mobiles.trim());
		return m.matches();
	}

	public static boolean isName(String Name) {
		boolean IsName = false;

		// Length 2 to 5 is checked on the untrimmed name, then every character must lie in the CJK
		// Unified Ideographs range; e.g. a three-character Chinese name passes, while a single
		// character or any Latin letter fails.
		if (Name.length() <= 5 && Name.length() >= 2) {
			Pattern p = Pattern.compile("^[\u4e00-\u9fff]+$");
			Matcher m = p.matcher(Name.trim());
			IsName = m.matches();
		}
		return IsName;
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
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP returns to an existing MainActivity and removes the activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}
		return false;
	}
}
