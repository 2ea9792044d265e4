/*
 * Checks the status side end to end: Main's field checks and its one-time no-picture warning, the
 * MyParcel it hands the preview, what DrawingPanelActivity draws, saving the JPEG, and the clear
 * prompt. Drawn output is checked by counting vertical runs of a colour in one pixel column, not
 * by comparing whole images. PictureTest also uses DEFAULT_PICTURE and runs.
 */
package com.fentanix.statusprank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Parcel;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {

	/**
	 * The colour the tests expect in the picture button, and in drawn pictures, where no picture
	 * was chosen.
	 */
	static final int DEFAULT_PICTURE = Color.rgb(0x8b, 0x9d, 0xc3);

	/** How many separate vertical runs of exactly this colour column x of the bitmap holds. */
	static int runs(Bitmap bitmap, int x, int color) {
		int runs = 0;
		// A run is counted at each pixel of the colour whose pixel above is a different colour, or
		// at row 0. For a column reading red, red, blue, red from top to bottom, it returns 2 for
		// red.
		for (int y = 0; y < bitmap.getHeight(); y++)
			if (bitmap.getPixel(x, y) == color && (y == 0 || bitmap.getPixel(x, y - 1) != color))
				runs++;
		return runs;
	}

	@Test
	public void composeRefusesBadFieldsAndWarnsOnceWithoutPicture() {
		Main main = Steps.start(Main.class, null);
		Steps.type(main, R.id.status, "Hello");
		Steps.type(main, R.id.minutesAgo, "5");
		Steps.click(main, R.id.previewButton);
		assertEquals("Invalid name", ShadowToast.getTextOfLatestToast());
		Steps.type(main, R.id.name, "Ann");
		Steps.type(main, R.id.minutesAgo, "1.5");
		Steps.click(main, R.id.previewButton);
		assertEquals("Invalid minutes", ShadowToast.getTextOfLatestToast());
		Steps.type(main, R.id.minutesAgo, "5");
		// A likes value that is not a number is not refused: it must reach the parcel as 0, while
		// minutes 5 passes through unchanged.
		Steps.type(main, R.id.likes, "lots");
		Steps.click(main, R.id.previewButton);
		assertEquals("Submit status without profile picture? Tap again to confirm.", ShadowToast.getTextOfLatestToast());
		// With valid fields and no picture, the first tap only warns; the second tap starts the
		// preview.
		assertNull(shadowOf(main).getNextStartedActivity());
		Steps.click(main, R.id.previewButton);
		MyParcel parcel = shadowOf(main).getNextStartedActivity().getParcelableExtra("parcel");
		assertEquals(0, parcel.getLikes());
		assertEquals(5, parcel.getMinutesAgo());
	}

	@Test
	public void previewDrawsStatusWithLikesAndComments() {
		Main main = Steps.start(Main.class, null);
		Steps.addComment(main, "Bob", "Nice one", "3", null);
		Steps.addComment(main, "Cy", "Ha", "7", null);
		Intent intent = Steps.preview(main, "Ann", "Hello world", "5", "12");
		MyParcel parcel = intent.getParcelableExtra("parcel");
		assertEquals("Ann", parcel.getName());
		// Comments are expected packed into one string. Each field gets a #:# prefix, in the order
		// name, text, minutes, check box, and comments are joined by #@#.
		assertEquals("#:#Bob#:#Nice one#:#3#:#false#@##:#Cy#:#Ha#:#7#:#false", parcel.getComments());

		Bitmap shown = Steps.shown(Steps.start(DrawingPanelActivity.class, intent), R.id.previewImageView);
		assertEquals(1020, shown.getWidth());
		// Each column and colour pair must hold the given number of separate runs in the
		// 1020-pixel-wide image. Column 2*109 is expected to cross both comment pictures, here
		// both defaults.
		assertEquals(1, runs(shown, 2 * 54, DEFAULT_PICTURE));
		assertEquals(1, runs(shown, 2 * 102, Color.rgb(0x5b, 0x74, 0xa8)));
		assertEquals(1, runs(shown, 2 * 324, Color.rgb(0x99, 0x99, 0x99)));
		assertEquals(2, runs(shown, 2 * 109, DEFAULT_PICTURE));
		assertEquals(4, runs(shown, 2 * 91, Color.parseColor("#edeff4")));
	}

	@Test
	public void saveWritesTheJpegAndScansIt() {
		Main main = Steps.start(Main.class, null);
		DrawingPanelActivity preview = Steps.start(DrawingPanelActivity.class, Steps.preview(main, "Ann", "Hi", "1", "0"));
		Steps.click(preview, R.id.saveButton);
		assertEquals("Image saved.", ShadowToast.getTextOfLatestToast());
		// Saved images are expected in StatusPrank under public Pictures, named Image-, then
		// digits, then .jpg, with exactly one file present.
		File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "StatusPrank").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved[0].getPath(), options);
		assertEquals("image/jpeg", options.outMimeType);
		assertEquals(1020, options.outWidth);
		assertEquals(Steps.shown(preview, R.id.previewImageView).getHeight(), options.outHeight);
		// The saved file must be passed to the media scanner by its path, and no broadcast is
		// expected.
		assertArrayEquals(new Object[] { saved[0].getPath() }, ShadowMediaScannerConnection.getSavedPaths().toArray());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
	}

	@Test
	public void clearAsksAndOnlyYesEmptiesEverything() throws Exception {
		Main main = Steps.start(Main.class, null);
		Steps.pickAndCrop(main, R.id.PP, Steps.picture("red.png", 300, 300, Color.RED, Color.RED));
		Steps.addComment(main, "Bob", "Nice", "3", null);
		Steps.preview(main, "Ann", "Hi", "1", "4");

		// No runs first, so the filled-in state must survive a cancel. Yes must then blank the
		// fields, empty the list and restore the default picture.
		for (boolean yes : new boolean[] { false, true }) {
			Steps.click(main, R.id.clearBtn);
			Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
			assertEquals(ClearActivity.class.getName(), ask.getComponent().getClassName());
			ClearActivity clear = Steps.start(ClearActivity.class, ask);
			Steps.click(clear, yes ? R.id.yesBtn : R.id.noBtn);
			assertTrue(clear.isFinishing());
			shadowOf(main).receiveResult(ask, shadowOf(clear).getResultCode(), shadowOf(clear).getResultIntent());
			assertEquals(yes ? "" : "Ann", ((EditText) main.findViewById(R.id.name)).getText().toString());
			assertEquals(yes ? "" : "4", ((EditText) main.findViewById(R.id.likes)).getText().toString());
			assertEquals(yes ? 0 : 1, main.getListView().getCount());
			assertEquals(yes ? DEFAULT_PICTURE : Color.RED, Steps.shown(main, R.id.PP).getPixel(60, 60));
		}
		shadowOf(main).clearNextStartedActivities();
		MyParcel parcel = Steps.preview(main, "Ann", "Hi", "1", "").getParcelableExtra("parcel");
		// After a clear, the parcel must carry empty strings, not null, for both the picture path
		// and the comments.
		assertEquals("", parcel.getProfilePicture());
		assertEquals("", parcel.getComments());
	}

	@Test
	public void parcelCarriesTheStatusThroughAParcel() {
		MyParcel sent = new MyParcel();
		sent.setProfilePicture("/pp.png");
		sent.setName("Ann");
		sent.setStatus("Hi");
		sent.setMinutesAgo(5);
		sent.setLikes(2);
		sent.setComments("#:#Bob#:#Nice#:#3#:#false");
		Parcel parcel = Parcel.obtain();
		sent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		MyParcel read = MyParcel.CREATOR.createFromParcel(parcel);
		assertEquals("/pp.png", read.getProfilePicture());
		assertEquals("Ann", read.getName());
		assertEquals("Hi", read.getStatus());
		assertEquals(5, read.getMinutesAgo());
		assertEquals(2, read.getLikes());
		// likers was never set, so it comes back null.
		assertNull(read.getLikers());
		assertEquals("#:#Bob#:#Nice#:#3#:#false", read.getComments());
	}
}
