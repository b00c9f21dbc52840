/*
 * Edits one work-experience entry of a CV, either a new one or an existing one, and sends it to a
 * web service. The dictionary lists for the two spinners are read from the local database first.
 * When the entry already exists, a background task fetches it and then fills the spinners. For a
 * new entry the spinners are filled directly, and in both cases the form then gets its default
 * values and date listeners. Industry and job type are picked in child activities and returned
 * through onActivityResult, and the Save button checks the fields before a second background task
 * posts them.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.DBManager;
import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.CvExperience;
import com.example.androidproject51rc.bean.Dictionary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ExperienceModifyActivity extends Activity{
	
	/**
	 * These lists are index-aligned with the adapters built in loadSpinner, so a spinner position
	 * maps directly to the dictionary entry whose ID is stored.
	 */
	private List<Dictionary> dcCompanySize;
	private List<Dictionary> dcLowerNum;
	/**
	 * Set only by GetCvExperienceInfo.onPostExecute, and null for a new entry or when the fetch
	 * returned nothing.
	 */
	private CvExperience cvExperience;
	private Button Return, Save;
	private TextView Title;
	private Spinner CompanySizeSelect, LowerNumSelect;
	private EditText ETCompanyName, ETJobName, ETDescription;
	private Button BTNIndustrySelect, BTNJobTypeSelect, BTNBeginDate, BTNEndDate;
	/**
	 * These fields hold the form state sent by SaveExperience. IndustryID and JobTypeID stay null
	 * until a child activity returns a choice or an existing record supplies them.
	 */
	private String BeginDate, EndDate, JobTypeID, IndustryID, CompanyName, JobName, Description, CvExperienceID, CvMainID, CompanySizeID, LowNumID;
	/**
	 * Month fields are 1-based, unlike the 0-based months of DatePicker and Calendar. They serve
	 * both as the picker's start position and as the bounds the two date listeners check against
	 * each other.
	 */
	private int BeginDateYear, EndDateYear, BeginDateMonth, EndDateMonth;
	private DatePickerDialog.OnDateSetListener BeginDatePicker, EndDatePicker;
	private AlertDialog dialog;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        // The custom-title feature must be requested before setContentView, and the title layout
        // can only be installed after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);  
		setContentView(R.layout.activity_experience_modify); 
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_modify);
		
		Title = (TextView) findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		Save = (Button) findViewById(R.id.Save);
		CompanySizeSelect = (Spinner)this.findViewById(R.id.SPNExModifyCompanySize);
		LowerNumSelect = (Spinner)this.findViewById(R.id.SPNExModifyLowerNumber);
		ETCompanyName = (EditText) this.findViewById(R.id.ETExModifyCompanyName);
		ETJobName = (EditText) this.findViewById(R.id.ETExModifyJobName);
		ETDescription = (EditText) this.findViewById(R.id.ETExModifyDescription);
		BTNIndustrySelect = (Button)this.findViewById(R.id.BTNExModifyIndustrySelect);
		BTNJobTypeSelect = (Button)this.findViewById(R.id.BTNExModifyJobTypeSelect);
		BTNBeginDate = (Button)this.findViewById(R.id.BTNExModifyBeginDate);
		BTNEndDate = (Button)this.findViewById(R.id.BTNExModifyEndDate);
		
		Intent intent = getIntent();
		// CvExperienceID must be present, because LoadDictionaryList calls equals on it.
		CvMainID = intent.getStringExtra("CvMainID");
		CvExperienceID = intent.getStringExtra("CvExperienceID");

        BTNIndustrySelect.setOnClickListener(IndstrySelectOnClick);
        BTNJobTypeSelect.setOnClickListener(JobTypeSelectOnClick);
		Title.setText("工作经历修改");
		
        // Runs after all views are bound, since the chain it starts ends in setSelection and
        // setText calls on them.
        LoadDictionaryList();
        
        Save.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				CompanyName = ETCompanyName.getText().toString();
				JobName = ETJobName.getText().toString();
				Description = ETDescription.getText().toString();

		    	// Checks stop at the first failure, so the user sees one message at a time, in
		    	// form order.
		    	if(CompanyName.equals("")){
		    		DialogAlert("公司名称不能为空！");
		    	}
		    	else if(IndustryID == null){
		    		DialogAlert("请选择所属行业！");
		    	}
		    	else if(JobName.equals("")){
		    		DialogAlert("职位名称不能为空！");
		    	}
		    	else if(JobTypeID == null){
		    		DialogAlert("请选择职位类别！");
		    	}
		    	else if(Description.equals("")){
		    		DialogAlert("请填写工作描述！");
		    	}
		    	else if(Description.length()<20){
		    		DialogAlert("工作描述不能少于20个字符！");
		    	}
		    	else if(BeginDate == null){
		    		DialogAlert("请设置入职时间！");
		    	}
		    	else if(EndDate == null){
		    		DialogAlert("请设置离职时间！");
		    	}
		    	else{
		    		// A new task instance is needed on every click, because an AsyncTask can run
		    		// only once.
		    		new SaveExperience().execute();
		    	}
			}
			
	    });

        Return.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0)
			{
		        finish();
			}
	    });
     
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request codes 1 and 2 match the two select listeners. When data is null, for example
		// when the child was closed without a choice, the previous selection and button text stay
		// unchanged.
		switch (requestCode)
		{
	        case 1:
		        if (data != null)
		        {
		        	IndustryID = data.getStringExtra("IndustryID");
			        BTNIndustrySelect.setText(data.getStringExtra("Description"));
		        }
		        break;
	        case 2:
	        	if (data != null)
		        {
		        	JobTypeID = data.getStringExtra("JobTypeID");
			        BTNJobTypeSelect.setText(data.getStringExtra("Description"));
		        }
	        	break;
        }
	}
	
	/**
	 * Opens the industry list in selection mode; the result comes back under request code 1.
	 */
	private OnClickListener IndstrySelectOnClick = new OnClickListener()	
    { 	
        public void onClick(View v)
        {
            Intent intent = new Intent(ExperienceModifyActivity.this, ListIndustrySelectActivity.class);
            intent.putExtra("Type", "Select");
            startActivityForResult(intent, 1);
        }
    };
	
	/**
	 * Opens the job-type list in selection mode; the result comes back under request code 2.
	 */
	private OnClickListener JobTypeSelectOnClick = new OnClickListener()	
    { 	
        public void onClick(View v)
        {
            Intent intent = new Intent(ExperienceModifyActivity.this, ListJobTypeSelectActivity.class);
            intent.putExtra("Type", "Select");
            intent.putExtra("From", "Select");
            startActivityForResult(intent, 2);
        }
    };
    
    private void LoadDictionaryList(){
    	
    	// Both lists are read synchronously on the UI thread before any network call starts.
    	dcCompanySize = new DBManager(this).GetDictionaryList("dcCompanySize");
    	dcLowerNum = new DBManager(this).GetDictionaryList("dcLowerNumber");
    	
    	// "0" means a new entry; otherwise the existing record is fetched first
    	if(!CvExperienceID.equals("0")){
    		new GetCvExperienceInfo().execute();
    	}
    	else{
    		loadSpinner();
    	}
    }
    
    /**
     * Builds both spinner adapters and hooks their selection listeners, then continues with
     * loadDefaultInfo. It is reached either directly or from the fetch task, so the form is never
     * filled before the record arrives.
     */
    private void loadSpinner(){
    	
    	List<String> CompanySizeList = new ArrayList<String>();
        
        for(int i=0; i<dcCompanySize.size(); i++){
        	CompanySizeList.add(dcCompanySize.get(i).getDescription());
        }
        
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, CompanySizeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        CompanySizeSelect.setAdapter(adapter);
        CompanySizeSelect.setOnItemSelectedListener(new OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> arg0, View arg1,
        int arg2, long arg3) {
        	arg0.setVisibility(View.VISIBLE);
        	// The selected position indexes the same list the adapter was built from, so position
        	// 2 stores the ID of the third dictionary entry.
        	CompanySizeID = dcCompanySize.get(arg2).getID();
        }

        public void onNothingSelected(AdapterView<?> arg0) {
        	arg0.setVisibility(View.VISIBLE);
        }
        });
        
        List<String> LowerNumList = new ArrayList<String>();
        
        for(int i=0; i<dcLowerNum.size(); i++){
        	LowerNumList.add(dcLowerNum.get(i).getDescription());
        }
        
    	ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, LowerNumList);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        LowerNumSelect.setAdapter(adapter1);
        LowerNumSelect.setOnItemSelectedListener(new OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> arg0, View arg1,
        int arg2, long arg3) {
        	arg0.setVisibility(View.VISIBLE);
        	LowNumID = dcLowerNum.get(arg2).getID();
        }

        public void onNothingSelected(AdapterView<?> arg0) {
        	arg0.setVisibility(View.VISIBLE);
        }
        });
        
        // Called last so the adapters exist before loadDefaultInfo calls setSelection on them.
        loadDefaultInfo();
    }
    
    private void loadDefaultInfo(){
    	// For a new entry, the begin picker opens at January 2000 and the end picker at the current
    	// month, which bounds the begin date until an end date is chosen.
    	Calendar calendar = Calendar.getInstance();
    	BeginDateYear = 2000;
        BeginDateMonth = 1;
        EndDateYear = calendar.get(Calendar.YEAR);
        EndDateMonth = calendar.get(Calendar.MONTH) + 1;
        if(!CvExperienceID.equals("0")){
    		// A failed fetch shows a toast and closes the screen instead of showing an empty form
    		// for an existing ID.
    		if(cvExperience == null){
    			Toast toast = Toast.makeText(this,"获取数据失败", Toast.LENGTH_SHORT);
    			toast.show();
    			this.finish();
    			return;
    		}
    		JobTypeID = cvExperience.getJobTypeID();
    		IndustryID = cvExperience.getIndustryID();
    		CompanySizeID = cvExperience.getCompanySizeID();
    		LowNumID = cvExperience.getLowerNumID();
    		
    		// The position is the stored ID minus one, so a CompanySizeID of "3" selects the third
    		// entry. The true flag animates the change and fires the selection listener.
    		CompanySizeSelect.setSelection(Integer.valueOf(cvExperience.getCompanySizeID())-1, true);
    		LowerNumSelect.setSelection(Integer.valueOf(cvExperience.getLowerNumID())-1, true);
    		ETCompanyName.setText(cvExperience.getCompanyName());
    		ETJobName.setText(cvExperience.getJobName());
    		ETDescription.setText(cvExperience.getDescription());
    		
    		// dates are stored as yyyyMM
    		BeginDate = cvExperience.getBeginDate();
    		// For example, "201003" gives year 2010 and month 3, because substring(4) keeps
    		// everything after the year.
    		BeginDateYear = Integer.valueOf(BeginDate.substring(0,4));
    		BeginDateMonth = Integer.valueOf(BeginDate.substring(4));
    		BTNBeginDate.setText(BeginDateYear+"年"+BeginDateMonth+"月");
    		EndDate = cvExperience.getEndDate();
    		EndDateYear = Integer.valueOf(EndDate.substring(0,4));
    		EndDateMonth = Integer.valueOf(EndDate.substring(4));
    		// year 9999 marks a job that is still ongoing
    		if(EndDateYear==9999){
    			BTNEndDate.setText("至今");
    			// The picker start and the begin-date bound use the current month. Time.month is
    			// 0-based, hence the +1.
    			Time t = new Time("GMT+8");
                t.setToNow(); 
    			EndDateYear=t.year;
    			EndDateMonth=t.month + 1;
    		}
    		else{
    			BTNEndDate.setText(EndDateYear+"年"+EndDateMonth+"月");
    		}
    		BTNIndustrySelect.setText(cvExperience.getIndustry());
    		BTNJobTypeSelect.setText(cvExperience.getJobType());
    		
    	}
    	
    	
    	// The begin date must be no later than the current month and no later than the end month.
    	// Only when both hold are the button, the bounds and BeginDate updated; otherwise a toast
    	// is shown and the old value is kept.
    	BeginDatePicker = new DatePickerDialog.OnDateSetListener(){
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				Calendar calendar = Calendar.getInstance();
				
				// The year/month test passes for an earlier year, or for the same year with a
				// month not past the current one. With now being June of a year, picking July of
				// that year is rejected.
				if(year <= calendar.get(Calendar.YEAR) && (year != calendar.get(Calendar.YEAR) || monthOfYear + 1 <= calendar.get(Calendar.MONTH) + 1)){
					if(year <= EndDateYear && (year != EndDateYear || monthOfYear + 1 <= EndDateMonth)){
						BTNBeginDate.setText(year+"\u5E74"+(monthOfYear+1)+"\u6708");
						
						// Pads the month to two digits, so March 2010 becomes "201003", matching
						// the yyyyMM form parsed in loadDefaultInfo.
						String Month=String.valueOf(monthOfYear+1);
						if(Month.length()==1){
							Month="0"+Month;
						}
						BeginDateYear = year;
						BeginDateMonth = monthOfYear + 1;
						BeginDate =String.valueOf(year)+Month;
					}
					else{
						Toast toast = Toast.makeText(ExperienceModifyActivity.this,"入职时间不能晚于离职时间！", Toast.LENGTH_SHORT);
						toast.show();
					}
				}
				else{
					Toast toast = Toast.makeText(ExperienceModifyActivity.this,"入职时间不能晚于当前时间！", Toast.LENGTH_SHORT);
					toast.show();
				}
			}
			
		};
		
		// Mirrors BeginDatePicker. The end date must not be after the current month and must not
		// be before the begin month.
		EndDatePicker = new DatePickerDialog.OnDateSetListener(){

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				Calendar calendar = Calendar.getInstance();
				
				if(year <= calendar.get(Calendar.YEAR) && (year != calendar.get(Calendar.YEAR) || monthOfYear + 1 <= calendar.get(Calendar.MONTH) + 1)){
					// With the begin date at March 2010, picking February 2010 is rejected, while
					// March 2010 itself is accepted.
					if(year >= BeginDateYear && (year != BeginDateYear || monthOfYear + 1 >= BeginDateMonth)){
						BTNEndDate.setText(year+"\u5E74"+(monthOfYear+1)+"\u6708");
						
						String Month=String.valueOf(monthOfYear+1);
						if(Month.length()==1){
							Month="0"+Month;
						}
						EndDateYear = year;
						EndDateMonth = monthOfYear + 1;
						EndDate = String.valueOf(year)+Month;
					}
					else{
						Toast toast = Toast.makeText(ExperienceModifyActivity.this,"离职时间不能早于入职时间！", Toast.LENGTH_SHORT);
						toast.show();
					}
				}
				else{
					Toast toast = Toast.makeText(ExperienceModifyActivity.this,"离职时间不能晚于当前时间！", Toast.LENGTH_SHORT);
					toast.show();
				}
			}
			
		};
    	
    	BTNBeginDate.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {

				// The stored month is 1-based, so it is turned back into the 0-based month
				// DatePickerDialog expects. The day is fixed at 1 because only year and month are
				// used.
				new DatePickerDialog(ExperienceModifyActivity.this, 
						BeginDatePicker,
						BeginDateYear, BeginDateMonth - 1,1).show();
			}
			});
    	
    	BTNEndDate.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {

				new DatePickerDialog(ExperienceModifyActivity.this, 
						EndDatePicker,
						EndDateYear, EndDateMonth - 1,1).show();
			}
			});
    			
    }
    
    /**
     * Shows a validation message in a dialog that can only be closed with its single button.
     */
    private void DialogAlert(String Message){
    
	  Builder builder = new Builder(this);   
	  builder.setMessage(Message);   
	  builder.setTitle("修改失败！");   
	  builder.setCancelable(false);
	  builder.setPositiveButton("确认",new DialogInterface.OnClickListener()      
	  {       
		  public void onClick(DialogInterface dialog, int which)      
		  {       
		       dialog.dismiss();   
		  }   
	  });   
	  builder.create().show();
    }
    
    /**
     * Loads the existing entry off the UI thread and hands it to loadSpinner. The done flag tells
     * the timeout timer whether the result already arrived.
     */
    private class GetCvExperienceInfo extends AsyncTask<Void,Void,CvExperience>{
		private boolean done = false;
		@Override
		protected CvExperience doInBackground(Void... params) {
			cancelSelfWhenTimeOut();
			// The user ID and code saved in shared preferences identify the caller to the service,
			// defaulting to 0 and "0".
			SharedPreferences setting = getSharedPreferences("settings",Activity.MODE_PRIVATE);
			int paMainID = setting.getInt("UserID", 0);
			String Code = setting.getString("Code", "0");
			WebService serv = new WebService();
			return serv.GetCvExperienceByCvExperienceID(CvExperienceID, paMainID,Code);
		}

		@Override
		protected void onPreExecute() {
			// The progress dialog is stored in the activity field so the timeout task and
			// onPostExecute can dismiss it.
			dialog = new ProgressDialog(ExperienceModifyActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("正在加载信息……");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		    super.onPreExecute();
		}
		
		// cancels the task and notifies the user if it has not finished in time
		private void cancelSelfWhenTimeOut() {
			Timer timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					
					if (!done) {
						GetCvExperienceInfo.this.cancel(true);
						Looper.prepare();
						dialog.dismiss();
						Toast toast = Toast.makeText(ExperienceModifyActivity.this,"连接超时！请检查网络", Toast.LENGTH_SHORT);
						toast.show();
						Looper.loop();
					}
				}
			};
			// The timeout fires once, 35 seconds after doInBackground starts.
			timer.schedule(task, 35000);
		}

		@Override
		protected void onPostExecute(CvExperience result) {           
			dialog.dismiss();
			// The record is stored before loadSpinner runs, because loadDefaultInfo reads the
			// cvExperience field.
			cvExperience = result;
			done = true;
			loadSpinner();
			super.onPostExecute(result);
		}		
	}
    
    /**
     * Posts the validated form fields and closes the activity once the service has saved them. It
     * uses the same timeout pattern as the fetch task.
     */
    private class SaveExperience extends AsyncTask<Void, Void, String>{
		private boolean done = false;
		@Override
		protected String doInBackground(Void... params) {
			cancelSelfWhenTimeOut();
			
			SharedPreferences settings = getSharedPreferences("settings",Activity.MODE_PRIVATE);
        	String PaMainID = String.valueOf(settings.getInt("UserID", 0));
        	String Code = settings.getString("Code", "0");
        	
			WebService serv = new WebService();
			// CvExperienceID "0" is passed through unchanged for a new entry. Dates are sent with
			// any 年 or 月 characters removed, leaving digits only.
			return serv.SaveCvExperience(CvExperienceID, CvMainID, PaMainID, CompanyName, 
					IndustryID, CompanySizeID, JobTypeID, JobName, BeginDate.replace("年", "").replace("月", ""),
					EndDate.replace("年", "").replace("月", ""), LowNumID, Description, Code);
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(ExperienceModifyActivity.this);
			dialog.setTitle("请稍候……");
			dialog.setMessage("正在保存信息……");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		    super.onPreExecute();
		}
		
		// cancels the task and notifies the user if it has not finished in time
		private void cancelSelfWhenTimeOut() {
			Timer timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					if (!done) {
						SaveExperience.this.cancel(true);
						Looper.prepare(); 
						dialog.dismiss();
						Toast toast = Toast.makeText(ExperienceModifyActivity.this,"连接超时！请检查网络", Toast.LENGTH_SHORT);
						toast.show();
						Looper.loop();
					}
				}
			};
			// The save timeout is shorter than the load timeout, firing after 20 seconds.
			timer.schedule(task, 20000);
		}

		@Override
		protected void onPostExecute(String result) {             
			super.onPostExecute(result);
			dialog.dismiss();
			// Marks completion so a later timer run does nothing.
			done = true;
			// The service answers the entry's ID when it saved and 0 when it refused; WebService
			// gives 网络错误 or 未知错误！ when the call failed. A failed save keeps the form open.
			if(!result.matches("[1-9][0-9]*")){
				Toast toast = Toast.makeText(ExperienceModifyActivity.this,"保存失败！", Toast.LENGTH_SHORT);
				toast.show();
				return;
			}
			Toast toast = Toast.makeText(ExperienceModifyActivity.this,"保存成功！", Toast.LENGTH_SHORT);
			toast.show();
			finish();
		}
	}
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		menu.add(Menu.NONE, Menu.FIRST, 5, "首页").setIcon(R.drawable.home);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case Menu.FIRST:
				Intent intent = new Intent(this, MainActivity.class);
			    // CLEAR_TOP reuses an existing MainActivity in the task and removes the activities
			    // above it, including this one.
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(intent);
				break;
		}
		// Returns false even after handling the home item, so the item is not reported as consumed.
		return false;
	}
    
}
