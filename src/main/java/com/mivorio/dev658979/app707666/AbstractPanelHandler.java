/*
 * Contract for one banner source: BannerAdLoader asks isAvailable, then calls attach with the
 * parent layout and the position's ordinal, stopping at the first true.
 */
package com.mivorio.dev658979.app707666;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A source of banner panels; BannerAdLoader attaches the first available one.
 */
public abstract class AbstractPanelHandler
{
	protected abstract int getType();

	protected abstract boolean setUp(final Activity activity, final View panel);

	protected abstract boolean isAvailable();

	public abstract boolean attach(final Activity activity, final ViewGroup parent, final int id);
}
