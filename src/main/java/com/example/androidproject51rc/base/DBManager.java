/*
 * Keeps a bundled SQLite dictionary file on the device and answers lookups against it. On first
 * use the file is copied from the app's assets into a fixed databases directory; after that, every
 * call opens that local copy again. Each query method opens its own connection through
 * openDatabase, starts a transaction, runs one select, and builds a bean from each row by column
 * position. It then closes the cursor and the database. Only InsertSearchHistory marks its
 * transaction successful, so it is the one method whose changes are kept. All column indexes are
 * hardcoded, so the table layout in the asset file must match them.
 */
package com.example.androidproject51rc.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.androidproject51rc.bean.Dictionary;
import com.example.androidproject51rc.bean.Industry;
import com.example.androidproject51rc.bean.JobType;
import com.example.androidproject51rc.bean.Region;
import com.example.androidproject51rc.bean.SearchHistory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DBManager
{
	/**
	 * The directory and FILE_NAME are joined by plain string concatenation, so this path must end
	 * with a slash.
	 */
	private static String DATABASE_PATH = "/data/data/com.example.androidproject51rc/databases/";
	/**
	 * The same name is used for the asset that is read and for the file written on the device.
	 */
	private static String FILE_NAME="dictionary.db";
	private Context context;
	public DBManager(Context _context)
	{
		this.context = _context; 
	 
	}
	/**
	 * Returns the opened database, or null if copying or opening throws; the exception is only
	 * logged. No connection is cached, so each call gives a new handle that the caller must close.
	 */
	public SQLiteDatabase openDatabase()
	{
		/* 判断文件是否存在,如果不存在，则将assets下的文件写入到该目录下 */
		SQLiteDatabase database=null;
		try {
			// 判断目录是否存在 
			File destDir = new File(DATABASE_PATH); 
			// mkdir creates only the last directory level, so the parent directory must already
			// exist.
			if (!destDir.exists()) { 	destDir.mkdir(); }
			// 读取数据库文件写入本地 
			File destFile = new File(DATABASE_PATH+FILE_NAME); 
			// The copy runs only when no local file exists. An existing file, whatever its
			// content, is opened as it is, and a newer asset never replaces it.
			if (!destFile.exists()) { 
				InputStream is = context.getAssets().open(FILE_NAME); 
				OutputStream fos = new FileOutputStream(DATABASE_PATH+FILE_NAME); 
				byte[] buffer = new byte[1024]; 
				int count = 0; 
				// read returns -1 at end of stream, which ends the loop. Only count bytes of each
				// 1024-byte chunk are written, so the last partial chunk is copied exactly.
				while ((count = is.read(buffer)) > 0) { 
				fos.write(buffer,0,count); 
				} 
				fos.flush(); 
				fos.close(); 
				is.close(); 
			} 
			// 本地写入完毕后，打开本地数据库 
			database = SQLiteDatabase.openOrCreateDatabase (DATABASE_PATH+FILE_NAME, null);
			return database; 
		} catch (Exception e) { 
			Log.e("Exception", e.toString()); 
		} 
		return database;
	}
	/**
	 * Returns every row of dcIndustry with no ORDER BY, so the order is whatever SQLite returns.
	 * Columns 0 and 1 feed the Industry constructor.
	 */
	public ArrayList<Industry> GetIndustryList()
	{
		ArrayList<Industry> IndustryList=new ArrayList<Industry>();
		SQLiteDatabase db=openDatabase();
		db.beginTransaction();
		String sqlStr="select * from dcIndustry";
		Cursor cursor=db.rawQuery(sqlStr, null);
		while (cursor.moveToNext())
		{
			IndustryList.add(new Industry(cursor.getString(0),cursor.getString(1)));
		}
		cursor.close();
		db.endTransaction();
		db.close();
		return IndustryList;
	}
	/**
	 * Returns "<column 0>,<column 6>" of a matching region. If several rows match, each overwrites
	 * the last, so the final row wins. If none match, the result is "".
	 */
	public String GetRegionInfo(String CityName)
	{
		SQLiteDatabase db=openDatabase();
		String RegionInfo="";
		//根据城市获取对应ID
		db.beginTransaction();
		String sqlStr="select * from dcRegion where Description like ?";
		// The name is wrapped in % on both sides, so any Description containing it matches. A % or
		// _ inside CityName also acts as a wildcard.
		Cursor cursor=db.rawQuery(sqlStr, new String[]{"%"+CityName+"%"});
		while (cursor.moveToNext())
		{
			RegionInfo=cursor.getString(0)+","+cursor.getString(6);
		}
		cursor.close();
		db.endTransaction();
		db.close();
		return RegionInfo;
	}
	
	public ArrayList<SearchHistory> GetSearchHistory()
	{
		ArrayList<SearchHistory> SearchHistoryList=new ArrayList<SearchHistory>();
		SQLiteDatabase db=openDatabase();
		db.beginTransaction();
		// The limit 0,30 means offset 0 and count 30, so at most the 30 most recent rows by
		// reSearchDate are returned.
		String sqlStr="select * from paSearchHistory order By reSearchDate Desc limit 0,30";
		Cursor cursor=db.rawQuery(sqlStr, null);
		while(cursor.moveToNext())
		{
			// The constructor takes (id, title, keywords, industry, job type, region, date). It
			// gets columns 0,1,5,3,4,2,6, so column 2 becomes RegionID and column 5 becomes
			// KeyWords. Columns 1 to 5 are read in the order title, region, industry, job type,
			// keywords, which is the order InsertSearchHistory names its columns.
			SearchHistoryList.add(new SearchHistory(cursor.getString(0),cursor.getString(1),cursor.getString(5),cursor.getString(3),cursor.getString(4),cursor.getString(2),cursor.getString(6)));
		}
		cursor.close();
		db.endTransaction();
		db.close();
		return SearchHistoryList;
	}
	public ArrayList<JobType> GetJobTypeList(String parentID)
	{
		ArrayList<JobType> JobTypeList=new ArrayList<JobType>();
		SQLiteDatabase db=openDatabase();
		db.beginTransaction();
		Cursor cursor;
		// parentID must not be null, because equals is called on it. An empty string lists every
		// grade-2 job type. Any other value lists rows whose ParentID or ParentID2 equals it. Both
		// branches build JobType from columns 0 and 3.
		if(parentID.equals(""))
		{
			String sqlStr="SELECT * FROM dcJobType WHERE grade=2 ORDER BY OrderNo";
			cursor=db.rawQuery(sqlStr,null);
		}
		else
		{
			String sqlStr="SELECT * FROM dcJobType WHERE ParentID=? OR ParentID2=? ORDER BY OrderNo";
			cursor=db.rawQuery(sqlStr,new String[]{parentID,parentID});
		}
		while (cursor.moveToNext())
		{
			JobTypeList.add(new JobType(cursor.getString(0),cursor.getString(3)));
		}
		cursor.close();
		db.endTransaction();
		db.close();
		return JobTypeList;
	}
	/**
	 * 插入搜索历史记录
	 * @param searchHistory 
	 */
	public void InsertSearchHistory(SearchHistory searchHistory)
	{
		
		// Titles are deduplicated. If a row with the same Name exists, only its reSearchDate is
		// refreshed, and the new search's region, industry, job type and keywords are not stored.
		// Otherwise a new row is inserted with both dates set to the current local time.
		SQLiteDatabase db=openDatabase();
		db.beginTransaction();
		//查询历史记录中是否有相同的搜索记录
		String SqlStr="select * from paSearchHistory Where Name=?";
		Cursor cursor=db.rawQuery(SqlStr, new String[]{searchHistory.getTitle()});
		
		// Only the first row with that Name is updated, even if several exist.
		if(cursor.moveToNext())
		{//更新最后搜索时间
			String AddHistorySql="Update pasearchhistory set reSearchDate=datetime(CURRENT_TIMESTAMP,'localtime') where _id=?";
			// The id is read from the cursor before the cursor is closed further down; closing it
			// earlier would make getInt fail.
			db.execSQL(AddHistorySql,new Object[]{cursor.getInt(0)});
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		else
		{//插入新搜索历史记录
			// The values array must follow this column list: title, region ID, industry ID, job
			// type ID, keywords.
			String AddHistorySql="insert into pasearchhistory(Name,dcRegionID,dcIndustryID,dcJobTypeID,keyWords,reSearchDate,addDate) values(?,?,?,?,?,datetime(CURRENT_TIMESTAMP,'localtime'),datetime(CURRENT_TIMESTAMP,'localtime'));";
			db.execSQL(AddHistorySql,new Object[]{searchHistory.getTitle(),searchHistory.getRegionID(),searchHistory.getIndustryID(),searchHistory.getJobTypeID(),searchHistory.getKeyWords()});
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		cursor.close();
		db.close();
	}
	/**
	 * 获取地区列表
	 * @param _grade
	 * @param _region null则取最顶级的地区
	 * @return
	 */
	public ArrayList<Region> GetRegionList(int _grade,Region _region)
	{
		// A null region lists every region at the given grade. Otherwise only children of that
		// region at that grade are listed, both ordered by orderNo. Each Region is built from
		// columns 0, 3 and 6.
		ArrayList<Region> RegionList=new ArrayList<Region>();
		SQLiteDatabase db=openDatabase();
		db.beginTransaction();
		String sqlStr="";
		Cursor cursor;
		if(_region==null)
		{
			sqlStr="select * from dcRegion Where Grade=? Order by orderNo";
			cursor=db.rawQuery(sqlStr, new String[]{String.valueOf(_grade)});
		}
		else
		{
			// Logs the grade as the tag and the parent region ID as the message.
			Log.v(String.valueOf(_grade), _region.getRegionID());
			sqlStr="select * from dcRegion Where Grade=? and ParentID=? Order by orderNo";
			cursor=db.rawQuery(sqlStr, new String[]{String.valueOf(_grade),_region.getRegionID()});
		}
		while(cursor.moveToNext())
		{
			RegionList.add(new Region(cursor.getString(0),cursor.getString(3),cursor.getString(6)));
		}
		cursor.close();
		db.endTransaction();
		db.close();
		return RegionList;
	}
	public ArrayList<Dictionary> GetDictionaryList(String tableName)
	{
		ArrayList<Dictionary> DictionaryList=new ArrayList<Dictionary>();
		SQLiteDatabase db=openDatabase();
		db.beginTransaction();
		// tableName is concatenated into the SQL, so it must name a table that has an orderNo
		// column. Each Dictionary is built from columns 0 and 1.
		String sqlStr="select * from "+tableName+" Order by orderNo";
		Cursor cursor=db.rawQuery(sqlStr, null);
		while(cursor.moveToNext())
		{
			DictionaryList.add(new Dictionary(cursor.getString(0),cursor.getString(1)));
		}
		cursor.close();
		db.endTransaction();
		db.close();
		return DictionaryList;
	}
	public ArrayList<Dictionary> GetMajorList()
	{
		ArrayList<Dictionary> DictionaryList=new ArrayList<Dictionary>();
		SQLiteDatabase db=openDatabase();
		db.beginTransaction();
		// This matches GetDictionaryList("dcMajor") except that the name comes from column 2, not
		// column 1.
		String sqlStr="select * from dcMajor Order by orderNo";
		Cursor cursor=db.rawQuery(sqlStr, null);
		while(cursor.moveToNext())
		{
			DictionaryList.add(new Dictionary(cursor.getString(0),cursor.getString(2)));
		}
		cursor.close();
		db.endTransaction();
		db.close();
		return DictionaryList;
	}
}
