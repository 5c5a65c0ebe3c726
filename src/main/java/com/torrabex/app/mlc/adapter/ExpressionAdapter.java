/*
 * Shows expression icons, where each item is the name of a drawable in the app's own package,
 * resolved by name each time a row is drawn. Inflated rows are reused through a holder that keeps
 * the image view.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.iglobalview.app.mlc.R;

import java.util.List;

/** 
 * @ClassName: ExpressionAdapter  
 */
public class ExpressionAdapter extends ArrayAdapter<String> {
	
	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FaceHolder holder = null;
		View view = null;
		if (convertView == null) {
			holder = new FaceHolder();
			view = View.inflate(getContext(), R.layout.ztt_row_expression, null);
			view.setTag(holder);
			holder.faceView = (ImageView) view.findViewById(R.id.iv_expression);
		} else {
			view = convertView;
			holder = (FaceHolder) convertView.getTag();
		}
		
		String faceName = getItem(position);
		// getIdentifier returns 0 when no drawable has this name, and that 0 is then passed on to
		// setImageResource.
		int resId = getContext().getResources().getIdentifier(faceName, "drawable", getContext().getPackageName());
		
		holder.faceView.setImageResource(resId);
		
		return view;
	}
	
	private static class FaceHolder {
		ImageView faceView;
	}
}
