/*
 * Holds the three playback states, which the tests send as their enum names.
 */
package com.mivorio.dev658979.app707666;

/**
 * Playback states that AudioService broadcasts and InterstitialHelperBase's receiver reads.
 */
final class AudioService
{
    enum PlaybackState
    {
        Playing,
        Paused,
        Stopped
    }
}
