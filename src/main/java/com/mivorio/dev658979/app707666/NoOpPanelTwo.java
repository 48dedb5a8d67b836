/*
 * A panel handler with constant results only: type 0, never available, and false from both setUp
 * and attach, whose arguments go unused.
 */
package com.mivorio.dev658979.app707666;

import android.view.View;
import android.view.ViewGroup;

public final class NoOpPanelTwo extends AbstractPanelHandler
{
	@Override
    protected final int getType()
	{
		return 0;
	}

	@Override
    protected final boolean setUp(final android.app.Activity activity, final View panel)
	{
		return false;
	}

	@Override
    protected final boolean isAvailable()
	{
		return false;
	}

	@Override
	public final boolean attach(final android.app.Activity activity, final ViewGroup parent, final int id)
	{
		return false;
	}
}
