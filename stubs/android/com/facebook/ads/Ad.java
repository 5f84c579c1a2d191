/*
 * Stand-in for the ad service's Ad type (the ad SDK is not taken from the registry): the ad that a
 * listener callback is about.
 */
package com.facebook.ads;

public interface Ad {
}
