package com.mivorio.dev658979.app707666;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class SerializablePalette implements Serializable
{
	/**
	 * Each key maps to its own object; two entries with equal keys would overwrite each other,
	 * leaving thirteen instead of fourteen.
	 */
	private static final Map<String, android.support.v7.d.c> colorKeys =
		new HashMap<>();

	static
	{
		colorKeys.put(
			swatchKey(android.support.v7.d.c.b),
			android.support.v7.d.c.b);
		colorKeys.put(
			swatchKey(android.support.v7.d.c.a),
			android.support.v7.d.c.a);
		colorKeys.put(
			swatchKey(android.support.v7.d.c.c),
			android.support.v7.d.c.c);
		colorKeys.put(
			swatchKey(android.support.v7.d.c.e),
			android.support.v7.d.c.e);
		colorKeys.put(
			swatchKey(android.support.v7.d.c.f),
			android.support.v7.d.c.f);
		colorKeys.put(
			swatchKey(android.support.v7.d.c.d),
			android.support.v7.d.c.d);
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

	android.support.v7.d.b palette;

	public SerializablePalette(final android.support.v7.d.b palette)
	{
		this.palette = palette;
	}

	/**
	 * The key joins j, i[2], i[1], h[0], h[1], h[2], i[0], g[0], g[1] and g[2] with underscores;
	 * changing the order changes every key.
	 */
	private static String swatchKey(final android.support.v7.d.c swatch)
	{
		final StringBuilder builder = new StringBuilder();
		builder.append(swatch.j);
		builder.append("_").append(swatch.i[2]);
		builder.append("_").append(swatch.i[1]);
		builder.append("_").append(swatch.h[0]);
		builder.append("_").append(swatch.h[1]);
		builder.append("_").append(swatch.h[2]);
		builder.append("_").append(swatch.i[0]);
		builder.append("_").append(swatch.g[0]);
		builder.append("_").append(swatch.g[1]);
		builder.append("_").append(swatch.g[2]);
		return builder.toString();
	}
}
