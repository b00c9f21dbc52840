/*
 * A ListView with only the constructor a layout uses to inflate it; it adds no behaviour of its
 * own.
 */
package com.example.androidproject51rc.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

//圆角列表，设置页与会员中心的菜单使用
public class CornerListView extends ListView {
	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
