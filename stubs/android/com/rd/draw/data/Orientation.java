/*
 * Stand-in for the page indicator library's orientation: the one the app picks.
 */
package com.rd.draw.data;

public enum Orientation {
    HORIZONTAL
}
