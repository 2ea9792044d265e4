/*
 * Shows a yes/no prompt from clear_layout and ends with a result code for the caller. StatusTest
 * expects Main to empty its fields, comment list and picture only on yes.
 */
package com.fentanix.statusprank;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Asks whether to clear the status; yes returns RESULT_OK, no returns RESULT_CANCELED.
 */
public class ClearActivity extends Activity implements View.OnClickListener {

	private Button yesBtn, noBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clear_layout);

		yesBtn = (Button) findViewById(R.id.yesBtn);
		yesBtn.setOnClickListener(this);

		noBtn = (Button) findViewById(R.id.noBtn);
		noBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other view id matches no case, so the activity stays open with no result set.
		switch(v.getId()) {
		case R.id.yesBtn:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.noBtn:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}
}
