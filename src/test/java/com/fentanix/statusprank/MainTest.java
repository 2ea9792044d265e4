/*
 * Starts Main in Robolectric and checks its first screen. The four text fields must be EditTexts,
 * the three buttons visible, the picture button must have a drawable, and the list must use a
 * CommentAdapter that starts empty.
 */
package com.fentanix.statusprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void startShowsFieldsButtonsAndCommentList() {
		Main main = Steps.start(Main.class, null);
		// A missing view gives null, which fails instanceof, so an absent field fails the check
		// too.
		for (int id : new int[] { R.id.name, R.id.status, R.id.minutesAgo, R.id.likes })
			assertTrue(main.findViewById(id) instanceof EditText);
		for (int id : new int[] { R.id.addComment, R.id.previewButton, R.id.clearBtn })
			assertEquals(View.VISIBLE, ((Button) main.findViewById(id)).getVisibility());
		assertNotNull(((ImageButton) main.findViewById(R.id.PP)).getDrawable());
		assertTrue(main.getListAdapter() instanceof CommentAdapter);
		assertEquals(0, main.getListView().getCount());
	}
}
