/*
 * Lets the user fill in a name, a comment and a minutes value, and optionally pick a profile
 * picture, then returns them to the caller as a RESULT_OK bundle under CommentName, Comment, Likes
 * and PicturePath. The picture goes through two steps. Request 1 opens the gallery, scales the
 * pick to 500 px wide and saves a PNG copy in Pictures/StatusPrankPP. Request 2 sends that copy to
 * CropperActivity, keeps the cropped path, shows a thumbnail and deletes the copy. The ppWarn flag
 * makes a missing picture need a second tap of the add button.
 */
package com.fentanix.statusprank;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class AddCommentActivity extends Activity implements View.OnClickListener {
	
	/**
	 * minutesAgo is bound to the commentLikes view, and its text is returned under the "Likes"
	 * key.
	 */
	private EditText commentName, comment, minutesAgo;
	private Button addButton;
	private CheckBox checkbox;
	private ImageButton pp;
	private Bitmap PP;
	/**
	 * picturePath first holds the gallery file's path and then the saved copy's path;
	 * croppedPicturePath holds the cropper's output, which is what gets returned.
	 */
	private String picturePath, croppedPicturePath;
	/**
	 * Set by the first no-picture warning and never cleared, so every later add tap skips the
	 * warning.
	 */
	private boolean ppWarn;


	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_comment_layout);
        
        setTitle("Add Comment");
        
        commentName = (EditText)findViewById(R.id.commentName);
        comment     = (EditText)findViewById(R.id.comment);
        minutesAgo  = (EditText)findViewById(R.id.commentLikes);
        
        addButton   = (Button)findViewById(R.id.addButton);
        addButton.setOnClickListener(this);
        
        pp          = (ImageButton)findViewById(R.id.commentPP);
        pp.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.commentPP:
    		Intent intent = new Intent();
    		intent.setType("image/*");
    		intent.setAction(Intent.ACTION_GET_CONTENT);
    		// Request code 1 routes the gallery result to the first branch of onActivityResult.
    		startActivityForResult(Intent.createChooser(intent, "Select Any"), 1);
    		break;
		case R.id.addButton:
			boolean isValid = true;
			
			// The else-if chain stops at the first empty field, so only one toast shows per tap.
			if(commentName.getText() == null || commentName.getText().length() < 1) {
				isValid = false;
				Toast.makeText(getApplicationContext(), "Invalid name", Toast.LENGTH_SHORT).show();
			} else if(comment.getText() == null || comment.getText().length() < 1) {
				isValid = false;
				Toast.makeText(getApplicationContext(), "Invalid comment", Toast.LENGTH_SHORT).show();
			} else if(minutesAgo.getText() == null || minutesAgo.getText().length() < 1) {
				isValid = false;
				Toast.makeText(getApplicationContext(), "Invalid minutes", Toast.LENGTH_SHORT).show();
			}
			
			if(isValid) {
				try {
					// Parsed only to validate; the raw text is what gets sent. "15" passes, but
					// "1.5", "abc" and numbers beyond int range fail.
					Integer.parseInt(minutesAgo.getText().toString());
				} catch(NumberFormatException e) {
					isValid = false;
					Toast.makeText(getApplicationContext(), "Invalid minutes", Toast.LENGTH_SHORT).show();
				}
			}
			
			// Checks picturePath, the gallery copy, not croppedPicturePath; a picture picked but
			// not cropped still counts as chosen, and croppedPicturePath may then be sent as null.
			if(isValid && !ppWarn && (picturePath == null || picturePath.length() < 1)) {
				isValid = false;
				ppWarn = true;
				Toast.makeText(getApplicationContext(), "Submit comment without profile picture? Tap again to confirm.", Toast.LENGTH_SHORT).show();
			}
			
			if(isValid) {
				Bundle bundle = new Bundle();
				// Appending "" turns the Editable into a plain String for the bundle.
				bundle.putString("CommentName", commentName.getText()+"");
				bundle.putString("Comment", comment.getText()+"");
				bundle.putString("Likes", minutesAgo.getText()+"");
				bundle.putString("PicturePath", croppedPicturePath);
				
				Intent i = new Intent();  
				i.putExtras(bundle);  
				setResult(RESULT_OK, i);  
				finish();
			}
    		break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        switch(requestCode) { 
        case 1:
	        // Relies on the picked content row exposing MediaStore DATA as a readable file path;
	        // no cursor or no such column leaves the path null.
	        if(resultCode == RESULT_OK){  
	        	Uri selectedImage = data.getData();
            	String[] filePathColumn = { MediaStore.Images.Media.DATA };
            	
            	Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            	// Reset first so a failed lookup cannot reuse the path from an earlier pick.
            	picturePath = null;
            	if(cursor != null) {
            		cursor.moveToFirst();
            	
            		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            		if(columnIndex >= 0)
            			picturePath = cursor.getString(columnIndex);
            		cursor.close();
            	}
            	
        		// decodeFile yields null for a null path or an undecodable file, so the branch
        		// toasts and leaves without starting the cropper.
        		bitmap = BitmapFactory.decodeFile(picturePath);
        		if(bitmap == null) {
        			Toast.makeText(getApplicationContext(), "Sorry, it failed.", Toast.LENGTH_SHORT).show();
        			break;
        		}
        		// Keeps the aspect ratio at a fixed width of 500, e.g. 1000x750 gives ratio 0.75
        		// and a 500x375 bitmap.
        		double ratio = (double)bitmap.getHeight()/(double)bitmap.getWidth();
        		bitmap = Bitmap.createScaledBitmap(bitmap, 500, (int)(500*ratio), true);
        		
    			FileOutputStream out = null;
    			File file = null;
    			try {
    			    Random r = new Random();
    			    // A random name from 0 to 9999 that matches an existing file is drawn again, so
    			    // none is overwritten; the data is PNG despite the .jpg suffix.
    			    do {
    			    	String fname = "Image-"+ r.nextInt(10000) +".jpg";
    			    	file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/StatusPrankPP/", fname);
    			    } while(file.exists());
    			    // Creates the StatusPrankPP folder on the first save.
    			    file.getParentFile().mkdirs();
    				out = new FileOutputStream(file);
    				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
    			} catch (Exception e) {
    				Log.d("Rayne", "save failed :"+e.getMessage());
    				e.printStackTrace();
    				Toast.makeText(getApplicationContext(), "Sorry, it failed.", Toast.LENGTH_SHORT).show();
    				break;
    			} finally {
    			   try{
    			       // out is still null when the failure comes before the stream opens;
    			       // catching Throwable covers that close as well.
    			       out.close();
    			   } catch(Throwable ignore) {}
    			}
            	System.gc();
            	
            	// Only a written copy reaches the cropper; a failed save stops above.
            	picturePath = file.getPath();
            	Intent i = new Intent(this,CropperActivity.class);  
            	Bundle b = new Bundle();  
	            b.putString("picturePath", picturePath);
	            i.putExtras(b);  
	            // Request code 2 routes the cropper's result to the second branch.
	            startActivityForResult(i,2);
    		}
	        break;
        case 2:
	        if(resultCode == RESULT_OK){  
	        	System.gc();
	        	
	        	// The cropper returns its saved file under the same "picturePath" key it was
	        	// given.
	        	croppedPicturePath = data.getExtras().getString("picturePath");
	        	Log.d("Rayne", ":::::"+croppedPicturePath);
	        	
				Bitmap bb = BitmapFactory.decodeFile(croppedPicturePath);
	        	if(bb != null) {
	        		// A 120x120 thumbnail for the button, scaled without filtering.
	        		bb = Bitmap.createScaledBitmap(bb, 120, 120, false);
	        		pp.setImageBitmap(bb);
	        	} else {
	        		Toast.makeText(getApplicationContext(), "Sorry, it failed. Try rotating the image next time", Toast.LENGTH_SHORT).show();
	        	}
	        		// Removes the uncropped copy whether or not the crop decoded; picturePath
	        		// keeps its value, so the add check still counts a picture as chosen.
	        		new File(picturePath).delete();
	        }
        	
        	break;
        }
	}

}
