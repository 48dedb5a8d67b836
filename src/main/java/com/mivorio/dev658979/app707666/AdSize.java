/*
 * Holds the banner positions; BannerAdLoader passes a position's ordinal to attach.
 */
package com.mivorio.dev658979.app707666;

/**
 * Banner placement.
 */
final class AdSize
{
    enum AdPosition
    {
        CONTENT
    }
}
