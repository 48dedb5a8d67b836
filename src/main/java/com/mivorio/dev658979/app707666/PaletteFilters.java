/*
 * Builds eight palette targets that share one weighting, which favours lightness twice as much as
 * saturation or population.
 */
package com.mivorio.dev658979.app707666;

import android.support.v7.graphics.Target;

/**
 * The palette targets, in falling order of preference: vibrant, light and dark vibrant, muted,
 * light and dark muted, then any colour left (septenary marks no swatch as used, so octonary, the
 * last, still gets the one that it would take).
 * The weights sum to exactly 1, so Palette's normalising leaves them (and their keys) unchanged.
 */
final class PaletteFilters
{
	/**
	 * These three allow saturation from 0.35 to 1.0 and differ in lightness band: 0.3–0.7 aiming
	 * at 0.5, 0.55–1.0 aiming at 0.74, and 0.0–0.45 aiming at 0.26.
	 */
	static final Target primary = target(0.35f, 1.0f, 1.0f, 0.3f, 0.5f, 0.7f, true);
	static final Target secondary = target(0.35f, 1.0f, 1.0f, 0.55f, 0.74f, 1.0f, true);
	static final Target tertiary = target(0.35f, 1.0f, 1.0f, 0.0f, 0.26f, 0.45f, true);
	/**
	 * The same three lightness bands, but saturation is capped at 0.4 and aimed at 0.3.
	 */
	static final Target quaternary = target(0.0f, 0.3f, 0.4f, 0.3f, 0.5f, 0.7f, true);
	static final Target quinary = target(0.0f, 0.3f, 0.4f, 0.55f, 0.74f, 1.0f, true);
	static final Target senary = target(0.0f, 0.3f, 0.4f, 0.0f, 0.26f, 0.45f, true);
	static final Target septenary = target(0.0f, 0.5f, 1.0f, 0.0f, 0.5f, 1.0f, false);
	/**
	 * Accepts any saturation and lightness, aiming at zero saturation and mid lightness.
	 */
	static final Target octonary = target(0.0f, 0.0f, 1.0f, 0.0f, 0.5f, 1.0f, true);

	private static Target target(
		final float minSaturation, final float saturation, final float maxSaturation,
		final float minLightness, final float lightness, final float maxLightness,
		final boolean exclusive)
	{
		// Every target gets weights of 0.25, 0.5 and 0.25, so only the ranges and exclusivity tell
		// them apart.
		return new Target.Builder()
			.setMinimumSaturation(minSaturation)
			.setTargetSaturation(saturation)
			.setMaximumSaturation(maxSaturation)
			.setMinimumLightness(minLightness)
			.setTargetLightness(lightness)
			.setMaximumLightness(maxLightness)
			.setSaturationWeight(0.25f)
			.setLightnessWeight(0.5f)
			.setPopulationWeight(0.25f)
			.setExclusive(exclusive)
			.build();
	}
}
