/*
 * Subclasses supply the title, layout, licence and ad hooks. onCreate applies the style and the
 * licence check, setupActivity builds the screen from those hooks, and the options menu is tinted
 * and routed to ActivityUtils before the platform sees it.
 */
package com.mivorio.dev658979.app707666;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's activities: the detail style, the licence check, the layout setup and the
 * options menu that every screen shares.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
	protected abstract String getActivityTitle();

	protected abstract void setContentLayout();

	protected abstract boolean checkLicense();

	public abstract String[] getActivityClasses();

	protected abstract boolean isAdEnabled();

	/**
	 * The app's detail style, laid over the theme before the layout is set.
	 */
	protected int getDetailOverrideStyle()
	{
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		// Applied before super.onCreate so the style is in the theme before any view inflates;
		// true lets it override the theme's own values.
		getTheme().applyStyle(getDetailOverrideStyle(), true);
		super.onCreate(savedInstanceState);

		// A refused licence ends the screen.
		if (!checkLicense())
		{
			// finish only marks the screen; onCreate still returns normally.
			finish();
		}
	}

	/**
	 * Sets the content view and title; every screen after the first listed in
	 * activity_000_classes gets Up.
	 */
	protected final void setupActivity()
	{
		setContentLayout();
		setTitle(getActivityTitle());

		final ActionBar actionBar = getSupportActionBar();
		if (null != actionBar && ActivityUtils.getActivityIndex(this) > 0)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		getMenuInflater().inflate(R.menu.options_menu, menu);

		final int color = ContextCompat.getColor(this, R.color.menu_icon_tint);
		// Tints only the top-level items of the inflated menu.
		for (int i = 0; i < menu.size(); i++)
		{
			MenuIconTinter.tintMenuIcon(menu.getItem(i), color);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		// ActivityUtils gets the item first; the platform handles it only when that returns false.
		return ActivityUtils.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
	}

	/**
	 * Licence check. The type "none" needs no licence; no licence server is reachable from this
	 * app, so every other type is refused.
	 */
	public static class ActivityHelper
	{
		public boolean checkLicense(final Activity activity, final String type)
		{
			// Called on the constant, so a null type is refused rather than thrown.
			return "none".equals(type);
		}
	}
}
