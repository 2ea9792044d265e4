/*
 * Shows the image whose path arrives in the "picturePath" extra, scaled to 400 px wide, in a
 * CropImageView locked to a square crop. Rotate turns it -90 degrees per tap. Save writes the
 * cropped area as a PNG under a fresh random name in Pictures/StatusPrankPP and returns that path
 * under "picturePath" with RESULT_OK, which AddCommentActivity reads for request 2.
 */
package com.fentanix.statusprank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class CropperActivity extends Activity implements View.OnClickListener{
	
	private CropImageView civ;
	private ImageView imageView;
	private Button saveBtn, rotate;
	private Bitmap bitmap;
	String picturePath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropper_layout);
		
		// The starting intent must carry the "picturePath" extra.
		picturePath = getIntent().getExtras().getString("picturePath");
		Log.d("Rayne", ":"+picturePath);
		
		bitmap = BitmapFactory.decodeFile(picturePath);
		// Same ratio scaling as the add screen, at 400 wide, e.g. a 500x375 input gives 400x300.
		double ratio = (double)bitmap.getHeight()/(double)bitmap.getWidth();
		bitmap = Bitmap.createScaledBitmap(bitmap, 400, (int) (400*ratio), true);
		
        civ = (CropImageView) findViewById(R.id.CropImageView);
        // The fixed 1:1 ratio keeps the crop square, so the later 120x120 and 150x150 scalings do
        // not distort it.
        civ.setAspectRatio(1, 1);
        civ.setFixedAspectRatio(true);
        
        civ.setImageBitmap(bitmap);

        saveBtn = (Button) findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(this);
        
        rotate = (Button) findViewById(R.id.rotate);
        rotate.setOnClickListener(this);
        
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.saveBtn:
            // Takes only the region inside the crop box, with any rotation applied.
            bitmap = civ.getCroppedImage();
	        FileOutputStream out = null;
	        File file = null;
	        try {
	        	Random r = new Random();
			    // Same folder and random-name scheme as the add screen; a name already in use, such
			    // as the intermediate copy's, is drawn again. The content is PNG.
			    do {
			    	String fname = "Image-"+ r.nextInt(10000) +".jpg";
			    	file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/StatusPrankPP/" + fname);
			    } while(file.exists());
			    file.getParentFile().mkdirs();
			    out = new FileOutputStream(file);
			    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			} catch (Exception e) {
				Log.d("Rayne", "save failed :"+e.getMessage());
				e.printStackTrace();
				// The user stays on the cropper and can save again or go back.
				Toast.makeText(getApplicationContext(), "Sorry, it failed.", Toast.LENGTH_SHORT).show();
				break;
			} finally {
			   try{
			       // out stays null if the file could not be opened; the Throwable catch absorbs
			       // that close.
			       out.close();
			   } catch(Throwable ignore) {}
			}
        	// Only reached once the file is written.
        	picturePath = file.getPath();
        	Bundle b = new Bundle();  
            b.putString("picturePath", picturePath);
        	Intent i = new Intent();  
        	i.putExtras(b);  
        	setResult(RESULT_OK, i);  
        	finish();
        	break;
		case R.id.rotate:
            System.gc();
			// Each tap turns the image -90 degrees, so four taps return it to the start.
			civ.rotateImage(-90);
			break;
		}
	}

}
