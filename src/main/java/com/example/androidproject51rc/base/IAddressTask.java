/*
 * A single call, doApnPost, returns a location's country, region and city, or throws on failure.
 */
package com.example.androidproject51rc.base;

//地理位置查询
public interface IAddressTask {
	public MLocation doApnPost() throws Exception;

	/*查询结果：国家、省份、城市*/
	public static class MLocation {
		public String Country;
		public String Region;
		public String City;
	}
}
