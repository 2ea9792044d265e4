/*
 * Boots the app in Robolectric the way the launcher would: it asks the package manager for the
 * launch intent and builds whatever activity class that intent names. It then prints the app name,
 * that class and an indented tree of the views under android.R.id.content. It asserts nothing; the
 * printed output is the record of the first screen.
 */
package com.fentanix.statusprank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android starts it from the launcher, and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws, failing the test, if the launch component is not an Activity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		System.out.println(activity.getString(R.string.app_name) + ": " + main.getSimpleName());
		print(activity.findViewById(android.R.id.content), "");
	}

	private static void print(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		if (view.getId() != View.NO_ID)
			line += " " + view.getResources().getResourceEntryName(view.getId());
		if (view instanceof TextView)
			line += " \"" + ((TextView) view).getText() + "\"";
		// A hint is added only when one is set, while the text is always printed, as "" when it is
		// empty.
		if (view instanceof TextView && ((TextView) view).getHint() != null)
			line += " hint \"" + ((TextView) view).getHint() + "\"";
		if (view instanceof ListView)
			line += " items " + ((ListView) view).getCount();
		System.out.println(line);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
