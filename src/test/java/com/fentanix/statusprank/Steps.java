package com.fentanix.statusprank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * What a user does on the app's screens, and the gallery app's part in picking a picture.
 */
public class Steps {

	/** The gallery: answers the MediaStore DATA column with the path of the picked Uri. */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { uri.getPath() });
			return cursor;
		}
		public String getType(Uri uri) { return "image/png"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * setup takes the activity through create, start, resume and visible.
	 */
	static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// The posted main-looper tasks run, so the click's effects are done before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Writes a picture of the given size: left half of one colour, right half of another. */
	static File picture(String name, int width, int height, int left, int right) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(left);
		// The right colour starts at width / 2: with width 800, columns 400 to 799 are right.
		for (int x = width / 2; x < width; x++)
			for (int y = 0; y < height; y++)
				bitmap.setPixel(x, y, right);
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
		file.getParentFile().mkdirs();
		// PNG is lossless, so the colours read back exactly.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Taps the picture button, picks the file in the gallery and crops it; returns the cropper. */
	static CropperActivity pickAndCrop(Activity activity, int button, File file) {
		Robolectric.buildContentProvider(Gallery.class).create("media");
		click(activity, button);
		ShadowActivity shadow = shadowOf(activity);
		Intent chooser = shadow.getNextStartedActivityForResult().intent;
		// The app wraps the pick in a chooser, and the pick itself sits in EXTRA_INTENT.
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media" + file.getPath())));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		CropperActivity cropper = start(CropperActivity.class, crop);
		click(cropper, R.id.saveBtn);
		// The cropper's result goes back to the screen that picked, as if it had finished.
		shadow.receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
		return cropper;
	}

	/** Adds a comment on the add comment screen, tapping Add twice when it has no picture. */
	static void addComment(Main main, String name, String comment, String minutes, File picture) {
		click(main, R.id.addComment);
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		AddCommentActivity add = start(AddCommentActivity.class, intent);
		if (picture != null)
			pickAndCrop(add, R.id.commentPP, picture);
		type(add, R.id.commentName, name);
		type(add, R.id.comment, comment);
		type(add, R.id.commentLikes, minutes);
		click(add, R.id.addButton);
		// Without a picture, the first tap only warns and the second confirms.
		if (picture == null)
			click(add, R.id.addButton);
		shadowOf(main).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
	}

	/** Fills in the status and taps Preview until the preview starts; returns its intent. */
	static Intent preview(Main main, String name, String status, String minutes, String likes) {
		type(main, R.id.name, name);
		type(main, R.id.status, status);
		type(main, R.id.minutesAgo, minutes);
		type(main, R.id.likes, likes);
		// Earlier starts are dropped, so any intent found afterwards comes from this call.
		shadowOf(main).clearNextStartedActivities();
		Intent intent = null;
		// At most two taps, the second confirming the no-picture warning. Returns null if neither
		// tap starts the preview.
		for (int tap = 0; tap < 2 && intent == null; tap++) {
			click(main, R.id.previewButton);
			intent = shadowOf(main).getNextStartedActivity();
		}
		return intent;
	}

	static Bitmap shown(Activity activity, int id) {
		// Assumes the view holds a BitmapDrawable; any other drawable fails the cast.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}
}
