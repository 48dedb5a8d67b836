/*
 * Adds nothing to PanelListener; types implement it only as a marker.
 */
package com.mivorio.dev658979.app707666;

public interface PanelMarker extends PanelListener
{
}
