/*
 * Text helpers for server data: date formatting, HTML stripping and a phone-number check passed on
 * to PaDataModifyActivity.
 */
package com.example.androidproject51rc.base;

import com.example.androidproject51rc.PaDataModifyActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//公用的格式处理方法
public class Common {
	/*服务器的日期yyyyMM转为yyyy年MM月，其他值原样返回（如999999表示至今）*/
	public String GetNormalDate(String date) {
		// "201203" becomes "2012年03月"; "999999", "2012" or any other text comes back unchanged.
		if (date.matches("\\d{6}") && !date.equals("999999")) {
			return date.substring(0, 4) + "年" + date.substring(4, 6) + "月";
		}
		return date;
	}

	/*去掉HTML标签并还原实体，得到纯文本*/
	public String NOHtml(String html) {
		String text = html.replaceAll("<[^>]*>", "");
		Matcher m = Pattern.compile("&#(\\d+);").matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1)))));
		}
		m.appendTail(sb);
		// &amp; is replaced last, so "&amp;lt;" ends as "&lt;" rather than "<".
		return sb.toString().replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&amp;", "&");
	}

	/*手机号码验证，规则同个人信息页*/
	public boolean isMobileNO(String mobiles) {
		return PaDataModifyActivity.isMobileNO(mobiles);
	}
}
