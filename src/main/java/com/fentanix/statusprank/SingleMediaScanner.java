package com.fentanix.statusprank;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Has the media scanner scan one file, so that a saved image shows in the gallery.
 */
public class SingleMediaScanner {

	public SingleMediaScanner(Context context, File file) {
		// With no callback passed, the caller never learns when the scan ends.
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
	}
}
