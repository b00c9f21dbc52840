/*
 * Edits the job-intention part of a resume: onCreate reads the current values from the launching
 * Intent, then fills three spinners and two picker buttons. The spinners are employment type,
 * related work years, and salary from the local dictionary; the buttons are work region and job
 * type. The user can replace a region or job type, or add up to five of each, by launching
 * list-selection screens whose results come back through onActivityResult under request codes 1 to
 * 4. Spinner listeners, the result handler and the negotiable dialog all write the shared ID
 * fields and the parallel ID/name lists. Save validates them, joins the ID lists into
 * space-separated strings and hands everything to SaveJobIntention, which calls the web service
 * off the UI thread with a 20-second timeout.
 */
package com.example.androidproject51rc;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidproject51rc.base.DBManager;
import com.example.androidproject51rc.base.WebService;
import com.example.androidproject51rc.bean.Dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JobIntentionModifyActivity extends Activity
{
	    /**
	     * Resume ID taken from the Intent and passed through unchanged to the save call.
	     */
	    private  String CvMainID;
//期望月薪下拉框
		private  Spinner SalarySelect;
//相关工作年限下拉框
		private  Spinner RelatedWorkYearsSelect;
//工作类型下拉框
		private  Spinner EmployTypeSelect;
//期望工作地址按钮
		private  Button JobRegionSelect;
//期望工作职位按钮
		private  Button JobTypeSelect;
		/**
		 * One-based position of the employment-type spinner, as a string; set by that spinner's
		 * listener.
		 */
		private  String EmployTypeID;
		private  String dcSalaryID;
		/**
		 * Zero-based position of the related-work-years spinner, as a string; its presence in the
		 * Intent also decides whether loadSpinner preselects the spinners.
		 */
		private  String RelatedWorkYearsID;
		/**
		 * Space-separated region IDs; rebuilt from JobRegionIDList on Save, so the list, not this
		 * string, is what the pickers edit.
		 */
		private  String JobRegionID;
		private  String JobTypeID;
		/**
		 * Parallel to JobRegionList: index i in both lists describes the same region. Both are
		 * null when the Intent had no region extra, and every removal and addition must touch both
		 * lists to keep them aligned.
		 */
		private  ArrayList<String> JobRegionIDList;
		private  ArrayList<String> JobRegionList;
		/**
		 * Parallel to JobTypeList in the same way as the region lists, with the same null case.
		 */
		private  ArrayList<String> JobTypeIDList;
		private  ArrayList<String> JobTypeList;
		/**
		 * Starts from the Intent; dialogLogIsNe overwrites it with "1" or "0" when the user picks
		 * a real salary.
		 */
		private  String IsNegotiable;
		private  Button Save;
		private  Button Return;
		private  TextView Title;
		private  Button JobRegionAdd;
		private  Button JobTypeAdd;
//弹出窗口
		private   AlertDialog dialog;
//薪水列表
		private   List<Dictionary> SalaryList= new ArrayList<Dictionary>();
		/**
		 * Counts salary-spinner selection callbacks; the negotiable prompt is only shown once this
		 * is above 1, so the first callback does not ask.
		 */
		private  int iIndex=1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom title feature must be requested before setContentView, and the title layout is
        // installed after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_job_intention_modify);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_modify);
				Title=(TextView)this.findViewById(R.id.Title);
				Return=(Button)this.findViewById(R.id.Return);
				Save=(Button)this.findViewById(R.id.Save);
				RelatedWorkYearsSelect = (Spinner)findViewById(R.id.SPNJobIntentionRelateWorkYears);
				EmployTypeSelect = (Spinner)findViewById(R.id.SPNJobIntentionEmployeType);
				SalarySelect = (Spinner)findViewById(R.id.SPNJobIntentionSalary);   
				
				JobRegionSelect=(Button)findViewById(R.id.BTNJobIntentionJobRegionSelect);
				JobTypeSelect=(Button)findViewById(R.id.BTNJobIntentionJobTypeSelect);
				
				JobRegionAdd=(Button)findViewById(R.id.BTNJobIntentionJobRegionAdd);
				JobTypeAdd=(Button)findViewById(R.id.BTNJobIntentionJobTypeAdd);
				
				
				JobRegionSelect.setOnClickListener(JobRegionSelectOnClick);
				JobTypeSelect.setOnClickListener(JobTypeSelectOnClick);
				
				JobRegionAdd.setOnClickListener(JobRegionAddOnClick);
				JobTypeAdd.setOnClickListener(JobTypeAddOnClick);
		
				Intent intent = getIntent(); // 取得打开这个Activity的Intent
				// All following extras are optional strings; a missing one leaves its field null.
				CvMainID=intent.getStringExtra("CvMainID");
		
        JobRegionSelect.setText(intent.getStringExtra("JobPlace"));
				JobTypeSelect.setText(intent.getStringExtra("JobType"));
				dcSalaryID=intent.getStringExtra("DcSalaryID");
				EmployTypeID=intent.getStringExtra("EmployTypeID");
				JobRegionID=intent.getStringExtra("JobRegionID");
				IsNegotiable=intent.getStringExtra("IsNegotiable");
				JobTypeID=intent.getStringExtra("JobTypeID");
				// Splits the space-separated ID and name strings into the parallel lists, e.g. "01
				// 0203" becomes ["01", "0203"].
				JobRegionIDList=LoadListByStr(JobRegionID);
				JobTypeIDList=LoadListByStr(JobTypeID);
				JobRegionList=LoadListByStr(intent.getStringExtra("JobPlace"));
				JobTypeList=LoadListByStr(intent.getStringExtra("JobType"));
				RelatedWorkYearsID=intent.getStringExtra("RelatedWorkYearsID");
				Title.setText("求职意向修改");
				

				// Runs after the extras are read because loadSpinner uses EmployTypeID,
				// RelatedWorkYearsID and dcSalaryID to preselect the spinners.
				LoadDictionary();
				Save.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// "0" is the ID of the placeholder entry LoadDictionary inserts, so this
						// rejects an unchosen salary.
						if (dcSalaryID.equals("0"))
						{
	            	  Toast toast = Toast.makeText(JobIntentionModifyActivity.this,"请选择期望月薪！", Toast.LENGTH_SHORT);
	                  toast.show();
						}
						else if (JobTypeSelect.getText().toString().equals(""))
						{
							Toast toast = Toast.makeText(JobIntentionModifyActivity.this,"请至少选择一个职位类别！", Toast.LENGTH_SHORT);
	                  toast.show();
						}
						else if(JobRegionSelect.getText().toString().equals(""))
						{
							Toast toast = Toast.makeText(JobIntentionModifyActivity.this,"请至少选择一个工作地点！", Toast.LENGTH_SHORT);
	                  toast.show();
						}
						else
						{

						 // Rebuilds the ID strings with a leading space per item, e.g. ["01",
						 // "0203"] gives " 01 0203"; this runs only after validation so the
						 // background task reads the final values.
						 JobTypeID="";
						 for (int i=0;i<JobTypeIDList.size();i++)
						 {
						 	 JobTypeID= JobTypeID+ " " +JobTypeIDList.get(i);
						 }
						 JobRegionID="";
						 for (int i=0;i<JobRegionIDList.size();i++)
						 {
						 	 JobRegionID= JobRegionID + " " +JobRegionIDList.get(i);
						 }
						new SaveJobIntention().execute();
						}
					}
			
				});
				
				Return.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
			
				});
	}
		
		
	/**
	 * Request code 1: a single region chosen here replaces the whole region list.
	 */
	private  View.OnClickListener JobRegionSelectOnClick = new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
							Intent intent = new Intent(JobIntentionModifyActivity.this, 
										ListRegionSelectActivity.class);
						intent.putExtra("Sub", 3);
						intent.putExtra("Type", "Search");
						startActivityForResult(intent,1);
					}
			
				};
	/**
	 * Request code 2 adds a region. A null list is created first, and a list already holding five
	 * IDs stops here with a toast without opening the picker.
	 */
	private  View.OnClickListener JobRegionAddOnClick = new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						 if (JobRegionIDList==null)
						 {
						 	JobRegionIDList=new ArrayList<String>();
						 	JobRegionList=new ArrayList<String>();
						 }
						 else
						 {
						 	 if (JobRegionIDList.size()>=5)
						 	 {
						 	 	Toast toast = Toast.makeText(JobIntentionModifyActivity.this, "最多只能选择5个地点",
	                                 Toast.LENGTH_SHORT);
                    	toast.show();
                   	return;
						 	 }
						 }
							Intent intent = new Intent(JobIntentionModifyActivity.this, 
										ListRegionSelectActivity.class);
						intent.putExtra("Sub", 3);
						intent.putExtra("Type", "Search");
						startActivityForResult(intent,2);
					}
			
				};
	/**
	 * Request code 3: a single job type chosen here replaces the whole job-type list.
	 */
	private  View.OnClickListener JobTypeSelectOnClick = new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
							Intent intent = new Intent(JobIntentionModifyActivity.this, 
										ListJobTypeSelectActivity.class);
						 intent.putExtra("Type", "Search");
               intent.putExtra("From", "Select");
						 startActivityForResult(intent,3); 
					}
			
				};
	/**
	 * Request code 4 adds a job type, with the same null handling and five-item limit as the
	 * region add button.
	 */
	private   View.OnClickListener JobTypeAddOnClick = new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
							if (JobTypeIDList==null)
						 {
						 	JobTypeIDList=new ArrayList<String>();
						 	JobTypeList=new ArrayList<String>();
						 }
						 else
						 {
						 	 if (JobTypeIDList.size()>=5)
						 	 {
						 	 	Toast toast = Toast.makeText(JobIntentionModifyActivity.this, "最多只能选择5个职位",
	                                 Toast.LENGTH_SHORT);
                    	toast.show();
                   	return;
						 	 }
						 }
							Intent intent = new Intent(JobIntentionModifyActivity.this, 
										ListJobTypeSelectActivity.class);
							 intent.putExtra("Type", "Search");
				       intent.putExtra("From", "Select");
						startActivityForResult(intent,4); 
					}
			
				 };
			
//	加载下拉框
	private   void LoadDictionary()
		{
			 DBManager DM=new DBManager(this);
			 SalaryList=DM.GetDictionaryList("dcSalary");
			 SalaryList.add(0,new Dictionary("0","请选择"));
			 loadSpinner() ;
		}
	 /**
	  * Builds the three spinner adapters and listeners, then preselects the spinners from the
	  * values read in onCreate.
	  */
	 private   void loadSpinner() {  
			        // 注意添加的内容都要是字符串
			        //工作类型
			        List<String>  EmployeList = new ArrayList<String>();
				        EmployeList.add("全职");
				        EmployeList.add("兼职");
				        EmployeList.add("实习");
				        EmployeList.add("全职/兼职");
				        // 使用android内置的布局文件，创建ArrayAdapter对象
				        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				                this, android.R.layout.simple_spinner_item, EmployeList);
				
				        // 使用android内置的下拉列表式样
				        adapter
				                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
				        // 使用setAdapter将adapter添加到spinner中
				        EmployTypeSelect.setAdapter(adapter);
				
				        // 添加事件Spinner事件监听
				        EmployTypeSelect
				                .setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
				
				                    @Override
				                    public void onItemSelected(AdapterView<?> arg0, View arg1,
				                            int arg2, long arg3) {
				                        arg0.setVisibility(View.VISIBLE);
				                	        // Stores the position plus one, e.g. "兼职" at position
				                	        // 1 gives "2"; the preselection later subtracts one to
				                	        // reverse this.
				                	        EmployTypeID= String.valueOf(arg2+1);
				                    }
				
				                    @Override
				                    public void onNothingSelected(AdapterView<?> arg0) {
				                        arg0.setVisibility(View.VISIBLE);
				                    }
				                });
				                
				          //相关工作年限
						        List<String>  RelatedWorkYearsList = new ArrayList<String>();
							        RelatedWorkYearsList.add("无");
							        RelatedWorkYearsList.add("1年");
							        RelatedWorkYearsList.add("2年");
							        RelatedWorkYearsList.add("3年");
							        RelatedWorkYearsList.add("4年");
							        RelatedWorkYearsList.add("5年");
							        RelatedWorkYearsList.add("6年");
							        RelatedWorkYearsList.add("7年");
							        RelatedWorkYearsList.add("8年");
							        RelatedWorkYearsList.add("9年");
							         RelatedWorkYearsList.add("10年");
							        RelatedWorkYearsList.add("10年以上");
							        // 使用android内置的布局文件，创建ArrayAdapter对象
							        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
							                this, android.R.layout.simple_spinner_item, RelatedWorkYearsList);
							
							        // 使用android内置的下拉列表式样
							        adapter1
							                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							
							        // 使用setAdapter将adapter添加到spinner中
							        RelatedWorkYearsSelect.setAdapter(adapter1);
							
							        // 添加事件Spinner事件监听
							        RelatedWorkYearsSelect
							                .setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
							
							                    @Override
							                    public void onItemSelected(AdapterView<?> arg0, View arg1,
							                            int arg2, long arg3) {
							                        arg0.setVisibility(View.VISIBLE);
							                        // Stores the position as is, so "无" is "0" and
							                        // "10年以上" is "11".
							                        RelatedWorkYearsID = String.valueOf(arg2);
							                    }
							
							                    @Override
							                    public void onNothingSelected(AdapterView<?> arg0) {
							                        arg0.setVisibility(View.VISIBLE);
							                    }
							                });
							                
			         List<String> strSalaryList = new ArrayList<String>();
			         for(int i = 0; i < SalaryList.size(); i++)
			         {
			       		  // Descriptions are added in SalaryList order, so a spinner position maps
			       		  // straight back to the same SalaryList entry.
			       		  strSalaryList.add(SalaryList.get(i).getDescription());
			         }
				        // 使用android内置的布局文件，创建ArrayAdapter对象
				        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
				                this, android.R.layout.simple_spinner_item, strSalaryList);
				
				        // 使用android内置的下拉列表式样
				        adapter2
				                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
				        // 使用setAdapter将adapter添加到spinner中
				        SalarySelect.setAdapter(adapter2);
				
				        // 添加事件Spinner事件监听
				        SalarySelect
				                .setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
				
				                    @Override
				                    public void onItemSelected(AdapterView<?> arg0, View arg1,
				                            int arg2, long arg3) {
				                        arg0.setVisibility(View.VISIBLE);
				                            // Takes the ID from the entry at the same index;
				                            // choosing the placeholder resets it to "0", which
				                            // Save rejects.
				                            dcSalaryID=SalaryList.get(arg2).getID();
				                        // Asks about negotiable salary only for a real salary and
				                        // only after the first callback, which the initial
				                        // selection produces.
				                        if (arg2!=0)
					                         {
					                         	if (iIndex>1)
					                         	{
					                               dialogLogIsNe();
					                         	}
					                         }
					                        iIndex++;
				                    }
				
				                    @Override
				                    public void onNothingSelected(AdapterView<?> arg0) {
				                        arg0.setVisibility(View.VISIBLE);
				                    }
				                });
			                
							
							// Preselection only happens when the Intent carried
							// RelatedWorkYearsID. EmployTypeID and dcSalaryID must then be
							// numeric, or Integer.valueOf throws NumberFormatException.
							if (RelatedWorkYearsID!=null) {
								EmployTypeSelect.setSelection(Integer.valueOf(EmployTypeID)-1, true);
								RelatedWorkYearsSelect.setSelection(Integer.valueOf(RelatedWorkYearsID), true);
								int SalaySelectIndex=Integer.valueOf(dcSalaryID);
								
							
							    // An ID of 100 selects the placeholder; any other ID selects
							    // position ID minus 2, e.g. ID "5" selects position 3.
							    if(SalaySelectIndex==100)
							    {
							    	  SalarySelect.setSelection(0);
							    }
							    else{
							    	SalarySelect.setSelection(SalaySelectIndex-2, true);
							    }
							}
			    }
		  /**
		   * Dispatches on the request code set by the four click listeners; a null data Intent
		   * leaves every list unchanged.
		   */
		  protected void onActivityResult(int requestCode, int resultCode,
                Intent data) {
               switch(requestCode)
               {
               	case 1:
               		  if (data != null)
                     {         
              
                     	  // Creates both lists together when absent so they stay parallel, then
                     	  // clears them because this path replaces rather than adds.
                     	  if (JobRegionIDList==null)
                     	  {
                     	  	JobRegionIDList=new ArrayList<String>();
                          JobRegionList=new ArrayList<String>(); 
                     	  } 
                     	  JobRegionIDList.clear();
					                JobRegionList.clear();
	                      JobRegionIDList.add(data.getStringExtra("RegionID"));
	                      // Keeps the string in step with the list, although Save rebuilds it from
	                      // the list anyway.
	                      JobRegionID=data.getStringExtra("RegionID");
	                      JobRegionList.add(data.getStringExtra("RegionName"));
		                    JobRegionSelect.setText(data.getStringExtra("RegionName")); 
                    }
               	
               		break;
               	 case 2:
               	 	if (data!=null)
               	 	{
               	 		if (JobRegionIDList==null)
               	 		{
               	 			 JobRegionIDList=new ArrayList<String>();
               	 			 JobRegionList=new ArrayList<String>();
               	 			 JobRegionIDList.add(data.getStringExtra("RegionID"));
               	 			 JobRegionSelect.setText(data.getStringExtra("RegionName"));
	                       JobRegionList.add(data.getStringExtra("RegionName"));
               	 		} 
               	 		else
               	 		{
		                    // Merges the new region into the list, assuming every ID has at least
		                    // two characters as substring(0,2) requires. An equal ID is removed
		                    // with a toast and the scan stops; the re-add below then moves it to
		                    // the end.
		                    for(int i=0;i<JobRegionIDList.size();i++) 
		                    {
		                      if (JobRegionIDList.get(i).equals(data.getStringExtra("RegionID")))
		                      {
		                        Toast toast = Toast.makeText(JobIntentionModifyActivity.this, "您已经选择过该工作地点！", Toast.LENGTH_SHORT);
                            toast.show();
                            JobRegionIDList.remove(i);
				                    JobRegionList.remove(i);
		                        break;
		                      }
		                      else if((JobRegionIDList.get(i)).substring(0,2).equals(data.getStringExtra("RegionID")))
					                {
					                     JobRegionIDList.remove(i);
					                     JobRegionList.remove(i); 
					                     i=-1;
					                     if(JobRegionIDList.size()==0)break; 
					                }

					                else if(JobRegionIDList.get(i).equals(data.getStringExtra("RegionID").substring(0,2)))
					                {
					                     JobRegionIDList.remove(i);
					                     JobRegionList.remove(i); 
					                     i=-1;
					                     
					                    if(JobRegionList.size()==0)break; 
					                }
		                   }
		                   // The new pick always ends up last, in both lists at the same index.
		                   JobRegionIDList.add(data.getStringExtra("RegionID"));
		                   JobRegionList.add(data.getStringExtra("RegionName"));
		                   // Rebuilds the button text from all names, e.g. ["上海", "北京"] gives " 上海
		                   // 北京", which the trim below turns into "上海 北京".
		                   String SubDescription="";
		                   
		                   for(int i=0;i<JobRegionList.size();i++)
		                   {
		                   	
		                   	   SubDescription=SubDescription+" "+JobRegionList.get(i);
		                   	   
		                   }
		                   JobRegionSelect.setText(SubDescription.trim());
           	        }
               	  }
                 break;
               case 3:
               		if (data != null)
                   {         
              
                   	  // Same replace-with-one logic as case 1, applied to the job-type lists.
                   	  if (JobTypeIDList==null)
                   	  {
                   	  	JobTypeIDList=new ArrayList<String>();
		                    JobTypeList=new ArrayList<String>(); 
                   	  } 
                   	  JobTypeIDList.clear();
                      JobTypeList.clear();
                      JobTypeIDList.add(data.getStringExtra("JobTypeID"));
                      JobTypeID=data.getStringExtra("JobTypeID");
                      JobTypeList.add(data.getStringExtra("Description"));
                      JobTypeSelect.setText(data.getStringExtra("Description"));
	                 }
               		break;
               	case 4:
               		 if (data!=null)
               	 	 {
	                     if (JobTypeIDList==null)
	               	 		{
	               	 			 JobTypeIDList=new ArrayList<String>();
	               	 			 JobTypeList=new ArrayList<String>();
	               	 			 JobTypeIDList.add(data.getStringExtra("JobTypeID"));
	               	 			 JobTypeSelect.setText(data.getStringExtra("Description"));
		                       JobTypeList.add(data.getStringExtra("Description"));
	               	 		} 
	               	 		else
	               	 		{
			                    // Same merge rules as case 2: an equal ID is removed with a toast,
			                    // and parent or child IDs matched by their first two characters
			                    // are removed with a restart of the scan.
			                    for(int i=0;i<JobTypeIDList.size();i++) 
			                    {
			                      if (JobTypeIDList.get(i).equals(data.getStringExtra("JobTypeID")))
			                      {
			                        Toast toast = Toast.makeText(JobIntentionModifyActivity.this, "您已经选择过该职位类别！", Toast.LENGTH_SHORT);
	                            toast.show();
	                            JobTypeIDList.remove(i);
					                    JobTypeList.remove(i);
			                        break;
			                      }
			                      else if(JobTypeIDList.get(i).substring(0,2).equals(data.getStringExtra("JobTypeID")))
						                {
						                     JobTypeIDList.remove(i);
						                     JobTypeList.remove(i); 
						                     i=-1;
						                     
						                     if(JobTypeList.size()==0)break; 
						                }

						                else if(JobTypeIDList.get(i).equals(data.getStringExtra("JobTypeID").substring(0,2)))
						                {
						                     JobTypeIDList.remove(i);
						                     JobTypeList.remove(i); 
						                     i=-1;
						                     
						                    if(JobTypeList.size()==0)break; 
						                }
			                   }
			                   // Appends the new job type to both lists so their indexes stay
			                   // aligned, then rebuilds the button text from every name.
			                   JobTypeIDList.add(data.getStringExtra("JobTypeID"));
			                   JobTypeList.add(data.getStringExtra("Description"));
			                   String SubDescription="";
			                   
			                   for(int i=0;i<JobTypeList.size();i++)
			                   {
			                   	
			                   	   SubDescription=SubDescription+" "+JobTypeList.get(i);
			                   	   
			                   }
			                   
			                   JobTypeSelect.setText(SubDescription.trim());
	           	        }
                 }
               	// Case 4 has no break of its own and reaches here, where it only breaks.
               	default:
               		break;
               		
               }
               
     	}
/**
 * Builds a non-cancelable yes/no dialog, so the user must answer; "是" sets IsNegotiable to "1" and
 * "否" sets it to "0".
 */
protected  void dialogLogIsNe() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("期望月薪是否可面议?");
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				IsNegotiable="1";
			}
		});
		builder.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				IsNegotiable="0";
			}

	
		});

		builder.create().show();
		}	

		/**
		 * Saves the job intention in the background; done is set by onPostExecute and read by the
		 * timer thread to tell whether the save finished in time.
		 */
		private  class SaveJobIntention	extends	AsyncTask<Void, Void, String> {
              private  boolean done=false;
				@Override
				protected String doInBackground(Void... arg0) {
					// The timer starts before the web call so that a slow call is still covered by
					// the 20-second limit.
					cancelSelfWhenTimeOut();
					SharedPreferences settings=JobIntentionModifyActivity.this.getSharedPreferences("settings", JobIntentionModifyActivity.MODE_PRIVATE);
					// UserID defaults to 0 when it is not stored, giving "0" as the PaMainID.
					String PaMainID= String.valueOf(settings.getInt("UserID",0));
					WebService service= new WebService();
					// Reads the fields Save prepared on the UI thread, including the joined ID
					// strings; the returned string goes to onPostExecute.
					return service.SaveJobIntention(RelatedWorkYearsID,EmployTypeID,dcSalaryID,JobTypeID,JobRegionID,PaMainID,CvMainID,IsNegotiable,settings.getString("Code","0"));
				}
		
				@Override
				protected void onPreExecute() {
					// Stored in the shared dialog field so the timeout task and onPostExecute can
					// dismiss this same dialog.
					dialog = new ProgressDialog(JobIntentionModifyActivity.this);
					dialog.setTitle("请稍候……");
					dialog.setMessage("正在保存信息……");
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					super.onPreExecute();
				}
				// 20秒内未完成则取消任务并提示超时
				private void cancelSelfWhenTimeOut() {
					// Schedules a one-shot check after 20000 ms. If done is still false, it
					// cancels the task, dismisses the dialog and shows a timeout toast from the
					// timer thread. Looper.prepare is needed because a Toast needs a Looper on the
					// thread that creates it.
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						public void run() {
							if (!done) {
								SaveJobIntention.this.cancel(true);
								Looper.prepare();
								dialog.dismiss();
								Toast toast = Toast.makeText(JobIntentionModifyActivity.this, "连接超时！请检查网络",
                                Toast.LENGTH_SHORT);
                                toast.show();
								Looper.loop();
								
							}
						}
					}, 20000);

				}
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					// A cancelled AsyncTask does not reach onPostExecute, so after a timeout only
					// the timer's branch runs.
					dialog.dismiss();
					// Marks completion so a timer firing later does nothing.
					done=true;
					// The service answers 1 when it saved and 0 when it refused; WebService gives
					// 网络错误 or 未知错误！ when the call failed. Only a save closes the screen.
					if (!result.equals("1"))
					{
						Toast toast = Toast.makeText(JobIntentionModifyActivity.this, "保存失败！", Toast.LENGTH_SHORT);
						toast.show();
						return;
					}
					Toast toast = Toast.makeText(JobIntentionModifyActivity.this, "保存成功！", Toast.LENGTH_SHORT);
                   toast.show();
					finish();
				}
			}
	
	    @Override
		  public boolean onCreateOptionsMenu(Menu menu){ 
		       menu.add(Menu.NONE, Menu.FIRST, 5, "首页").setIcon(R.drawable.home); 	      
		       return true;
		  }
		  public boolean onOptionsItemSelected(MenuItem item) {
		        switch (item.getItemId()) {
		            case Menu.FIRST:
		                Intent intent = new Intent(this, MainActivity.class);
		                // CLEAR_TOP brings back an existing MainActivity and removes the
		                // activities above it instead of stacking a new copy.
		                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                startActivity(intent); 
		                break;
		        }
		        return false;
	    }
	
	/**
	 * Splits a space-separated string into trimmed items. Null gives null, which the add listeners
	 * and result handler treat as "no list yet"; a string without spaces gives a one-item list, so
	 * "" yields [""]. Example: " 01  0203 " trims to "01  0203", takes "01", and the rest trims to
	 * "0203", so the runs of spaces collapse.
	 */
	private ArrayList<String> LoadListByStr(String Input)
	{
		ArrayList<String> ListTemp=new ArrayList<String>();
		if (Input == null)
      {
          return null;
      }
      else 
      {
          Input = Input.trim();
      }
      
  	  if (Input.indexOf(" ")==-1)
  	  {
  	  	ListTemp.add(Input);
  	  	return ListTemp;
  	  }
  	  else
  	  {
  	  	while(Input.indexOf(" ")!=-1)
  	  	{
  	  		ListTemp.add(Input.substring(0,Input.indexOf(" ")).trim());
  	  		// Cuts at the first space and trims, so consecutive spaces never produce empty items.
  	  		Input=Input.substring(Input.indexOf(" ")).trim();   
  	  	}
  	  	ListTemp.add(Input.trim());
  	  }
  	  return ListTemp;
	}
	
	
}
