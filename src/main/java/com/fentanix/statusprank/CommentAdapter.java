/*
 * Binds a list of Comment objects to comment_layout rows, reusing a recycled row view when one is
 * offered. Each row shows the name, the comment text, "<n> minutes ago." and a picture. The
 * picture is decoded from the comment's file path, or from the bundled pp_comment drawable when
 * the path is empty, then scaled to 150x150.
 */
package com.fentanix.statusprank;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CommentAdapter extends ArrayAdapter {
	
	/**
	 * The same list handed to super, so getView reads the items the ArrayAdapter counts.
	 */
	private ArrayList<Comment> comments;

	public CommentAdapter(Context context, int textViewResourceId,
			ArrayList<Comment> comments) {
		super(context, textViewResourceId, comments);
		this.comments = comments;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Inflates only when no recycled view is given; otherwise the old row's views are
		// overwritten.
		if(v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.comment_layout, null);
		}
		Comment item = comments.get(position);
		if(item != null) {
			TextView commentName = (TextView) v.findViewById(R.id.commentListName);
			TextView comment     = (TextView) v.findViewById(R.id.commentListComment);
			TextView minutesAgo  = (TextView) v.findViewById(R.id.likes);
			ImageView commentPP  = (ImageView) v.findViewById(R.id.commentListPP);
			// Each view is null-checked, so a layout lacking one of them still binds the rest.
			if(commentName != null) commentName.setText(item.getName());
			if(comment != null)     comment.setText(item.getComment());
			if(minutesAgo != null)  minutesAgo.setText(item.getMinutesAgo()+" minutes ago.");
			if(commentPP != null) {
				Bitmap bb;
				String ppPath = item.getPP();
				// An empty path selects the bundled default image; getPP must not return null, or
				// length() throws.
				if(ppPath.length() > 0)
					bb = BitmapFactory.decodeFile(item.getPP());	
				else
					bb = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.pp_comment);
				
				// When decoding fails, the ImageView is left showing whatever it held before.
				if(bb != null) {
					bb = Bitmap.createScaledBitmap(bb, 150, 150, false);
					commentPP.setImageBitmap(bb);
				}
			}
			
		}
		
		return v;
	}

}
