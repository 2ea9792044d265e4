/*
 * Drives the profile and comment picture flows through Steps: pick from the Steps.Gallery
 * provider, crop in CropperActivity, then check the pixels that Main, the comment list and
 * DrawingPanelActivity show. Crops are expected in StatusPrankPP under public Pictures, and to be
 * gone once read. A failed pick must toast and start nothing. AddCommentActivity must check its
 * fields in order and warn once before accepting a comment with no picture.
 */
package com.fentanix.statusprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {

	/**
	 * Where every cropped picture is expected. aPictureThatCannotBeReadOrCopiedIsRefused puts a
	 * plain file at this path, so no folder can be made there.
	 */
	static File crops() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "StatusPrankPP");
	}

	@Test
	public void profilePictureIsPickedCroppedAndDrawn() throws Exception {
		Main main = Steps.start(Main.class, null);
		CropperActivity cropper = Steps.pickAndCrop(main, R.id.PP, Steps.picture("photo.png", 1000, 750, Color.RED, Color.RED));
		File scaled = new File(cropper.getIntent().getStringExtra("picturePath"));
		assertEquals(crops(), scaled.getParentFile());
		// Main is expected to give the cropper a copy inside the crops folder, and to have deleted
		// it by the time the crop result is in.
		assertFalse(scaled.exists());
		Bitmap button = Steps.shown(main, R.id.PP);
		assertEquals(120, button.getWidth());
		assertEquals(Color.RED, button.getPixel(60, 60));

		Intent intent = Steps.preview(main, "Ann", "Hi", "1", "0");
		// The parcel carries a second crop path, also in the crops folder, which the preview is
		// expected to delete after drawing it.
		File crop = new File(((MyParcel) intent.getParcelableExtra("parcel")).getProfilePicture());
		assertEquals(crops(), crop.getParentFile());
		Bitmap shown = Steps.shown(Steps.start(DrawingPanelActivity.class, intent), R.id.previewImageView);
		assertEquals(Color.RED, shown.getPixel(2 * 54, 2 * 54));
		assertFalse(crop.exists());
	}

	@Test
	public void cropperRotatesAndSavesASquare() throws Exception {
		File picture = Steps.picture("wide.png", 800, 400, Color.RED, Color.BLUE);
		CropperActivity cropper = Steps.start(CropperActivity.class, new Intent().putExtra("picturePath", picture.getPath()));
		// The 800x400 picture is red on the left and blue on the right. One rotate must leave blue
		// at the top and red at the bottom, which the centre-column reads at row 1 and at height-2
		// check.
		Steps.click(cropper, R.id.rotate);
		Steps.click(cropper, R.id.saveBtn);
		File crop = new File(shadowOf(cropper).getResultIntent().getStringExtra("picturePath"));
		assertEquals(crops(), crop.getParentFile());
		Bitmap saved = BitmapFactory.decodeFile(crop.getPath());
		assertEquals(saved.getWidth(), saved.getHeight());
		assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, 1));
		assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() - 2));
	}

	@Test
	public void commentsWithAndWithoutPictureAreListed() throws Exception {
		Main main = Steps.start(Main.class, null);
		Steps.addComment(main, "Bob", "Nice", "3", Steps.picture("bob.png", 200, 200, Color.GREEN, Color.GREEN));
		Steps.addComment(main, "Cy", "Ha", "7", null);
		ListAdapter list = main.getListAdapter();
		assertEquals(2, list.getCount());
		View row = list.getView(0, null, main.getListView());
		assertEquals("Bob", ((TextView) row.findViewById(R.id.commentListName)).getText().toString());
		assertEquals("Nice", ((TextView) row.findViewById(R.id.commentListComment)).getText().toString());
		// The minutes are expected in the row's likes view, followed by " minutes ago.".
		assertEquals("3 minutes ago.", ((TextView) row.findViewById(R.id.likes)).getText().toString());
		assertEquals(Color.GREEN, picture(row).getPixel(75, 75));
		row = list.getView(1, row, main.getListView());
		assertEquals("Cy", ((TextView) row.findViewById(R.id.commentListName)).getText().toString());
		assertEquals(StatusTest.DEFAULT_PICTURE, picture(row).getPixel(75, 75));

		Intent intent = Steps.preview(main, "Ann", "Hi", "1", "0");
		// The same intent is drawn twice. The first draw must show Bob's green picture once and
		// the default once; the second must show the default twice and no green.
		for (int defaults = 1; defaults <= 2; defaults++) {
			Bitmap shown = Steps.shown(Steps.start(DrawingPanelActivity.class, intent), R.id.previewImageView);
			assertEquals(2 - defaults, StatusTest.runs(shown, 2 * 109, Color.GREEN));
			assertEquals(defaults, StatusTest.runs(shown, 2 * 109, StatusTest.DEFAULT_PICTURE));
		}
	}

	@Test
	public void aPictureThatCannotBeReadOrCopiedIsRefused() throws Exception {
		File photo = Steps.picture("photo.png", 100, 100, Color.RED, Color.RED);
		Robolectric.buildContentProvider(Steps.Gallery.class).create("media");
		crops().getParentFile().mkdirs();
		crops().createNewFile();
		// The three picks are: an authority no provider serves, a gallery path with no file behind
		// it, and a real picture that cannot be copied because crops() is a file and not a folder.
		String[] picks = { "content://nowhere" + photo.getPath(), "content://media/DCIM/missing.png", "content://media" + photo.getPath() };
		Activity[] screens = { Steps.start(Main.class, null), Steps.start(AddCommentActivity.class, null) };
		int[] buttons = { R.id.PP, R.id.commentPP };
		for (int s = 0; s < screens.length; s++)
			for (String pick : picks) {
				ShadowToast.reset();
				Steps.click(screens[s], buttons[s]);
				Intent chooser = shadowOf(screens[s]).getNextStartedActivityForResult().intent;
				shadowOf(screens[s]).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse(pick)));
				assertEquals("Sorry, it failed.", ShadowToast.getTextOfLatestToast());
				assertNull(shadowOf(screens[s]).getNextStartedActivityForResult());
			}
	}

	static Bitmap picture(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.commentListPP)).getDrawable()).getBitmap();
	}

	@Test
	public void addCommentRefusesBadFieldsAndWarnsOnce() {
		AddCommentActivity add = Steps.start(AddCommentActivity.class, null);
		assertEquals("Add Comment", add.getTitle().toString());
		// The cases run in order on one screen, each fixing the field the previous case broke.
		// "3m" fails like an empty minutes field, and the last case only raises the warning.
		String[][] cases = { { "", "Nice", "3", "Invalid name" }, { "Bob", "", "3", "Invalid comment" },
				{ "Bob", "Nice", "", "Invalid minutes" }, { "Bob", "Nice", "3m", "Invalid minutes" },
				{ "Bob", "Nice", "3", "Submit comment without profile picture? Tap again to confirm." } };
		for (String[] c : cases) {
			Steps.type(add, R.id.commentName, c[0]);
			Steps.type(add, R.id.comment, c[1]);
			Steps.type(add, R.id.commentLikes, c[2]);
			Steps.click(add, R.id.addButton);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			assertFalse(add.isFinishing());
		}
		// A second tap with nothing changed is the confirmation; the minutes typed into
		// commentLikes come back under the "Likes" extra.
		Steps.click(add, R.id.addButton);
		assertTrue(add.isFinishing());
		assertEquals("3", shadowOf(add).getResultIntent().getStringExtra("Likes"));
	}
}
