/*
 * Makes a Palette serializable by writing its swatches and the identity of its targets, and on
 * reading rebuilds the palette from those swatches. Targets are not written as objects; each
 * becomes a string of its tuning values, and reading looks that string up in a fixed map of known
 * targets. Both directions rely on the same key format and on the map holding every target a
 * written palette contains.
 */
package com.mivorio.dev658979.app707666;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable
{
	/**
	 * Key string to Target for the six standard Target constants and the eight PaletteFilters
	 * targets. Two targets with identical values would share one key, and the later put would win.
	 */
	private static final Map<String, Target> colorKeys =
		new HashMap<>();

	/**
	 * Filled once at class load; the map is only read afterwards.
	 */
	static
	{
		colorKeys.put(
			swatchKey(Target.VIBRANT),
			Target.VIBRANT);
		colorKeys.put(
			swatchKey(Target.LIGHT_VIBRANT),
			Target.LIGHT_VIBRANT);
		colorKeys.put(
			swatchKey(Target.DARK_VIBRANT),
			Target.DARK_VIBRANT);
		colorKeys.put(
			swatchKey(Target.MUTED),
			Target.MUTED);
		colorKeys.put(
			swatchKey(Target.DARK_MUTED),
			Target.DARK_MUTED);
		colorKeys.put(
			swatchKey(Target.LIGHT_MUTED),
			Target.LIGHT_MUTED);
		colorKeys.put(
			swatchKey(PaletteFilters.primary),
			PaletteFilters.primary);
		colorKeys.put(
			swatchKey(PaletteFilters.secondary),
			PaletteFilters.secondary);
		colorKeys.put(
			swatchKey(PaletteFilters.tertiary),
			PaletteFilters.tertiary);
		colorKeys.put(
			swatchKey(PaletteFilters.quaternary),
			PaletteFilters.quaternary);
		colorKeys.put(
			swatchKey(PaletteFilters.quinary),
			PaletteFilters.quinary);
		colorKeys.put(
			swatchKey(PaletteFilters.senary),
			PaletteFilters.senary);
		colorKeys.put(
			swatchKey(PaletteFilters.septenary),
			PaletteFilters.septenary);
		colorKeys.put(
			swatchKey(PaletteFilters.octonary),
			PaletteFilters.octonary);
	}

	/**
	 * Transient, so default serialization skips it; writeObject and readObject carry its data
	 * instead.
	 */
	transient Palette palette;

	public SerializablePalette(final Palette palette)
	{
		this.palette = palette;
	}

	/**
	 * The key joins exclusivity, the population and lightness weights, the minimum, target and
	 * maximum lightness, the saturation weight and the minimum, target and maximum saturation
	 * with underscores; changing the order changes every key.
	 */
	private static String swatchKey(final Target target)
	{
		final StringBuilder builder = new StringBuilder();
		builder.append(target.isExclusive());
		builder.append("_").append(target.getPopulationWeight());
		builder.append("_").append(target.getLightnessWeight());
		builder.append("_").append(target.getMinimumLightness());
		builder.append("_").append(target.getTargetLightness());
		builder.append("_").append(target.getMaximumLightness());
		builder.append("_").append(target.getSaturationWeight());
		builder.append("_").append(target.getMinimumSaturation());
		builder.append("_").append(target.getTargetSaturation());
		builder.append("_").append(target.getMaximumSaturation());
		return builder.toString();
	}

	/**
	 * Palette is not Serializable: its swatches (rgb, population) are written, then its targets
	 * by swatchKey.
	 */
	private void writeObject(final ObjectOutputStream out) throws IOException
	{
		final List<Palette.Swatch> swatches = palette.getSwatches();
		// Layout: swatch count, then rgb and population per swatch, then target count and one UTF
		// key per target; readObject reads back in this order.
		out.writeInt(swatches.size());
		for (final Palette.Swatch swatch : swatches)
		{
			out.writeInt(swatch.getRgb());
			out.writeInt(swatch.getPopulation());
		}
		final List<Target> targets = palette.getTargets();
		out.writeInt(targets.size());
		for (final Target target : targets)
		{
			out.writeUTF(swatchKey(target));
		}
	}

	/**
	 * Rebuilds the palette from the written swatches, with the targets found again through
	 * colorKeys, so each target gets back the same swatch.
	 */
	private void readObject(final ObjectInputStream in) throws IOException
	{
		final List<Palette.Swatch> swatches = new ArrayList<>();
		for (int count = in.readInt(); count > 0; count--)
		{
			// The arguments read rgb then population, matching the write order, since Java
			// evaluates arguments left to right.
			swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
		}
		final Palette.Builder builder =
			new Palette.Builder(swatches).clearTargets();
		for (int count = in.readInt(); count > 0; count--)
		{
			// Each key must match a colorKeys entry to restore the same Target.
			builder.addTarget(colorKeys.get(in.readUTF()));
		}
		// generate assigns swatches to the restored targets from the written swatch list, without
		// any image.
		palette = builder.generate();
	}
}
