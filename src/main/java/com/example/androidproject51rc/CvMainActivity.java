/*
 * Shows a read-only résumé preview for the CvMainID passed in the launching intent, with a button
 * to open an editor for each section. onCreate wires the buttons and starts LoadArrayListThread,
 * which fetches the résumé on a background thread through WebService.GetCvInfo and hands a
 * one-element list holding a map to LoadCvMain on the UI thread. LoadCvMain turns each section
 * into label/value string pairs and inflates one row per pair into that section's LinearLayout
 * through MyAdapter. The edit listeners read the paData, cvData and jobIntention fields that
 * LoadCvMain stores, and onResume clears all rows and fetches again after returning from an
 * editor.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.CvData;
import com.example.androidproject51rc.bean.CvEducation;
import com.example.androidproject51rc.bean.CvExperience;
import com.example.androidproject51rc.bean.JobIntention;
import com.example.androidproject51rc.bean.PaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CvMainActivity extends Activity 
{
	private TextView Title;
	private Button Return;
	private ImageButton ModifyPaData,ModifyCvData,ModifyCvEducation,ModifyCvExperience,ModifyJobIntention;
	
	/**
	 * Defaults to 0 when the intent has no "CvMainID" extra; it is sent as a String to every
	 * editor and to GetCvInfo.
	 */
	private int CvMainID;
	/**
	 * Holds the ProgressDialog created in onPreExecute, kept as a field so onPostExecute can
	 * dismiss it.
	 */
	private AlertDialog dialog;
	
	private LinearLayout layoutPaData,layoutCvEducation,layoutCvExperience,layoutCvData,layoutJobIntention;
	private PaData paData;
	private CvData cvData;
	private JobIntention jobIntention;
	/**
	 * Set to the background task's result; LoadCvMain reads only element 0, and onResume removes
	 * that element before fetching again.
	 */
	private ArrayList<HashMap<String, Object>> CvMainListAll;
	/**
	 * Tells the onResume that directly follows onCreate, whose load is already running, apart from
	 * later resumes after an editor closes.
	 */
	private Boolean isFirstIn = true;
	
	//——————————————————————InitialThing——————————————————————//
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, and the custom title layout
		// is applied right after it, so Title and Return below are found in title_normal.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_cv_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_normal);
		
		Title = (TextView) findViewById(R.id.Title);
		Return = (Button) findViewById(R.id.Return);
		
		ModifyPaData = (ImageButton) findViewById(R.id.btnModifyPaData);
		ModifyCvData = (ImageButton) findViewById(R.id.btnModifyCvData);
		ModifyCvEducation = (ImageButton) findViewById(R.id.btnModifyCvEducation);
		ModifyCvExperience = (ImageButton) findViewById(R.id.btnModifyCvExperience);
		ModifyJobIntention = (ImageButton) findViewById(R.id.btnModifyJobIntention);
		
		ModifyPaData.setOnClickListener(ModifyPaDataOnClick);
		ModifyCvData.setOnClickListener(ModifyCvDataOnClick);
		ModifyCvEducation.setOnClickListener(ModifyCvEducationOnClick);
		ModifyCvExperience.setOnClickListener(ModifyCvExperienceOnClick);
		ModifyJobIntention.setOnClickListener(ModifyJobIntentionOnClick);
		
		Intent CvMainIntent = getIntent();
		// Must be read before LoadArrayListThread, because the background task reads this field
		// when it builds the request.
		CvMainID = CvMainIntent.getIntExtra("CvMainID", 0);
		// The section layouts and the paData, cvData and jobIntention fields stay null until
		// onPostExecute runs LoadCvMain.
		LoadArrayListThread();
		
		Title.setText("简历预览");
		Return.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				finish();
			}
		});
	}
	
	    //——————————————————————ModifyPaData——————————————————————//
		private View.OnClickListener ModifyPaDataOnClick = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Both the display text and the ID of the places and the career status are sent,
				// so the editor can show the current text and keep the selected codes. Until the
				// CV has loaded there is nothing to edit.
				if (paData == null) return;
				Intent intent = new Intent(CvMainActivity.this,PaDataModifyActivity.class);
				
				//Intent传输所有简历基本信息资料
				intent.putExtra("Name",paData.getName());
				intent.putExtra("Gender",paData.getGender());
				intent.putExtra("Birthday",paData.getBirthDay());
		        intent.putExtra("LivePlace",paData.getLivePlace());
		        intent.putExtra("AccountPlace",paData.getAccountPlace());
		        intent.putExtra("GrowPlace", paData.getGrowPlace());
		        intent.putExtra("Mobile",paData.getMobile());
		        intent.putExtra("LivePlaceID",paData.getLivePlaceID());
		        intent.putExtra("AccountPlaceID",paData.getAccountPlaceID());
		        intent.putExtra("GrowPlaceID", paData.getGrowPlaceID());
		        intent.putExtra("CvMainID", String.valueOf(CvMainID));
		        intent.putExtra("CareerStatus",paData.getCareerStatus());
		        intent.putExtra("CareerStatusID",paData.getDcCareerStatusID());
		        intent.putExtra("PhotoProcessed",paData.getPhotoProcessed());
		        intent.putExtra("HasPhoto", paData.getHasPhoto());

				//启动Activity
				startActivity(intent);
			}
		};

		//——————————————————————ModifyCvEducation——————————————————————//
		private View.OnClickListener ModifyCvEducationOnClick = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Education and experience both open ModifyListActivity; the "Type" extra selects
				// the section, and only the résumé ID is passed.
				Intent intent = new Intent(CvMainActivity.this,ModifyListActivity.class);
				
				//Intent传输简历教育经历资料
				intent.putExtra("Type", "CvEducation");
				intent.putExtra("CvMainID", String.valueOf(CvMainID));
				
			    //启动Activity	
				startActivity(intent);
			}
		};

		//——————————————————————ModifyCvExperience——————————————————————//
		private View.OnClickListener ModifyCvExperienceOnClick = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(CvMainActivity.this,ModifyListActivity.class);
				
				//Intent传输简历工作经历资料
				intent.putExtra("Type", "CvExperience");
				intent.putExtra("CvMainID", String.valueOf(CvMainID));
				
			    //启动Activity	
				startActivity(intent);
			}
		};
		
		//——————————————————————ModifyCvData——————————————————————//
		private View.OnClickListener ModifyCvDataOnClick = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Only the Speciality text and the résumé ID are passed to the skills editor.
				if (cvData == null) return;
				Intent intent = new Intent(CvMainActivity.this,CvDataModifyActivity.class);
				
				//Intent传输工作能力资料
				intent.putExtra("CvMainID", String.valueOf(CvMainID));
				intent.putExtra("Speciality", cvData.getSpeciality());
				
			    //启动Activity	
				startActivity(intent);
			}
		};
		
		//——————————————————————ModifyJobIntention——————————————————————//
		private View.OnClickListener ModifyJobIntentionOnClick = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Each job-intention field is sent both as its ID and as its display text,
				// matching the pairs the editor receives.
				if (jobIntention == null) return;
				Intent intent = new Intent(CvMainActivity.this,JobIntentionModifyActivity.class);
				
				//Intent传输求职意向所有资料
				intent.putExtra("DcSalaryID", jobIntention.getDcSalaryID());
				intent.putExtra("EmployTypeID", jobIntention.getEmployTypeID());
				intent.putExtra("JobRegionID", jobIntention.getJobRegionID());
				intent.putExtra("IsNegotiable", jobIntention.getIsNegotiable());
				intent.putExtra("JobTypeID", jobIntention.getJobTypeID());
				intent.putExtra("RelatedWorkYearsID", jobIntention.getRelatedWorkYearsID());
			    intent.putExtra("CvMainID", String.valueOf(CvMainID));
				intent.putExtra("EmployType", jobIntention.getEmployType());
				intent.putExtra("JobPlace", jobIntention.getJobPlace());
				intent.putExtra("JobType", jobIntention.getJobType());
				intent.putExtra("RelatedWorkYears", jobIntention.getRelatedWorkYears());
				intent.putExtra("Salary", jobIntention.getSalary());

			    //启动Activity	
	     		startActivity(intent);
			}
		};
		
	//—————ListThing,Thread————————————					  
    private void LoadArrayListThread()
    {
        // The raw ArrayList result type is what onPostExecute receives and assigns to
        // CvMainListAll.
        new AsyncTask<Void,Void,ArrayList>()
        {
        protected ArrayList doInBackground(Void... params) 
        {//异步Start,新线程中进行网络访问
 
          //ListThing,in Childs Thread.
          ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
         
          //网络访问Thing,in Childs Thread.
          SharedPreferences setting = getSharedPreferences("settings",MODE_PRIVATE);
          int paMainID = setting.getInt("UserID",0);
          String Code = setting.getString("Code","0");
          // The map from GetCvInfo is added as is, so a null map ends up as element 0 and is
          // handled in LoadCvMain.
          listItem.add(new WebService().GetCvInfo(String.valueOf(CvMainID),String.valueOf(paMainID),Code));
          
          //return数据到Post线程中
          return listItem;
        }
            
        protected void onPreExecute()
        {//异步Start,onCreate线程中进行dialog的构建启动
         // Runs on the UI thread before doInBackground starts; touching outside the dialog does
         // not close it.
         dialog = new ProgressDialog(CvMainActivity.this);
         dialog.setTitle("请稍候……");
         dialog.setMessage("正在获取简历……");
         dialog.setCanceledOnTouchOutside(false);
         dialog.show();
         super.onPreExecute();
        }

        protected void onPostExecute(ArrayList Result)
        {//异步结束,onCreate线程中进行Toast或者replaceAdapter
         // Dismissed first so the dialog closes on both branches below.
         dialog.dismiss();
         	
         if(Result==null)
         {
           Toast toast = Toast.makeText(CvMainActivity.this, "该信息为空，或者网络链接错误！", Toast.LENGTH_SHORT);
           toast.show();
         }
         else
         {
           // Stored in the field so that onResume can remove the old entry before the next fetch.
           CvMainListAll = Result;
           LoadCvMain();
          
           super.onPostExecute(Result);
         }
        }
            
        }.execute();
    }
    
	//————————————————————CvMain————————————————————//
	private void LoadCvMain()
	{
		// Element 0 is the map returned by GetCvInfo; when it is null, the else branch shows a
		// toast and closes the activity.
		HashMap<String, Object> map = CvMainListAll.get(0);
		
		if(map!=null)
		{
		//Get Data(PaData,CvEducation,CvExperience,CvData,JobIntention)
		paData = (PaData) map.get("PaData");
		@SuppressWarnings("unchecked")
		List<CvEducation> listCvEducation = (List<CvEducation>) map.get("CvEducation");
		@SuppressWarnings("unchecked")
		List<CvExperience> listCvExperience = (List<CvExperience>) map.get("CvExperience");
		cvData = (CvData) map.get("CvData");
		jobIntention = (JobIntention) map.get("JobIntention");
	    
        //LoadData to Adapter
		String[][] strPaData = new String[][]
		   {
			  new String[]{"姓名",paData.getName()},
			  new String[]{"性别",paData.getGender()},
			  new String[]{"出生年月",paData.getBirthDay()},
			  new String[]{"现居住于",paData.getLivePlace()},
			  new String[]{"户口所在地",paData.getAccountPlace()},
			  new String[]{"我成长在",paData.getGrowPlace()},
			  new String[]{"手机号码",paData.getMobile()},
			  new String[]{"电子邮箱",paData.getEmail()},
			  new String[]{"求职状态",paData.getCareerStatus()}
		   };
		
		ArrayList<String[]> strCvEducationList = new ArrayList<String[]>();
		int CvEducationSize;int CvEducationRows;
		if(listCvEducation!=null)
		{
			CvEducationSize = listCvEducation.size();
			// Each education entry becomes six rows in one flat table, so two entries give 12
			// rows.
			CvEducationRows = (listCvEducation.size()*6);
		}
		else{CvEducationSize = 0;CvEducationRows = 0;}
		// A null or empty list gives zero rows and an empty section.
		String[][] strCvEducation = new String[CvEducationRows][2];
		for(int i=0;i<CvEducationSize;i++)
		{
			String[][] strCvEducationTemp = new String[][]
		    {
			  new String[]{"学校",listCvEducation.get(i).getGraduateCollage()},
			  new String[]{"毕业时间",listCvEducation.get(i).getGraduation()},
			  new String[]{"学历",listCvEducation.get(i).getEducation()},
			  new String[]{"学历类型",listCvEducation.get(i).getEduTypeName()},
			  new String[]{"专业",listCvEducation.get(i).getMajor()},
			  new String[]{"专业名称",listCvEducation.get(i).getMajorName()}
		    };
			for(int j=0;j<strCvEducationTemp.length;j++)
			{
				// Entry i fills rows i*6 to i*6+5; for the second entry (i=1), rows 6 to 11.
				strCvEducation[i*6 + j][0] = strCvEducationTemp[j][0];
				strCvEducation[i*6 + j][1] = strCvEducationTemp[j][1];
			}
		}
		
		ArrayList<String[]> strCvExperienceList = new ArrayList<String[]>();
		int CvExperienceSize;int CvExperienceRows;
		if(listCvExperience!=null)
		{
			CvExperienceSize = listCvExperience.size();
			// Each experience entry becomes nine rows, so three entries give 27 rows, and entry 2
			// fills rows 18 to 26.
			CvExperienceRows = (listCvExperience.size()*9);
		}
		else{CvExperienceSize = 0;CvExperienceRows = 0;}
		String[][] strCvExperience = new String[CvExperienceRows][2];
		for(int i=0;i<CvExperienceSize;i++)
		{
			String[][] strCvExperienceTemp = new String[][]
			{
			   new String[]{"公司名称",listCvExperience.get(i).getCompanyName()},
			   new String[]{"所属行业",listCvExperience.get(i).getIndustry()},
			   new String[]{"公司规模",listCvExperience.get(i).getCompanySize()},
			   new String[]{"职位名称",listCvExperience.get(i).getJobName()},
			   new String[]{"职位类别",listCvExperience.get(i).getJobType()},
			   new String[]{"开始时间",listCvExperience.get(i).getBeginDate()},
			   new String[]{"结束时间",listCvExperience.get(i).getEndDate()},
			   new String[]{"下属人数",listCvExperience.get(i).getLowerNumber()},
			   new String[]{"工作描述",listCvExperience.get(i).getDescription()}
			 };
			for(int j=0;j<strCvExperienceTemp.length;j++)
			{
				strCvExperience[i*9 + j][0] = strCvExperienceTemp[j][0];
				strCvExperience[i*9 + j][1] = strCvExperienceTemp[j][1];
			}
		}	
		
		String[][] strCvData = new String[][]
	    {
	      new String[]{"工作能力",cvData.getSpeciality()}
	    };
		
		String[][] strJobIntention = new String[][]
		{
		   new String[]{"工作经验",jobIntention.getRelatedWorkYears()},
		   new String[]{"工作性质",jobIntention.getEmployType()},
		   new String[]{"期望月薪",jobIntention.getSalary()},
		   new String[]{"职位类别",jobIntention.getJobType()},
		   new String[]{"工作地点",jobIntention.getJobPlace()}
		 };
	
		//Get ListViews
		layoutPaData = (LinearLayout)findViewById(R.id.CvMainPaData);
		MyAdapter adapter = new CvMainActivity.MyAdapter(this,strPaData);
		int count = adapter.getCount();
		// Rows are added directly to the LinearLayout, and getView receives a null convertView
		// every time, so each row is a newly inflated view.
		for(int i=0; i<count; i++) layoutPaData.addView(adapter.getView(i, null, null));

		layoutCvEducation = (LinearLayout)findViewById(R.id.CvMainCvEducation);
		adapter = new CvMainActivity.MyAdapter(this,strCvEducation);
		count = adapter.getCount();
		for(int i=0; i<count; i++) layoutCvEducation.addView(adapter.getView(i, null, null));
		
		layoutCvExperience = (LinearLayout)findViewById(R.id.CvMainCvExperience);
		adapter = new CvMainActivity.MyAdapter(this,strCvExperience);
		count = adapter.getCount();
		for(int i=0; i<count; i++) layoutCvExperience.addView(adapter.getView(i, null, null));
		
		layoutCvData = (LinearLayout)findViewById(R.id.CvMainCvData);
		adapter = new CvMainActivity.MyAdapter(this,strCvData);
		count = adapter.getCount();
		for(int i=0; i<count; i++) layoutCvData.addView(adapter.getView(i, null, null));
		
		layoutJobIntention = (LinearLayout)findViewById(R.id.CvMainJobIntention);
		// Same pattern as the sections above, only with a separate adapter variable.
		MyAdapter adapter1 = new MyAdapter(CvMainActivity.this,strJobIntention);
		int count1 = adapter1.getCount();
		for(int i=0; i<count1; i++) layoutJobIntention.addView(adapter1.getView(i, null, null));

		}
		else
	    {
		   // Reached when GetCvInfo returned a null map; after the toast, the activity finishes
		   // without drawing any rows.
		   Toast toast1 = Toast.makeText(CvMainActivity.this, "网络链接错误！", Toast.LENGTH_SHORT);
		   toast1.show();
		   CvMainActivity.this.finish();
	    }
	
	}
	
	   //——————————————————ListView2Adapter——————————————————//
		public class MyAdapter extends BaseAdapter 
		{//Adapter class

			/**
			 * Created from the context passed in, the activity here, and used to inflate each row
			 * layout.
			 */
			private LayoutInflater mInflater;
			private String[][] strGet;
			
			public MyAdapter(Context c,String[][] strGet) 
			{
				mInflater = LayoutInflater.from(c);
				this.strGet = strGet;
			}

			@Override
			public int getCount() {
				// One row per label/value pair, so an empty table produces no rows.
				return strGet.length;
			}

			@Override
			public Object getItem(int arg0) {
				// Code in this activity calls only getCount and getView, so the item and ID
				// methods return fixed values.
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) 
			{//View

					ViewHolder holder = null;
				    
					// When a recycled view is passed in, its cached ViewHolder is reused; calls
					// from LoadCvMain always pass null and take the inflate branch.
					if (convertView == null) 
					{
	
						// Inflated with no parent, so the root layout attributes of the row are
						// not applied until addView gives the row its layout parameters.
						convertView = mInflater.inflate(R.layout.cvmain_childitem, null);
						holder = new ViewHolder();
						holder.Tag = (TextView) convertView.findViewById(R.id.CvMainTag);
						holder.Message = (TextView) convertView.findViewById(R.id.CvMainMessage);
							
					    // The holder is stored on the view so that a later recycled call can skip
					    // the findViewById lookups.
					    convertView.setTag(holder);
	
					} 
					else 
					{
						holder = (ViewHolder) convertView.getTag();
					}
					
					// position must be below getCount(), and each row must have two columns, as
					// the arrays built in LoadCvMain do.
					holder.Tag.setText(strGet[position][0]);
					holder.Message.setText(strGet[position][1]);
					
					return convertView;
			}

		}
		//——————ListView2Adapter,ViewHolder——————//
		class ViewHolder 
		{
			public TextView Tag;
			public TextView Message;
		}
	
	//——————————————————————Reload on return——————————————————————//    
	@Override
	public void onResume()
	{
		super.onResume();
		// The first resume comes right after onCreate, whose load has already been started, so it
		// only clears the flag. A load still running (no list yet, or its old entry removed) is
		// left to finish and show the CV.
		if(isFirstIn==true) isFirstIn=false;
		else if(CvMainListAll!=null && !CvMainListAll.isEmpty())
		{
			// Drops the old map before fetching again; onPostExecute then replaces the field with
			// the new result list.
			CvMainListAll.remove(0);
			
			//RemoveAllViews
			layoutPaData.removeAllViews();
			layoutCvEducation.removeAllViews();
			layoutCvExperience.removeAllViews();
			layoutCvData.removeAllViews();
			layoutJobIntention.removeAllViews();
			
			LoadArrayListThread();
		}
		
    }
	
	@Override
	public void onDestroy()
	{
		// A load still running would leave its progress dialog on a window that is gone.
		if(dialog!=null) dialog.dismiss();
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
        // A single menu item with ID Menu.FIRST, order 5 and the home icon.
        menu.add(Menu.NONE, Menu.FIRST, 5, "首页").setIcon(R.drawable.home);
		return true;
    }
    
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	   switch (item.getItemId()) 
	   {
	        case Menu.FIRST: 
	             Intent intent = new Intent(CvMainActivity.this,MainActivity.class);
			     // With CLEAR_TOP, if MainActivity is already in the task, the activities above
			     // it, this one included, are finished and it comes to the front.
			     intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			     startActivity(intent);
	             break;
	   }
	// Returns false even after starting the activity, so the selection is passed on to other
	// handlers.
	return false;
	}
}
