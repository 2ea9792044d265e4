/*
 * Builds a picture of a social-media status post from a parcel in the launching intent, shows it
 * in a zoomable view and writes it to the Pictures folder as a JPEG when the save button is
 * pressed. initialize parses the parcel into fields, setupPaints builds the paints, and setHeight
 * measures the text to fix every Y position and the canvas height. The set* drawing methods then
 * paint onto one shared canvas in a fixed order, each reading those precomputed positions. The
 * temporary image files named in the parcel are deleted once drawing is done.
 */
package com.fentanix.statusprank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import uk.co.senab.photoview.PhotoViewAttacher;

public class DrawingPanelActivity extends Activity implements View.OnClickListener{
	
    /**
     * Holds the unscaled drawing first, then is replaced in onCreate by a copy at twice the size;
     * that doubled copy is what onClick saves.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    
    // Data used to prepare canvas
    private Paint whiteFill, lightBlueFill, greyBlueStroke;
    private TextPaint darkBlueStroke, blackStroke, whiteStroke, mediumBlueStroke, greyStroke;
    private Typeface bold, normal;
    /**
     * Layout positions in canvas pixels; the Y values come from setHeight. yOffset (-2) shifts
     * every StaticLayout up by two pixels when it is translated into place.
     */
    private int xOffset, yOffset, canvasWidth, canvasHeight, nameX, nameY, ppX, ppY, statusY, optionsY, likeBarY;
    /**
     * commentY holds the top of each comment block plus one extra entry for the bottom of the
     * last, so it has comments.length + 1 entries.
     */
    private ArrayList<Integer> commentY, commentHeight;
    private int statusLineCount;
    private int statusHeight;
    
    
    // Data
    private String profilePicture, name, status;
    private int minutesAgo, likes;
    private String[] likers;
    /**
     * One row per comment, split from the parcel string; fields are picture path, commenter name,
     * comment text and minutes ago, in that order.
     */
    private String[][] comments;
    
    // UI
    ImageView imageView;
    PhotoViewAttacher photoViewAttacher;
    private Button saveBtn, viewBtn;
    
    private boolean capture;
    
    /**
     * Steps are order-dependent: initialize fills status and comments, setupPaints creates the
     * paints that setHeight measures with, and setHeight sets every Y position the draw calls use.
     * The canvas height is only known after setHeight.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	
        new DrawingPanel(this, getIntent().getExtras());
        
        setContentView(R.layout.preview_layout);
        
        initialize(getIntent().getExtras());
        setupPaints();
        setHeight();
        
        // Only the bitmap creation below reads the width, so setting it after setHeight is fine.
        canvasWidth = 510;
        
        // Draw stuff on canvas
        bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        
        // The white fill goes first so that every later draw lands on top of it.
        setWhite(canvas);
        setProfilePicture(canvas);
        setName(canvas);
        setStatus(canvas);
        setOptions(canvas);
        if(likes>0){
        	setLikeBar(canvas);
        }
        if(comments!=null && comments.length>0){
        	setComments(canvas);
        	setWriteComment(canvas);
        }
        
        imageView = (ImageView) findViewById(R.id.previewImageView);
        // Scaling doubles the pixel size, so the saved JPEG is twice the canvas size, for example
        // 1020 px wide.
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()*2, bitmap.getHeight()*2, true);
        imageView.setImageBitmap(bitmap);
        photoViewAttacher = new PhotoViewAttacher(imageView);
        
        saveBtn = (Button) findViewById(R.id.saveButton);
        saveBtn.setOnClickListener(this);
        
        
        // Delete temporary stuff
        if(comments!=null && comments.length>0)
        for(int i=0;i<comments.length;i++){
        	File file = new File(comments[i][0]);
            file.delete();
        }
        if(profilePicture!=null && profilePicture.length()>0){
        	File file = new File(profilePicture);
            file.delete();
        }
    }
	
@Override
public void onClick(View v) {
	switch(v.getId()){
	case R.id.saveButton:
		Random generator = new Random();
		int n = 10000;
		// Names fall in Image-0 to Image-9999; a name already in use is drawn again, so no earlier
		// image is replaced.
		String fname;
		File file;
		do {
			fname = "Image-"+ generator.nextInt(n) +".jpg";
			file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/StatusPrank/"+fname);
		} while(file.exists());
        // Creates the StatusPrank folder on first save.
        file.getParentFile().mkdirs();
        if (file.exists ()) file.delete (); 
        // out stays null if the stream cannot be opened; the close in finally then throws, and
        // that is swallowed by the catch of Throwable.
        FileOutputStream out = null;
        try {
               out = new FileOutputStream(file);
               bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
               out.flush();
               out.close();
               Toast.makeText(getApplicationContext(), "Image saved.", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
               Log.d("Kestrel", ""+e.getMessage());
               e.printStackTrace();
               Toast.makeText(getApplicationContext(), "Sorry, it failed.", Toast.LENGTH_SHORT).show();
               // Leaves the switch early, so a failed write skips the media broadcast and scan
               // below.
               break;
        } finally {
               try{
                   out.close();
               } catch(Throwable ignore) {}
        }
        // Only a written file is announced. Android 4.4 and later refuse this broadcast to apps;
        // the scanner below does the work there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(Environment.getExternalStorageDirectory().toString())));
        new SingleMediaScanner(DrawingPanelActivity.this, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/StatusPrank/"+fname));
		break;
	}
	
}

	/**
	 * Draws the write-a-comment box under the last comment: a light blue strip 31 px tall, a 1 px
	 * grey-blue border inset by 4 px, and white inside. pY is the bottom entry of commentY; the
	 * two fallbacks place it under the like bar or under the options row.
	 */
	private void setWriteComment(Canvas canvas) {
		int pY;
		if(commentY!=null && commentY.size()>0){
			pY = commentY.get(commentY.size()-1);		
		}
		else if(likes>0)
			pY = likeBarY+22+1;
		else
			pY = likeBarY;
		canvas.drawRect(89, pY, 487, pY+41-10, lightBlueFill);
		greyBlueStroke.setStrokeWidth(1);
		canvas.drawRect(89+4, pY+4, 487-4, pY+41-10-4, this.greyBlueStroke);
		canvas.drawRect(89+4, pY+4, 487-4, pY+41-10-4, whiteFill);
		canvas.drawText("Write a comment...", 99, pY+19, greyStroke);
	}

	/**
	 * Each block runs from commentY(i) to commentY(i+1) - 1, leaving a 1 px white gap between
	 * blocks. With a layout height of 30, a block is 5 + 30 + 19 = 54 px tall. Every row needs at
	 * least four fields, or the index 3 read fails.
	 */
	private void setComments(Canvas canvas) {
		for(int i=0;i<comments.length;i++){
			canvas.drawRect(89, commentY.get(i), 445+42, commentY.get(i+1)-1, lightBlueFill);
			
			String path = comments[i][0];
			// A path that is empty, or whose file is gone or unreadable, gets the bundled avatar.
			Bitmap picture = path!=null && path.length()>=1 ? BitmapFactory.decodeFile(path) : null;
			if(picture!=null)
				canvas.drawBitmap(
						Bitmap.createScaledBitmap(
								picture, 
									32, 32, false), 93, commentY.get(i)+4, whiteFill);
			else
				canvas.drawBitmap(
						Bitmap.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(), R.drawable.pp_comment), 
								32, 32, false), 93, commentY.get(i)+4, whiteFill);
			// The width of 348 px and the 1.1 spacing match the layout that setHeight measured, so
			// the text fits the height reserved for it.
			StaticLayout mTextLayout = new StaticLayout(
		    		comments[i][1] + " " + comments[i][2], blackStroke,
		            398-50,
		            Layout.Alignment.ALIGN_NORMAL, 1.1f, 0, false);
		   canvas.save();
		   canvas.translate(89+44, commentY.get(i)+3+4+yOffset);
		   mTextLayout.draw(canvas);
		   canvas.restore();
			
		   // The name and the comment are first drawn together in black; the white passes cover
		   // the name part, and the dark blue passes redraw it. Text paints stroke with the
		   // default hairline width, so repeating a pass builds up the glyph edges.
		   canvas.drawText(comments[i][1], 89+44, commentY.get(i)+3+4+9, whiteStroke);
		   canvas.drawText(comments[i][1], 89+44, commentY.get(i)+3+4+9, whiteStroke);
		   canvas.drawText(comments[i][1], 89+44, commentY.get(i)+3+4+9, whiteStroke);
		   canvas.drawText(comments[i][1], 89+44, commentY.get(i)+3+4+9, darkBlueStroke);
		   canvas.drawText(comments[i][1], 89+44, commentY.get(i)+3+4+9, darkBlueStroke);
		   canvas.drawText(comments[i][1], 89+44, commentY.get(i)+3+4+9, darkBlueStroke);
		   canvas.drawText(comments[i][1], 89+44, commentY.get(i)+3+4+9, darkBlueStroke);
		   // The full time line goes down first; the white passes then cover the minutes part,
		   // which gets a single dark blue redraw, leaving only "· Like" untouched.
		   canvas.drawText(comments[i][3] + " minutes ago · Like", 89+44, 
				   		   commentY.get(i)+3+4+9+mTextLayout.getHeight()+2, darkBlueStroke);
		   canvas.drawText(comments[i][3] + " minutes ago", 89+44, 
		   		   commentY.get(i)+3+4+9+mTextLayout.getHeight()+2, whiteStroke);
		   canvas.drawText(comments[i][3] + " minutes ago", 89+44, 
					   commentY.get(i)+3+4+9+mTextLayout.getHeight()+2, whiteStroke);
		   canvas.drawText(comments[i][3] + " minutes ago", 89+44, 
					   commentY.get(i)+3+4+9+mTextLayout.getHeight()+2, whiteStroke);
		   canvas.drawText(comments[i][3] + " minutes ago", 89+44, 
				   		   commentY.get(i)+3+4+9+mTextLayout.getHeight()+2, darkBlueStroke);
		}
	}

	/**
	 * The strip is 22 px tall, matching the 22 + 1 px that setHeight reserves when likes > 0. The
	 * count is drawn in black with the sentence, then covered in white and repainted in dark blue.
	 */
	private void setLikeBar(Canvas canvas) {
		canvas.drawRect(89, likeBarY, 483, likeBarY+22, lightBlueFill);
		canvas.drawBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.thumbs), 
					95, likeBarY+4, whiteFill);
		// Plural wording for two or more likes, singular for exactly one; with zero, only the
		// strip and icon would be drawn, but onCreate calls this only when likes > 0.
		if(likes>1){
			canvas.drawText(likes + " people like this.", 89+25, likeBarY+3+12, blackStroke);
			canvas.drawText(likes + " people", 89+25, likeBarY+3+12, whiteStroke);
			canvas.drawText(likes + " people", 89+25, likeBarY+3+12, whiteStroke);
			canvas.drawText(likes + " people", 89+25, likeBarY+3+12, whiteStroke);
			canvas.drawText(likes + " people", 89+25, likeBarY+3+12, whiteStroke);
			canvas.drawText(likes + " people", 89+25, likeBarY+3+12, darkBlueStroke);
		}
		else if(likes==1){
			canvas.drawText(likes + " person like this.", 89+25, likeBarY+3+12, blackStroke);
			canvas.drawText(likes + " person", 89+25, likeBarY+3+12, whiteStroke);
			canvas.drawText(likes + " person", 89+25, likeBarY+3+12, whiteStroke);
			canvas.drawText(likes + " person", 89+25, likeBarY+3+12, whiteStroke);
			canvas.drawText(likes + " person", 89+25, likeBarY+3+12, whiteStroke);
			canvas.drawText(likes + " person", 89+25, likeBarY+3+12, darkBlueStroke);
		}
	}

	private void setOptions(Canvas canvas) {
		StaticLayout mTextLayout = new StaticLayout(
	    		"Like · Comment · Share", mediumBlueStroke,
	    		398,
	            Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
	   canvas.save();
	   canvas.translate(89, optionsY+yOffset);
	   mTextLayout.draw(canvas);
	   canvas.restore();
       
	   // The minutes text starts at x = 219, to the right of the action words; the globe icon
	   // follows at x = 319 and, unlike the text, gets no yOffset.
	   StaticLayout minutesTextLayout = new StaticLayout(
	    		"· " + minutesAgo + " minutes ago ·", greyStroke,
	    		398,
	            Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
	   canvas.save();
	   canvas.translate(89+132-2, optionsY+yOffset);
	   minutesTextLayout.draw(canvas);
	   canvas.restore();
	   canvas.drawBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.globe), 
					89+132+98, optionsY, whiteFill);
	}

	/**
	 * The single layout is drawn four times at the same spot so that the hairline-stroked name
	 * comes out darker.
	 */
	private void setName(Canvas canvas) {
		StaticLayout mTextLayout = new StaticLayout(
	    		name, darkBlueStroke,
	    		398,
	            Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
	   canvas.save();
	   nameX = 89-2;
	   canvas.translate(nameX, nameY+yOffset);
	   mTextLayout.draw(canvas);
	   mTextLayout.draw(canvas);
	   mTextLayout.draw(canvas);
	   mTextLayout.draw(canvas);
	   canvas.restore();
	}

	private void setStatus(Canvas canvas) {
		// Measured in setHeight with darkBlueStroke but drawn with blackStroke. The two paints
		// differ only in colour, so the heights agree; giving either paint its own size or
		// typeface would break that.
		StaticLayout mTextLayout = new StaticLayout(
	    		status, blackStroke,
	    		398,
	            Layout.Alignment.ALIGN_NORMAL, 1.1f, 0, false);
	   canvas.save();
	   canvas.translate(89, statusY+yOffset);
	   mTextLayout.draw(canvas);
	   canvas.restore();
	}

	private void setWhite(Canvas canvas) {
		canvas.drawRect(0, 0, canvasWidth, canvasHeight, whiteFill);
	}

	/**
	 * The bundled avatar is the default, but a given path replaces it even when the file fails to
	 * decode. A null result draws nothing, so the 50 x 50 slot at (29, ppY) is left white.
	 */
	private void setProfilePicture(Canvas canvas) {
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.pp_comment);
		
		if(profilePicture!=null && profilePicture.length()>0)
			b = BitmapFactory.decodeFile(profilePicture);

		if(b!=null){
			b = Bitmap.createScaledBitmap(b, 50, 50, true);
			ppX = 29;
			canvas.drawBitmap(b, ppX, ppY, whiteFill);
		}
	}
	
	/**
	 * Comments arrive as one string: entries are separated by "#@#" and fields by "#:#". For
	 * example, "p#:#Ann#:#Hi#:#5#@#q#:#Bob#:#Yo#:#2" gives two rows of four fields. String.split
	 * drops trailing empty fields, so a row whose last fields are empty comes out shorter. An
	 * empty or null string leaves comments null.
	 */
	private void initialize(Bundle bundle){
		MyParcel myParcel = (MyParcel) bundle.getParcelable("parcel");
		profilePicture = myParcel.getProfilePicture();
		name = myParcel.getName();
		status = myParcel.getStatus();
		minutesAgo = myParcel.getMinutesAgo();
		likes = myParcel.getLikes();
		likers = myParcel.getLikers();
        String comment = myParcel.getComments();
        if(comment!=null && comment.length()>0){
        	String[] comment1D = comment.split("#@#");
    		String[][] comment2D = new String[comment1D.length][];
    		for(int i=0;i<comment1D.length;i++){
    			comment2D[i] = comment1D[i].split("#:#");
    		}
    		this.comments = comment2D;
        }
        else{
        	this.comments = null;
        } 		
	}
	
	/**
	 * Positions stack from the top of the canvas. With a status layout 20 px tall, ppY = 29, nameY
	 * = 33, statusY = 51, optionsY = 73 and likeBarY = 90. With no comments, the height is 120.
	 */
	private void setHeight() {
		xOffset = 0;
		yOffset = -2;
		
        canvasHeight = 0;
        
        canvasHeight += 29;
        ppY = canvasHeight;
        
        canvasHeight += 4;
        nameY = canvasHeight;
        
        canvasHeight += 18;
        statusY = canvasHeight;
        StaticLayout statusLayout = new StaticLayout(
				status, darkBlueStroke ,
				398, Layout.Alignment.ALIGN_NORMAL, 1.1f, 0, false);
        canvasHeight += statusLayout.getHeight();

        canvasHeight += 2;
        optionsY = canvasHeight;
        
        canvasHeight += 17;
        likeBarY = canvasHeight;
        
        if(comments!=null && comments.length>0){
        	commentHeight = new ArrayList<Integer>();
        	commentY = new ArrayList<Integer>();
	        for(int i=0;i<comments.length;i++){
	        	// The first comment sits below the like bar when one is drawn: 22 px of bar and a
	        	// 1 px gap.
	        	if(i==0){
	        		if(likes>0)
	        			canvasHeight += 22+1;
	        		commentY.add(canvasHeight);
	        	}
	        		
	        	StaticLayout commentLayout = new StaticLayout(
	    				comments[i][1] + " " + comments[i][2], darkBlueStroke,
	    				398-50,
	    	            Layout.Alignment.ALIGN_NORMAL, 1.1f, 0, false);
	        	int increase = 5, extra = 19;
	        	canvasHeight += increase;
	        	canvasHeight += commentLayout.getHeight();
	        	canvasHeight += extra;
	        	commentHeight.add(commentLayout.getHeight());
	        	// The (i+1) term shifts each later top down by one more pixel, which leaves the 1
	        	// px gaps between blocks. canvasHeight does not include this shift; the 41 + 30 px
	        	// added at the end absorbs it.
	        	commentY.add(canvasHeight + (i+1)*1);
	        }
	        // Room for the 31 px write-a-comment box and the space under it.
	        canvasHeight += 41;
        }
        canvasHeight += 30;
	}

	/**
	 * Every text paint keeps the default size and Paint.Style.STROKE, so glyphs are outlined
	 * rather than filled. Only mediumBlueStroke and greyStroke get the normal typeface. The paints
	 * differ mainly in colour, which the measurement in setHeight depends on.
	 */
	private void setupPaints() {
        // Paint to draw figure with
        whiteFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteFill.setAntiAlias(true);
        whiteFill.setDither(true);
        whiteFill.setStyle(Paint.Style.FILL);
        whiteFill.setColor(Color.WHITE);
        
        lightBlueFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightBlueFill.setAntiAlias(true);
        lightBlueFill.setDither(true);
        lightBlueFill.setStyle(Paint.Style.FILL);
        lightBlueFill.setColor(Color.parseColor("#edeff4"));
        
        darkBlueStroke = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        darkBlueStroke.setAntiAlias(true);
        darkBlueStroke.setDither(true);
        darkBlueStroke.setStyle(Paint.Style.STROKE);
        darkBlueStroke.setColor(Color.parseColor("#3b5998"));
        // Typeface.create falls back to the default family when the named one is not installed.
        bold = Typeface.create("Lucinda Grande", Typeface.BOLD);
        
        blackStroke = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        blackStroke.setAntiAlias(true);
        blackStroke.setDither(true);
        blackStroke.setStyle(Paint.Style.STROKE);
        blackStroke.setColor(Color.parseColor("#000000"));
        normal = Typeface.create("Lucinda Grande", Typeface.NORMAL);
        
        whiteStroke = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        whiteStroke.setAntiAlias(true);
        whiteStroke.setDither(true);
        whiteStroke.setStyle(Paint.Style.STROKE);
        whiteStroke.setColor(Color.parseColor("#FFFFFF"));
        normal = Typeface.create("Lucinda Grande", Typeface.NORMAL);
        
        mediumBlueStroke = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mediumBlueStroke.setAntiAlias(true);
        mediumBlueStroke.setDither(true);
        mediumBlueStroke.setStyle(Paint.Style.STROKE);
        mediumBlueStroke.setColor(Color.parseColor("#6d84b4"));
        mediumBlueStroke.setTypeface(normal);
        
        greyBlueStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        greyBlueStroke.setAntiAlias(true);
        greyBlueStroke.setDither(true);
        greyBlueStroke.setStyle(Paint.Style.STROKE);
        greyBlueStroke.setColor(Color.parseColor("#bdc7d8"));
        
        greyStroke = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        greyStroke.setAntiAlias(true);
        greyStroke.setDither(true);
        greyStroke.setStyle(Paint.Style.STROKE);
        greyStroke.setColor(Color.parseColor("#999999"));
        greyStroke.setTypeface(normal);
	}
}
