/*
 * A SurfaceView built from a Bundle that holds a MyParcel under "parcel". It copies the parcel's
 * fields, splits the comment string into rows and computes a fixed surface height from likes and
 * comment count. When the surface is created, PanelThread loops locking and posting the canvas and
 * asking for a redraw. The first onDraw paints a white 510-wide background and stops the loop, and
 * surfaceDestroyed waits for the thread to end.
 */
package com.fentanix.statusprank;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class DrawingPanel extends SurfaceView implements SurfaceHolder.Callback {
	
	class PanelThread extends Thread {

		private SurfaceHolder _surfaceHolder;
		private DrawingPanel _panel;

		/**
		 * Volatile so the UI thread's setRunning(false), from onDraw or surfaceDestroyed, is seen
		 * by the loop.
		 */
		private volatile boolean _run = false;

		public PanelThread(SurfaceHolder surfaceHolder, DrawingPanel panel) {
			_surfaceHolder = surfaceHolder;
			_panel = panel;
		}

		public void setRunning(boolean run) {
			_run = run;
		}

		@Override
		public void run() {
			Canvas c;
			while (_run) {
				c = null;
				try {
					c = _surfaceHolder.lockCanvas(null);
					synchronized (_surfaceHolder) {
						// postInvalidate schedules onDraw on the UI thread, which is where the
						// drawing happens.
						_panel.postInvalidate();
					}
				}
				finally {
					// lockCanvas can return null, so the unlock happens only when a canvas was
					// obtained.
					if (c != null) {
						_surfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}
		}
	}
	
	private PanelThread _thread;
	
	private Bitmap bitmap;
	
	private String profilePicture, name, status, comments[][], likers[];
	private int minutesAgo, likes;
	
	private Paint whiteFill;
	private int canvasHeight, canvasWidth;
	private Canvas canvas;
	private boolean capture;

	public DrawingPanel(Context context, Bundle bundle) {
		super(context);
		MyParcel parcel = (MyParcel) bundle.getParcelable("parcel");
		
		setProfilePicture(parcel.getProfilePicture());
		setName(parcel.getName());
		setStatus(parcel.getStatus());
		setMinutesAgo(parcel.getMinutesAgo());
		setLikes(parcel.getLikes());
		setLikers(parcel.getLikers());
		
		// Comments are joined with "#@#" and each one's fields with "#:#", as Main writes them, e.g.
		// "a#:#b#@#c#:#d" gives two rows of two fields.
		String comment = parcel.getComments();
		// A null or empty string leaves comments null, which adds no per-comment height below.
		if(comment != null && comment.length() > 0) {
			String[] comment1D = comment.split("#@#");
			String[][] comment2D = new String[comment1D.length][];
			for(int b = 0; b < comment1D.length; b++) {
				comment2D[b] = comment1D[b].split("#:#");
			}
			setComments(comment2D);
		} else setComments(null);
		
		// Height is 110 base, plus 22 if there are likes, plus 25 per comment, plus 41 and 50. For
		// example, 3 likes and 2 comments give 110+22+50+41+50 = 273.
		canvasHeight = 0;
		canvasHeight += 110;
		if(likes > 0)
			canvasHeight += 22;
		if(comments != null)
			for(int i = 0; i < comments.length; i++) {
					canvasHeight += 25;
			}
		canvasHeight += 41;
		
		canvasHeight += 50;
			
		getHolder().addCallback(this);
		// Fixes the surface buffer at 510 wide by the computed height, matching the background
		// rectangle.
		getHolder().setFixedSize(510, canvasHeight);
		setupPaints();
	}

	@Override
	public void onDraw(Canvas c) {
		// The capture flag makes the background paint happen only once; later calls just stop the
		// thread.
		if(!capture) {
			capture = true;
			setupWorkArea(c);
		}
		// Stops the loop after the first draw; _thread must already exist from surfaceCreated.
		_thread.setRunning(false);
	}
	
	private void setupPaints() {
		whiteFill = new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteFill.setAntiAlias(true);
		whiteFill.setDither(true);
		whiteFill.setStyle(Paint.Style.FILL);
		whiteFill.setColor(Color.WHITE);
	}
	
	private void setupWorkArea(Canvas canvas) {
		
		canvas.drawRect(0, 0, 510, canvasHeight, whiteFill);
    
    }
    
    private void setupStatus(Canvas canvas) {}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Without this, the SurfaceView would not call onDraw.
		setWillNotDraw(false);
		_thread = new PanelThread(getHolder(), this);
		_thread.setRunning(true);
		_thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			_thread.setRunning(false);
			// Waits for the loop to exit so no canvas is locked after the surface is gone; an
			// interruption is ignored.
			_thread.join();
		}
		catch (InterruptedException e) {
		}
	}
	
	public void setProfilePicture(String profilePicture) {
		this.profilePicture = profilePicture;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMinutesAgo(int minutesAgo) {
		this.minutesAgo = minutesAgo;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public void setLikers(String[] likers) {
		this.likers = likers;
	}

	public void setComments(String[][] comments) {
		this.comments = comments;
	}
}
