/*
 * Stand-in for the page indicator library's right-to-left mode: the one the app picks.
 */
package com.rd.draw.data;

public enum RtlMode {
    Off
}
