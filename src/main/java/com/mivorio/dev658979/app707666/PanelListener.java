package com.mivorio.dev658979.app707666;

/**
 * Listener for banner panels; no member of it is called.
 */
public interface PanelListener
{
}
