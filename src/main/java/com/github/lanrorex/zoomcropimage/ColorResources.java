/*
 * Holds int constants named after colors, so other code can refer to each value by a field name
 * instead of a literal. Every field is a static final int, so the class keeps no instance state
 * and needs no setup beyond class initialization. The main list holds compile-time constants,
 * while default_shader_color is assigned in a static initializer, which changes how the Java
 * compiler treats references to it.
 */
package com.github.lanrorex.zoomcropimage;

public final class ColorResources {
    /**
     * Each value here is a constant expression, so javac copies it straight into any class that
     * reads it; changing a number means recompiling those callers, or they keep the old value.
     * Values rise with the alphabetical names and none repeats, so a new entry should keep that
     * order without reusing a number.
     */
    public static final int
    abc_background_cache_hint_selector_material_dark = 0x7f050000,
    abc_background_cache_hint_selector_material_light = 0x7f050001,
    abc_color_highlight_material = 0x7f050004,
    abc_input_method_navigation_guard = 0x7f050007,
    abc_primary_text_disable_only_material_dark = 0x7f050008,
    abc_primary_text_disable_only_material_light = 0x7f050009,
    abc_primary_text_material_dark = 0x7f05000a,
    abc_primary_text_material_light = 0x7f05000b,
    abc_search_url_text = 0x7f05000c,
    abc_search_url_text_normal = 0x7f05000d,
    abc_search_url_text_pressed = 0x7f05000e,
    abc_search_url_text_selected = 0x7f05000f,
    abc_secondary_text_material_dark = 0x7f050010,
    abc_secondary_text_material_light = 0x7f050011,
    accent_material_dark = 0x7f050024,
    accent_material_light = 0x7f050025,
    background_floating_material_dark = 0x7f050028,
    background_floating_material_light = 0x7f050029,
    background_material_dark = 0x7f05002a,
    background_material_light = 0x7f05002b,
    bright_foreground_disabled_material_dark = 0x7f05003a,
    bright_foreground_disabled_material_light = 0x7f05003b,
    bright_foreground_inverse_material_dark = 0x7f05003c,
    bright_foreground_inverse_material_light = 0x7f05003d,
    bright_foreground_material_dark = 0x7f05003e,
    bright_foreground_material_light = 0x7f05003f,
    button_material_dark = 0x7f050040,
    button_material_light = 0x7f050041,
    dim_foreground_disabled_material_dark = 0x7f050061,
    dim_foreground_disabled_material_light = 0x7f050062,
    dim_foreground_material_dark = 0x7f050063,
    dim_foreground_material_light = 0x7f050064,
    foreground_material_dark = 0x7f050069,
    foreground_material_light = 0x7f05006a,
    highlighted_text_material_dark = 0x7f05006e,
    highlighted_text_material_light = 0x7f05006f,
    material_blue_grey_800 = 0x7f050080,
    material_blue_grey_900 = 0x7f050082,
    material_blue_grey_950 = 0x7f050084,
    material_deep_teal_200 = 0x7f050086,
    material_deep_teal_500 = 0x7f050088,
    material_grey_100 = 0x7f050089,
    material_grey_300 = 0x7f05008a,
    material_grey_50 = 0x7f05008b,
    material_grey_600 = 0x7f05008c,
    material_grey_800 = 0x7f05008d,
    material_grey_850 = 0x7f05008e,
    material_grey_900 = 0x7f05008f,
    primary_dark_material_dark = 0x7f0500b1,
    primary_dark_material_light = 0x7f0500b2,
    primary_material_dark = 0x7f0500b3,
    primary_material_light = 0x7f0500b4,
    primary_text_default_material_dark = 0x7f0500b5,
    primary_text_default_material_light = 0x7f0500b6,
    primary_text_disabled_material_dark = 0x7f0500b7,
    primary_text_disabled_material_light = 0x7f0500b8,
    ripple_material_dark = 0x7f0500bd,
    ripple_material_light = 0x7f0500be,
    secondary_text_default_material_dark = 0x7f0500bf,
    secondary_text_default_material_light = 0x7f0500c0,
    secondary_text_disabled_material_dark = 0x7f0500c1,
    secondary_text_disabled_material_light = 0x7f0500c2,
    switch_thumb_disabled_material_dark = 0x7f0500c7,
    switch_thumb_disabled_material_light = 0x7f0500c8,
    switch_thumb_material_dark = 0x7f0500c9,
    switch_thumb_material_light = 0x7f0500ca,
    switch_thumb_normal_material_dark = 0x7f0500cb,
    switch_thumb_normal_material_light = 0x7f0500cc;
    /**
     * Because this field is blank and set in the static block, it is not a compile-time constant:
     * callers read it at run time instead of inlining it, and it cannot serve as a switch case
     * label or annotation argument.
     */
    public static final int default_shader_color;

    static {
        // Runs once during class initialization; a blank static final must be assigned exactly
        // once here or the class will not compile.
        default_shader_color = 0x7f050053;
    }
}
