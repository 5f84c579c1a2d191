/*
 * Stand-in for the page indicator library's animation types (the library is not served): the one
 * the app picks. The stand-in draws the change of page without animation.
 */
package com.rd.animation.type;

public enum AnimationType {
    WORM
}
