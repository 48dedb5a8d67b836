/*
 * Holds a context and intent and starts the activity when run is called.
 */
package com.mivorio.dev658979.app707666;

import android.content.Context;
import android.content.Intent;

/**
 * A {@link Runnable} that simply starts an activity.
 */
public final class StartActivityRunnable implements Runnable
{
	private final Context context;
	private final Intent intent;

	public StartActivityRunnable(final Context context, final Intent intent)
	{
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void run()
	{
		// A non-activity context needs FLAG_ACTIVITY_NEW_TASK on the intent.
		context.startActivity(intent);
	}
}
