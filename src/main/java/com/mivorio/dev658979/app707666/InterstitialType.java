/*
 * Codes that getState returns to choose when the action runs: at show, ad shown, or ad dismissed.
 */
package com.mivorio.dev658979.app707666;

/**
 * When InterstitialHelperBase runs a caller's action.
 */
final class InterstitialType
{
    static final int IMMEDIATE = 0;
    static final int ON_SHOWN = 1;
    static final int ON_DISMISSED = 2;
    static final int SKIP_ON_FAIL = 3;
}
