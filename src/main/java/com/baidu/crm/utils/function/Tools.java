package com.baidu.crm.utils.function;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.Comparator;

public class Tools
{
	static final class AscendingComparator implements Comparator<Integer> {
	        public AscendingComparator() {
	        }

	        @Override
	        public int compare(Integer first, Integer second) {
	            // Sorts in ascending order. equals is used because == compares boxed references. Null
	            // arguments throw on unboxing.
	            if(first < second){
	                return -1;
	            }else if(first.equals(second)){
	                return 0;
	            }else{
	                return 1;
	            }
	        }
	    }

	static final class EllipsizeToMaxLinesListener implements ViewTreeObserver.OnGlobalLayoutListener {
	    public TextView textView;
	    public int maxLines;

	    @Override
	    public void onGlobalLayout() {
	        // 超出最大行数时截断并以省略号结尾
	        if (textView.getLineCount() > maxLines) {
	            if (textView.getLayout() != null) {

	                // The end offset of the last allowed line, minus three characters for "..." (not below zero).
	                // Example: end 40 keeps 37 characters. Assumes maxLines is at least 1.
	                int end = textView.getLayout().getLineEnd(maxLines - 1);
	                String temp = textView.getText().subSequence(0, Math.max(0, end - 3)) + "...";
	                textView.setText(temp);
	            }
	        }
	    }
	}
}
