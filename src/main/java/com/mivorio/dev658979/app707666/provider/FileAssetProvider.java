/*
 * Read-only: openAssetFile maps a content Uri to an asset descriptor, and every other operation
 * returns null or 0.
 */
package com.mivorio.dev658979.app707666.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the app's assets: the Uri's path is the asset path, as the share intents build it.
 */
public class FileAssetProvider extends ContentProvider
{
	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException
	{
		try
		{
			return getContext().getAssets().openFd(uri.getPath().substring(1));
		}
		catch (final IOException e)
		{
			// Any read failure is reported as FileNotFoundException, the only checked exception
			// this method may throw.
			throw new FileNotFoundException(uri.toString());
		}
	}

	@Override
	public String getType(final Uri uri)
	{
		// Every Uri is reported as JPEG, whatever its path.
		return "image/jpeg";
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder)
	{
		return null;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values)
	{
		return null;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs)
	{
		return 0;
	}
}
