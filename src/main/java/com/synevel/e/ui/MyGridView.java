package com.synevel.e.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyGridView(Context context) {
		super(context);
	}
	
	// measure the full height so the grid can sit inside a scrolling parent
	@Override  
	 public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	  // AT_MOST with a very large size lets every row be measured. MAX_VALUE >> 2 fits in the size
	  // bits of a measure spec.
	  super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(  
	    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));  
	 }  
}
