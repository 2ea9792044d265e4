package com.fentanix.statusprank;

import android.app.ListActivity;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * This class represents the main activity.
 * 
 * The main layout allows users to create a status by specifying profile picture, 
 * names, status text, minutes ago, likes and comments. Users can preview the status 
 * they created by tapping the preview button.
 */
public class Main extends ListActivity implements OnClickListener{
	
	private EditText name;
	private EditText status;
	private EditText minutesAgo;
	private EditText likes;
	private Button addComment;
	private ImageButton pp;
	private Button previewImage;
	private Button clearBtn;
	private String picturePath;
	private String croppedPicturePath;
	private ArrayList<Comment> commentArrayList;
	private CommentAdapter commentAdapter;
	private boolean ppWarn;
	private EditText likers;
	
	/**
	 * This function will be called when the activity is created.
	 * @param savedInstanceState : The Android default variable for every activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before content is added, so this call stays ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_layout);
		
		commentArrayList = new ArrayList<Comment>();
		// The adapter is backed by commentArrayList itself, so adding to or clearing that list
		// changes what the list view shows.
		commentAdapter = new CommentAdapter(this, R.layout.comment_layout, commentArrayList);
		setListAdapter(commentAdapter);

		// set listener for add comment button
		addComment = (Button) findViewById(R.id.addComment);
		addComment.setOnClickListener(this);

		// set listener for profile picture
		pp = (ImageButton) findViewById(R.id.PP);
		pp.setOnClickListener(this);
		pp.requestFocus();
		
		// set listener for preview button
		previewImage = (Button) findViewById(R.id.previewButton);
		previewImage.setOnClickListener(this);

		// set values of the widgets
		name = (EditText) findViewById(R.id.name);
		status = (EditText) findViewById(R.id.status);
		minutesAgo = (EditText) findViewById(R.id.minutesAgo);
		likes = (EditText) findViewById(R.id.likes);
		
		croppedPicturePath = "";
		
		clearBtn = (Button) findViewById(R.id.clearBtn);
		clearBtn.setOnClickListener(this);
		
		// load the banner ad
		AdView adView = (AdView) this.findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice("YOUR_TEST_DEVICE_ID"); 
		 adView.loadAd(adRequest);
		 
		// log the ad request to flurry
		 FlurryAgent.logEvent("AdRequest");
	}
	
	public void onStart() {
		super.onStart();
		// Each session opened here is closed in onStop, so the two calls stay paired across the
		// activity's visible lifetime.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * This function will listen to button events in the layout.
	 * @param v : The view/button that is clicked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.PP:
			Intent intent = new Intent();
			// Show only images in the selection
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// Request code 2 sends the picked image to the scaling and saving branch of
			// onActivityResult.
			startActivityForResult(Intent.createChooser(intent, "Select Any"), 2);
			break;
					
		case R.id.previewButton:
			boolean continueActivity = true;
			
			// check name if null
			if(name.getText()==null || name.getText().length() < 1){
				Toast.makeText(getApplicationContext(), "Invalid name", Toast.LENGTH_SHORT).show();
				continueActivity = false;
			}
			
			// check status if null
			else if(status.getText()==null || status.getText().length() < 1){
				Toast.makeText(getApplicationContext(), "Invalid status", Toast.LENGTH_SHORT).show();
				continueActivity = false;
			}
			
			// check minutes if null
			else if(minutesAgo.getText()==null || minutesAgo.getText().length() < 1){
				Toast.makeText(getApplicationContext(), "Invalid minutes", Toast.LENGTH_SHORT).show();
				continueActivity = false;
			}
			
			// check minutes if not integer
			if(continueActivity){
				try{
					// This also rejects values outside the int range, such as "99999999999", so
					// the later parse of this field cannot throw.
					Integer.parseInt(minutesAgo.getText().toString());
				}catch(NumberFormatException e){
					Toast.makeText(getApplicationContext(), "Invalid minutes", Toast.LENGTH_SHORT).show();
					continueActivity = false;
				}
			}
			
			// The first tap with no picture only warns and sets ppWarn. ppWarn is never set back
			// to false, so every later tap goes straight through, even after a clear.
			if(continueActivity && !ppWarn && (croppedPicturePath== null || croppedPicturePath.length()<1)){
				Toast.makeText(getApplicationContext(), "Submit status without profile picture? Tap again to confirm.", Toast.LENGTH_SHORT).show();
				continueActivity = false;
				ppWarn = true;
			}
			
			// Likes is not checked above, so a blank or non-numeric value becomes "0" here rather
			// than failing the parse below.
			if(continueActivity){
				// set minutes ago if empty
				if(minutesAgo.getText().toString().length() < 1){
					minutesAgo.setText("0");
				}else{
					try{
						Integer.parseInt(minutesAgo.getText().toString());
					}catch(NumberFormatException e){
						minutesAgo.setText("0");
					}
				}
				
				// set likes if empty
				if(likes.getText().toString().length() < 1){
					likes.setText("0");
				}else{
					try{
						Integer.parseInt(likes.getText().toString());
					}catch(NumberFormatException e){
						likes.setText("0");			
					}
				}
	
				// initialize the data from fields
				Intent previewActivity = new Intent(this, DrawingPanelActivity.class);
				MyParcel parcel = new MyParcel();
				
				// initialize profile picture
				parcel.setProfilePicture(croppedPicturePath);
				
				// initialize name
				parcel.setName(name.getText().toString());
				
				// initialize status
				parcel.setStatus(status.getText().toString());
				
				// initialize minutes ago
				parcel.setMinutesAgo(Integer.parseInt(minutesAgo.getText().toString()));
				
				// initialize likes
				parcel.setLikes(Integer.parseInt(likes.getText().toString()));
				
				// iterate to put comments in the string
				// comments are separated by #@# and details of a comment are separated by #:#
				String commentsString="";
				if(commentArrayList != null){
					// Each comment gives five fields joined by "#:#", and comments are joined by
					// "#@#". Two comments give
					// "p1#:#n1#:#c1#:#3#:#true#@#p2#:#n2#:#c2#:#0#:#false". An empty list gives
					// "".
					for(int a=0;a<commentArrayList.size(); a++){
						Comment comment = commentArrayList.get(a);
						String commentString="";
						commentString+=comment.getPP()+"#:#";
						commentString+=comment.getName() + "#:#";
						commentString+=comment.getComment() + "#:#";
						commentString+=comment.getMinutesAgo() + "#:#";
						commentString+=comment.getCheckbox();
						commentsString+=commentString;
						// The separator goes only between comments, so there is none after the
						// last one.
						if(a != commentArrayList.size()-1){
							commentsString+="#@#";
						}
					}
				}
							
				parcel.setComments(commentsString);
		
			
				previewActivity.putExtra("parcel", parcel);
				startActivity(previewActivity);
			}
			break;
			
		case R.id.clearBtn:
			Intent clearAnswer = new Intent(this, ClearActivity.class);
			startActivityForResult(clearAnswer, 4);
			break;

		case R.id.addComment:
			// call the add comment activity
			Intent commentActivity = new Intent(this, AddCommentActivity.class);
			startActivityForResult(commentActivity, 1);
			break;

		}
	}

	/**
	 * This function will be called whenever the opened a new activity from this activity.
	 * @param requestCode: The code sent by the activity opening a new activity. 
	 * 1-add comment, 2-image browser , 3-image crop, 4-clear
	 * @param resultCode: The result code sent by the activity opened by this activity.
	 * -1-success , 0-cancel
	 * @param data : The data needed by this activity sent by the activity opened by this activity.
	 * For example, the code for AddComment Activity is 1. AddComment activity sends data.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// A cancelled or failed child activity leaves every field and path as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode){
			/* Called from Add Comment activity. Get the data for the comment. */
			case 1:
				String commentName = data.getExtras().getString("CommentName");
				String comment = data.getExtras().getString("Comment");
				String commentMinutes = data.getExtras().getString("Likes");
				String ppPath = data.getExtras().getString("PicturePath");
				Boolean checkBox = data.getExtras().getBoolean("CheckBox");
				
				// create a comment and add it to the list of comments				
				if(ppPath == null || ppPath.length() <= 3)
					commentArrayList.add(commentArrayList.size(),new Comment(commentName, comment, commentMinutes, checkBox, ""));
				else
					commentArrayList.add(new Comment(commentName, comment, commentMinutes, checkBox, ppPath));
				
				// Setting the same adapter again makes the list show the comment just added.
				setListAdapter(commentAdapter);
			break;
				
			/* Called from choose image. Open crop activity */			
			case 2:
				Uri selectedImage = data.getData();
				String[] filePathColumn = {MediaStore.Images.Media.DATA};

				Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
				// Only the first row is read, and the file path comes from the DATA column of the
				// media store; no cursor or no such column leaves the path null.
				picturePath = null;
				if(cursor != null){
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					if(columnIndex >= 0)
						picturePath = cursor.getString(columnIndex);
					cursor.close();
				}
				
				// scale down the bitmap image
				Bitmap b = BitmapFactory.decodeFile(picturePath);
				if(b == null){
					Toast.makeText(getApplicationContext(), "Sorry, it failed.", Toast.LENGTH_SHORT).show();
					break;
				}
				// The width is fixed at 500 and the height follows the source shape. A 1000x750
				// image gives 0.75, which scales to 500x375.
				double aspectRatio = (double)b.getHeight()/b.getWidth();
				b = Bitmap.createScaledBitmap(b, 500, (int)(500*aspectRatio), false);
				
				FileOutputStream out = null;
				File file = null;
				try {
					Random generator = new Random();
					int n = 10000;
					// The name uses a random number from 0 to 9999; a name already in use is drawn
					// again, so no earlier picture is overwritten.
					do {
						String fname = "Image-"+ generator.nextInt(n) +".jpg";

					    // The copy goes under the shared Pictures directory, and mkdirs creates the
					    // subfolder on first use.
					    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/StatusPrankPP/", fname);
					} while(file.exists());
				    file.getParentFile().mkdirs();
				    out = new FileOutputStream(file);           
				    // PNG is a lossless format, the quality argument (90) is ignored
				    b.compress(Bitmap.CompressFormat.PNG, 90, out);
				} catch (Exception e) {
					Log.d("StatusPrank", "save failed :" + e.getMessage());
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Sorry, it failed.", Toast.LENGTH_SHORT).show();
					break;
				} finally {
				       try{
				           out.close();
				       } catch(Throwable t) {}
				}
				
				// This asks for collection after the large decoded bitmap is no longer needed,
				// before the cropper loads the image again.
				System.gc();
				
				// The cropper gets the scaled copy rather than the original picked file.
				// picturePath keeps this copy's path so case 3 can delete it.
				picturePath = file.getPath();
				croppedPicturePath = picturePath;
				Intent intent = new Intent(this, CropperActivity.class);
				Bundle bu = new Bundle();
				bu.putString("picturePath", picturePath);
				intent.putExtras(bu);
				// Request code 3 comes back with the cropped file's path.
				startActivityForResult(intent, 3);
				System.gc();
			break;
					
			/* Called from crop activity. Set the image of the profile picture */
			case 3:
				// From here on the preview uses the cropped file.
				croppedPicturePath = data.getExtras().getString("picturePath");
				pp = (ImageButton) findViewById(R.id.PP);

					Bitmap bitmap = BitmapFactory.decodeFile(croppedPicturePath);
					if(bitmap!=null){
						// The cropped image is scaled to 120x120 for the button.
						bitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
						pp.setImageBitmap(bitmap);
						// the uncropped copy is no longer needed
						new File(picturePath).delete();
					}else{
						Toast.makeText(getApplicationContext(), "Sorry, it failed. Try rotating the image next time.", Toast.LENGTH_SHORT).show();
					}
				
			break;
					
			/* Called from clear activity. Clear all fields */
			case 4:
				// The button goes back to the default drawable at the same 120x120 size used for a
				// picked picture.
				Bitmap bitmapPP = BitmapFactory.decodeResource(getResources(), R.drawable.pp_comment);
				bitmapPP = Bitmap.createScaledBitmap(bitmapPP, 120, 120, true);
				pp.setImageBitmap(bitmapPP);
				
				name.setText("");
				status.setText("");
				minutesAgo.setText("");
				likes.setText("");
				
				commentArrayList.clear();
				setListAdapter(commentAdapter);
				
				// With both paths empty, the preview treats the status as having no profile
				// picture.
				picturePath = "";
				croppedPicturePath = "";				
			break;			
			}
		}
	}	
}
