/*
 * newInstance stores the page's strings in the arguments and hands over the AdManager directly.
 * onCreateView starts the photo decode through AdManager and a separate Glide load that decodes
 * the same asset into a Palette, which comes back to onPaletteGenerated. setCaptionsVisible writes
 * the caption state into the arguments so a recreated view reads it back.
 */
package com.mivorio.dev658979.app707666;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.InputStream;

/**
 * One page of the viewer: the full-size photo and its caption panel, coloured from the photo's
 * palette.
 */
public class PhotoViewerFragment extends Fragment implements PaletteCallback
{
	private static final String FILE = "file";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	/**
	 * Argument keys; onCreateView reads all four back and setCaptionsVisible rewrites the last.
	 */
	private static final String CAPTIONS_VISIBLE = "captionsVisible";

	/**
	 * Set by newInstance or looked up in onCreateView; the photo load goes through it.
	 */
	private AdManager adManager;
	private SlidingPanel captionPanel;
	private TextView titleView;
	private TextView captionView;

	public static PhotoViewerFragment newInstance(final String file, final String title, final String caption,
		final boolean captionsVisible, final AdManager adManager)
	{
		final PhotoViewerFragment fragment = new PhotoViewerFragment();
		final Bundle args = new Bundle();
		args.putString(FILE, file);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
		fragment.setArguments(args);
		fragment.adManager = adManager;
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final Bundle args = getArguments();
		final String file = args.getString(FILE);
		final View view = inflater.inflate(R.layout.photo_viewer_page, container, false);

		final PhotoView photoView = view.findViewById(R.id.photo);
		photoView.setTag(file);
		// A page restored by the fragment manager was not handed the AdManager.
		if (null == adManager)
		{
			adManager = AdManager.getInstance(getActivity());
		}
		adManager.loadImage(file, new PhotoViewLoadCallback(photoView, file));
		// A long press on the photo builds the activity's context menu.
		getActivity().registerForContextMenu(photoView);

		captionPanel = view.findViewById(R.id.caption_panel);
		// The gradient shows until a palette swatch replaces it with a solid colour.
		captionPanel.setBackgroundDrawable(GradientDrawables.createGradientDrawable());
		titleView = view.findViewById(R.id.title);
		captionView = view.findViewById(R.id.caption);
		titleView.setText(args.getString(TITLE));
		captionView.setText(args.getString(CAPTION));
		// false here, so a new page appears in its stored state without animating.
		captionPanel.setShown(args.getBoolean(CAPTIONS_VISIBLE), false);

		// One decoder serves both the source stream and the cached file, and the encoder writes
		// the Palette to Glide's cache, so a cache read and a fresh decode go through the same
		// decoder.
		final PaletteBitmapDecoder decoder =
			new PaletteBitmapDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(getActivity()));
		Glide.with(this)
			.using(new StreamUriLoader(getActivity()), InputStream.class)
			.from(Uri.class)
			.as(Palette.class)
			.decoder(decoder)
			.cacheDecoder(new FileToStreamDecoder<>(decoder))
			.encoder(new PaletteEncoder(new SerializedPaletteEncoder()))
			.load(Uri.parse("file:///android_asset/" + file))
			.into(new PaletteTarget(this));
		return view;
	}

	/**
	 * Shows or hides the caption panel; force animates it.
	 */
	public void setCaptionsVisible(final boolean visible, final boolean force)
	{
		// Written to the arguments so onCreateView restores it when the view is rebuilt.
		getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
		// Null before onCreateView has run; the stored argument covers that case.
		if (null != captionPanel)
		{
			captionPanel.setShown(visible, force);
		}
	}

	/**
	 * Colours the caption panel from the first palette target that has a swatch; the decoder adds
	 * the PaletteFilters targets in their order of preference.
	 */
	@Override
	public void onPaletteGenerated(final Palette palette)
	{
		for (final Target target : palette.getTargets())
		{
			final Palette.Swatch swatch = palette.getSwatchForTarget(target);
			// Targets with no swatch are skipped; if none has one, the gradient stays.
			if (null != swatch && null != captionPanel)
			{
				captionPanel.setBackgroundColor(swatch.getRgb());
				titleView.setTextColor(swatch.getTitleTextColor());
				captionView.setTextColor(swatch.getBodyTextColor());
				break;
			}
		}
	}
}
