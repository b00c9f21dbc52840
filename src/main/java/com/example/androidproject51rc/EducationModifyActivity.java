/*
 * Edits one education entry of a CV and saves it through the web service. On start it reads
 * CvMainID and CvEducationID from the launching intent and loads the education-type and degree
 * dictionaries from the local database. For an existing entry it first fetches the record in the
 * background, then fills the spinners, text fields, major and graduation date. The major comes
 * back from ListMajorSelectActivity through onActivityResult, and the year and month come from a
 * date picker. Save checks the fields in order and then runs the save task; both background tasks
 * share one progress dialog and cancel themselves on a timer.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.DBManager;
import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.CvEducation;
import com.example.androidproject51rc.bean.Dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EducationModifyActivity extends Activity{
	private Button Save,Return,MajorSelect,GraduationDate;
	private TextView Title;	
	private EditText ETGraduateCollage,ETMajorName;
	/**
	 * CvEducationID is "0" for a new entry. DegreeID and EduTypeID are set only by the spinner
	 * listeners, dcMajorID by the major result or the loaded record, and Graduation holds the
	 * yyyyMM value sent on save.
	 */
	private String CvEducationID,DegreeID,EduTypeID,Graduation,GraduateCollage,MajorName,dcMajorID,CvMainID;
	private AlertDialog dialog;
	private Spinner EduTypeSelect,EducationSelect;
	private DatePickerDialog.OnDateSetListener  GraduationPicker;
	/**
	 * Graduation year and month, with the month counted from 1; the picker is opened at
	 * GraduationMonth-1 because DatePicker months start at 0.
	 */
	private int GraduationYear,GraduationMonth;
	private List<Dictionary> EduType,Education;
	private CvEducation cvEducation;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.activity_education_modify);
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_modify);
	    Title=(TextView) findViewById(R.id.Title);
	    Return=(Button) findViewById(R.id.Return);
	    Save=(Button) findViewById(R.id.Save);
	    EduTypeSelect=(Spinner) findViewById(R.id.SPNEduModifyEduType);
	    EducationSelect=(Spinner) findViewById(R.id.SPNEduModifyEducation);
	    ETGraduateCollage=(EditText) findViewById(R.id.ETEduModifySchoolName);
	    ETMajorName=(EditText) findViewById(R.id.ETEduModifyMajorName);
	    MajorSelect=(Button) findViewById(R.id.BTNEduModifyMajorSelect);
	    GraduationDate=(Button) findViewById(R.id.BTNEduModifyEducateDate);

	    Intent intent=getIntent();
	    CvMainID=intent.getStringExtra("CvMainID");
	    CvEducationID=intent.getStringExtra("CvEducationID");
	    MajorSelect.setOnClickListener(MajorSelectOnClick);
	    Title.setText("教育背景修改");
	    // Runs before the Save listener is attached, but the spinners and date picker are wired
	    // only once loadSpinner runs, which for an existing entry waits for the fetch.
	    LoadDictionaryList();	   
	    Save.setOnClickListener(new View.OnClickListener()
	    {
			@Override
			public void onClick(View v) {
				GraduateCollage=ETGraduateCollage.getText().toString();
				MajorName=ETMajorName.getText().toString();
				// The first failing check shows its message and stops; the date and major checks
				// read the button captions, so they pass once a caption has been set by the
				// picker, the major result or the loaded record.
				if (GraduateCollage.equals(""))DialogAlert("毕业院校不能为空！");
				else if (GraduateCollage.length()>50)DialogAlert("毕业院校长度最大为50！");
				else if (GraduationDate.getText().toString().equals(""))DialogAlert("请设置毕业时间！");
				else if (MajorSelect.getText().toString().equals(""))DialogAlert("请选择一个专业！");
				else  if (MajorName.equals(""))DialogAlert("专业名称不能为空！");
				else new SaveEducation().execute();
				}
		});
	    Return.setOnClickListener(new View.OnClickListener()
	    {
			@Override
			public void onClick(View arg0) {
				finish();
				}
		});

	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data ){
		// Request code 1 matches the one used when starting ListMajorSelectActivity; the result
		// code is not checked, only whether an intent came back.
		switch(requestCode)
		{
		case 1:
			if(data!=null)
			{
				// The ID is kept for the save call, while the description only becomes the button
				// caption.
				dcMajorID=data.getStringExtra("MajorID");
				MajorSelect.setText(data.getStringExtra("Description"));
			}
			break;
		}
	}
	private View.OnClickListener MajorSelectOnClick=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(EducationModifyActivity.this,ListMajorSelectActivity.class);
			startActivityForResult(intent,1);	
		}};
    private void loadGraduationPicker(){
        GraduationPicker=new DatePickerDialog.OnDateSetListener(){
        	@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        		// Example: choosing July 2012 gives monthOfYear 6, so the caption is 2012年7月,
        		// GraduationMonth is 7 and Month is padded to "07", making Graduation "201207".
        		String Month=String.valueOf(monthOfYear+1);
        		GraduationDate.setText(String.valueOf(year)+"年"+String.valueOf(monthOfYear+1)+"月");
        		GraduationYear=year;
        		GraduationMonth=monthOfYear+1;
        		// Stored as yyyyMM
        		if (Month.length()==1)Month="0"+Month;
            	Graduation=String.valueOf(year)+Month;
			}};
        GraduationDate.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) {
	        // The dialog opens on day 1 of the stored year and month, so it reopens on the last
	        // choice or on the loaded or default date.
	        DatePickerDialog dpd = new DatePickerDialog(EducationModifyActivity.this, GraduationPicker ,
	          GraduationYear,GraduationMonth-1, 1 );
	        dpd.show();
			}
        });
    } 
	private void LoadDictionaryList(){
    	// Both lists keep the database order, and that order is what the spinner positions index
    	// into.
    	EduType=new DBManager(this).GetDictionaryList("dcEduType");
    	Education=new DBManager(this).GetDictionaryList("dcEducation");
    	// "0" means a new entry; otherwise the existing one is loaded first
    	if (CvEducationID.equals("0"))loadSpinner();	
    	else
    		new GetCvEducationInfo().execute();
    }    
    private void loadSpinner(){
    	List<String> EduTypeList=new ArrayList<String>();
	    // Spinner positions match list indexes, so a selected position maps straight back to the
	    // dictionary entry and its ID.
	    for (int i=0;i<EduType.size();i++)EduTypeList.add(EduType.get(i).getDescription());
	    ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,EduTypeList);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    EduTypeSelect.setAdapter(adapter);
	    EduTypeSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){     
	    	@Override
	    	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {    
	    		arg0.setVisibility(View.VISIBLE);
	    		EduTypeID=EduType.get(arg2).getID();
	    		}
	    	@Override
	    	public void onNothingSelected(AdapterView<?> arg0) {
	    		arg0.setVisibility(View.VISIBLE);}});
	    List<String> EducationList=new ArrayList<String>();
	    for (int i=0;i<Education.size();i++)EducationList.add(Education.get(i).getDescription());
	    ArrayAdapter<String> adapter2=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,EducationList);
	    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    EducationSelect.setAdapter(adapter2);
	    EducationSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
	    	@Override
	    	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	    		arg0.setVisibility(View.VISIBLE);
	    		DegreeID=Education.get(arg2).getID();
	    		}
	    	@Override
	    	public void onNothingSelected(AdapterView<?> arg0) {
	    		arg0.setVisibility(View.VISIBLE);}});
	   
	    if (!CvEducationID.equals("0")){
	    // A failed fetch shows a toast and closes the screen instead of showing an empty form for an
	    // existing ID.
	    if (cvEducation==null){
	    Toast toast = Toast.makeText(this,"获取数据失败",Toast.LENGTH_SHORT);
	    toast.show();
	    finish();
	    return;}
	    // Selection position is the type ID minus one, so ID 1 selects the first entry;
	    // cvEducation holds the fetched record here, which onPostExecute assigns before calling
	    // this method.
	    EduTypeSelect.setSelection(Integer.valueOf(cvEducation.getEduTypeID())-1,true);
	    int EducationSelectIndex=Integer.valueOf(cvEducation.getEducationID());
	    // Education ID 100 maps to the last entry of the list
	    if (EducationSelectIndex==100)EducationSelect.setSelection(EducationSelect.getCount()-1);
	    else EducationSelect.setSelection(EducationSelectIndex-1, true);
	    ETGraduateCollage.setText(cvEducation.getGraduateCollage());
	    ETMajorName.setText(cvEducation.getMajorName());
	    MajorSelect.setText(cvEducation.getMajor());
	    Graduation=cvEducation.getGraduation();
	    // The stored value is split as yyyyMM: "201207" gives year 2012 and month 7, shown as
	    // 2012年7月.
	    GraduationYear=Integer.valueOf(cvEducation.getGraduation().substring(0,4));
	    GraduationMonth=Integer.valueOf(cvEducation.getGraduation().substring(4));
	    GraduationDate.setText(String.valueOf(GraduationYear)+"年"+GraduationMonth+"月");
	    dcMajorID=cvEducation.getMajorID();
	    loadGraduationPicker();
	    }
	    else {
	    // A new entry starts the picker at January 2010 and preselects the sixth degree entry,
	    // index 5.
	    GraduationYear=2010;
	    GraduationMonth=1;
	    loadGraduationPicker();
	    EducationSelect.setSelection(5);}    
    }
	private void DialogAlert(String Message){
	      AlertDialog.Builder builder = new AlertDialog.Builder(this);
	      builder.setMessage(Message);
	      // Every validation message uses this dialog; it cannot be dismissed by tapping outside,
	      // only by its button.
	      builder.setTitle("修改失败！");
	      builder.setCancelable(false);
	      builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
	      @Override
		public void onClick(DialogInterface dialog, int which) {
	      	dialog.dismiss();
	      }});
	      builder.create().show();
	 }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE,Menu.FIRST, 5,"首页" ).setIcon(R.drawable.home);
		return true;}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{       switch (item.getItemId()){	        
	        case Menu.FIRST:
	        		Intent intent=new Intent(this,MainActivity.class);
	        		// FLAG_ACTIVITY_CLEAR_TOP makes an existing MainActivity in the task come to
	        		// the front and removes the activities above it.
	        		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        		startActivity(intent);
	                break;	        
	        }return false;}

 	private class GetCvEducationInfo extends AsyncTask<Void,Void,CvEducation>{
 		private boolean done=false;
		@Override
		protected CvEducation doInBackground(Void... params) {
			// The timer is started on the background thread before the network call, so the 35
			// second limit covers the whole request.
			cancelSelfWhenTimeOut();
			SharedPreferences setting = getSharedPreferences("settings",Activity.MODE_PRIVATE);
			// Missing preferences fall back to user ID 0 and code "0".
			int paMainID= setting.getInt("UserID", 0);
			String Code= setting.getString("Code","0");
			return new WebService().GetCvEducationByCvEducationID(CvEducationID,paMainID,Code);}
		@Override
	    protected void onPreExecute() {
	      // Stored in the activity's shared dialog field so that onPostExecute and the timeout can
	      // both dismiss it.
	      dialog = new ProgressDialog(EducationModifyActivity.this);
	      dialog.setTitle("请稍候……");
	      dialog.setMessage("正在加载信息……");
	      dialog.setCanceledOnTouchOutside(false);
	      dialog.show();
	      super.onPreExecute();}
		// Cancels the task and shows a toast if it has not finished in time
		private void cancelSelfWhenTimeOut(){
			Timer timer=new Timer();
			timer.schedule(new TimerTask(){
			@Override
			public void run() {
			// done is set only in onPostExecute, so the timeout acts whenever the result has not
			// yet reached the UI thread.
			if (!done){
			GetCvEducationInfo.this.cancel(true);
			Looper.prepare();
			dialog.dismiss();
			Toast toast = Toast.makeText(EducationModifyActivity.this,"连接超时！请检查网络",Toast.LENGTH_SHORT);
			toast.show();
			Looper.loop();
			}			
			}}, 35000);		
		}
	    @Override
	    protected void onPostExecute(CvEducation result) {
	      dialog.dismiss();
	      cvEducation=result;
	      // done is set after the spinners are filled, once the result is stored.
	      done=true;
	      loadSpinner();
	      super.onPostExecute(result);}
		
 	}
 	private class SaveEducation extends AsyncTask<Void,Void,String>{
 		private boolean done=false;
		@Override
		protected String doInBackground(Void... params) {
			// The save task gets a shorter limit than the fetch, 20 seconds.
			cancelSelfWhenTimeOut();
			SharedPreferences settings=getSharedPreferences("settings",Activity.MODE_PRIVATE);
			String PaMainID=String.valueOf(settings.getInt("UserID", 0));
			String Code= settings.getString("Code","0");
			// Sends the values captured by the Save click along with the user ID and code from
			// preferences, and the entry's own ID, so "0" for a new entry.
			return new WebService().SaveCvEducation(
					CvEducationID, 
					CvMainID, 
					PaMainID, 
					GraduateCollage, 
					Graduation.replace("年","").replace("月",""),	
					dcMajorID, 
					MajorName, 
					DegreeID, 
					EduTypeID,Code);
			}
		@Override
	    protected void onPreExecute() {
	      dialog = new ProgressDialog(EducationModifyActivity.this);
	      dialog.setTitle("请稍候……");
	      dialog.setMessage("正在保存信息……");
	      dialog.setCanceledOnTouchOutside(false);
	      dialog.show();
	      super.onPreExecute();}
		// Cancels the task and shows a toast if it has not finished in time
		private void cancelSelfWhenTimeOut(){
			Timer timer=new Timer();
			timer.schedule(new TimerTask(){
				@Override
				public void run() {
				if (!done){
				SaveEducation.this.cancel(true);
				Looper.prepare();
				dialog.dismiss();
				Toast toast = Toast.makeText(EducationModifyActivity.this,"连接超时！请检查网络",Toast.LENGTH_SHORT);
				toast.show();
				Looper.loop();}			
				}}, 20000);		
		}
	    @Override
	    protected void onPostExecute(String result) {
	      super.onPostExecute(result);
	      dialog.dismiss();
	      done=true;
	      // The service answers the entry's ID when it saved and 0 when it refused; WebService gives
	      // 网络错误 or 未知错误！ when the call failed. Only a save closes the screen.
	      if (!result.matches("[1-9][0-9]*")){
	      Toast toast = Toast.makeText(EducationModifyActivity.this,"保存失败！",Toast.LENGTH_SHORT);
	      toast.show();
	      return;}
	      Toast toast = Toast.makeText(EducationModifyActivity.this,"保存成功！",Toast.LENGTH_SHORT);
	      toast.show();
	      finish();}
		
 	}
}
