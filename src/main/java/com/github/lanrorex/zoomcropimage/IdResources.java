/*
 * Supplies int constants naming view identifiers, so code can find or compare views by field name
 * instead of raw numbers. Most values sit in one declaration list as compile-time constants, while
 * three more are blank finals filled by a static initializer. The class has only static fields and
 * no behavior, so nothing depends on call order beyond class loading.
 */
package com.github.lanrorex.zoomcropimage;

public final class IdResources {
    /**
     * Values strictly ascend with the list order and none repeats, since a duplicate would make
     * two names indistinguishable when compared against a view's id. As constant expressions they
     * are inlined into callers at compile time and remain usable as switch case labels.
     */
    public static final int
    action0 = 0x7f080028,
    action_bar = 0x7f080029,
    action_bar_activity_content = 0x7f08002a,
    action_bar_container = 0x7f08002b,
    action_bar_root = 0x7f08002c,
    action_bar_spinner = 0x7f08002d,
    action_bar_subtitle = 0x7f08002e,
    action_bar_title = 0x7f08002f,
    action_context_bar = 0x7f080032,
    action_divider = 0x7f080033,
    action_menu_divider = 0x7f080035,
    action_menu_presenter = 0x7f080036,
    action_mode_bar = 0x7f080037,
    action_mode_bar_stub = 0x7f080038,
    action_mode_close_button = 0x7f080039,
    activity_chooser_view_content = 0x7f08003d,
    alertTitle = 0x7f080040,
    always = 0x7f080042,
    beginning = 0x7f080048,
    buttonPanel = 0x7f08004c,
    cancel_action = 0x7f080053,
    checkbox = 0x7f08005c,
    chronometer = 0x7f080063,
    collapseActionView = 0x7f080066,
    contentPanel = 0x7f08006d,
    custom = 0x7f080077,
    customPanel = 0x7f080078,
    decor_content_parent = 0x7f08007d,
    default_activity_button = 0x7f08007e,
    disableHome = 0x7f080088,
    edit_query = 0x7f08008e,
    end = 0x7f08008f,
    end_padder = 0x7f080090,
    expand_activities_button = 0x7f080096,
    expanded_menu = 0x7f080097,
    home = 0x7f0800ba,
    homeAsUp = 0x7f0800bb,
    icon = 0x7f0800be,
    id_ll_btns = 0x7f0800c7,
    ifRoom = 0x7f0800c8,
    image = 0x7f0800c9,
    info = 0x7f0800cc,
    line1 = 0x7f0800db,
    line3 = 0x7f0800dc,
    listMode = 0x7f0800dd,
    list_item = 0x7f0800e0,
    media_actions = 0x7f0800f3,
    middle = 0x7f0800f6,
    multiply = 0x7f0800fa,
    never = 0x7f080109,
    none = 0x7f08010b,
    normal = 0x7f08010c,
    oval = 0x7f080122,
    parentPanel = 0x7f080128,
    progress_circular = 0x7f08012e,
    progress_horizontal = 0x7f080130,
    radio = 0x7f080132,
    rectangle = 0x7f080133,
    screen = 0x7f08013c,
    scrollIndicatorDown = 0x7f08013e,
    scrollIndicatorUp = 0x7f08013f,
    scrollView = 0x7f080140,
    search_badge = 0x7f080143,
    search_bar = 0x7f080144,
    search_button = 0x7f080145,
    search_close_btn = 0x7f080146,
    search_edit_frame = 0x7f080147,
    search_go_btn = 0x7f080148,
    search_mag_icon = 0x7f080149,
    search_plate = 0x7f08014a,
    search_src_text = 0x7f08014b,
    search_voice_btn = 0x7f08014d,
    select_dialog_listview = 0x7f08014e,
    shortcut = 0x7f080154,
    showCustom = 0x7f080155,
    showHome = 0x7f080156,
    showTitle = 0x7f080157,
    spacer = 0x7f08015e,
    split_action_bar = 0x7f08015f,
    src_atop = 0x7f080162,
    src_in = 0x7f080163,
    src_over = 0x7f080164,
    status_bar_latest_event_content = 0x7f080169,
    submit_area = 0x7f08016c,
    tabMode = 0x7f080170,
    text = 0x7f08017a,
    text2 = 0x7f08017b,
    textSpacerNoButtons = 0x7f08017c,
    time = 0x7f080193,
    title = 0x7f080194,
    title_template = 0x7f080198,
    topPanel = 0x7f08019c,
    up = 0x7f0801ad,
    useLogo = 0x7f0801ae,
    withText = 0x7f0801b7,
    wrap_content = 0x7f0801ba;
    
    /**
     * These three are not constant expressions, so each read loads the field at run time, and a
     * switch over view ids cannot use them as case labels; an if/else chain must test them
     * instead.
     */
    public static final int
    id_btn_cancel,
    id_btn_confirm,
    id_crop_image_layout;

    static {
        // The three values are consecutive and fall in the gap between icon and id_ll_btns in the
        // list above, so none collides with an entry there.
        id_btn_cancel = 0x7f0800c3;
        id_btn_confirm = 0x7f0800c4;
        id_crop_image_layout = 0x7f0800c5;
    }
}
