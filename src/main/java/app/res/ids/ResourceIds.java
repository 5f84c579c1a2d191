/*
 * Holds integer resource ids as named constants for code that refers to resources by id. The first
 * group are compile-time constants, so Java copies their values into every class that uses them.
 * The second group are assigned in a static initializer, so readers load them from this class at
 * run time.
 */
package app.res.ids;

public final class ResourceIds {
    /**
     * Because each use inlines these values, changing one has no effect on callers that were
     * already compiled until those callers are rebuilt.
     */
    public static final int abc_action_bar_home_description = 2131623937;
    public static final int abc_action_bar_up_description = 2131623938;
    public static final int abc_action_menu_overflow_description = 2131623939;
    public static final int abc_action_mode_done = 2131623940;
    public static final int abc_activity_chooser_view_see_all = 2131623941;
    public static final int abc_activitychooserview_choose_application = 2131623942;
    public static final int abc_capital_off = 2131623943;
    public static final int abc_capital_on = 2131623944;
    public static final int abc_font_family_body_1_material = 2131623945;
    public static final int abc_font_family_body_2_material = 2131623946;
    public static final int abc_font_family_button_material = 2131623947;
    public static final int abc_font_family_caption_material = 2131623948;
    public static final int abc_font_family_display_1_material = 2131623949;
    public static final int abc_font_family_display_2_material = 2131623950;
    public static final int abc_font_family_display_3_material = 2131623951;
    public static final int abc_font_family_display_4_material = 2131623952;
    public static final int abc_font_family_headline_material = 2131623953;
    public static final int abc_font_family_menu_material = 2131623954;
    public static final int abc_font_family_subhead_material = 2131623955;
    public static final int abc_font_family_title_material = 2131623956;
    public static final int abc_search_hint = 2131623967;
    public static final int abc_searchview_description_clear = 2131623968;
    public static final int abc_searchview_description_query = 2131623969;
    public static final int abc_searchview_description_search = 2131623970;
    public static final int abc_searchview_description_submit = 2131623971;
    public static final int abc_searchview_description_voice = 2131623972;
    public static final int abc_shareactionprovider_share_with = 2131623973;
    public static final int abc_shareactionprovider_share_with_application = 2131623974;
    public static final int abc_toolbar_collapse_description = 2131623975;
    public static final int app_name = 2131623992;
    public static final int search_menu_title = 2131624176;
    public static final int status_bar_notification_info_overflow = 2131624200;

    /**
     * These are blank finals. Each must be assigned exactly once in the static block below or the
     * class will not compile. Since they are not constant expressions, they cannot serve as switch
     * case labels.
     */
    public static final int adele;
    public static final int amazon;
    public static final int april;
    public static final int audrey;

    public static final int bluemess;
    public static final int clarendon;
    public static final int cruz;
    public static final int haan;
    public static final int lime;
    public static final int mars;
    public static final int metropolis;
    public static final int oldman;
    public static final int rise;
    public static final int starlit;
    public static final int struck;
    public static final int whisper;

    static {
        // These assignments run when the class is first initialized, before any other class can
        // read the fields.
        adele = 2131623986;
        amazon = 2131623989;
        april = 2131623997;
        audrey = 2131623998;
        bluemess = 2131624006;
        clarendon = 2131624020;
        cruz = 2131624048;
        haan = 2131624089;
        lime = 2131624103;
        mars = 2131624113;
        metropolis = 2131624125;
        oldman = 2131624143;
        rise = 2131624172;
        starlit = 2131624198;
        struck = 2131624202;
        whisper = 2131624236;
    }
}
