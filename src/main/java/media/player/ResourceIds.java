/*
 * Holds integer constants grouped by name prefix: exo controls, icons and notification actions,
 * notification backgrounds, a fullscreen action, mute and volume actions, loading images, and
 * pause and play buttons. Most take their value in the declaration, while three are blank finals
 * that the static block assigns, which changes how other classes can use them.
 */
package media.player;

/**
 * A final class holding only static constants; constants set in the declaration are compile-time
 * constants, so the compiler copies them into calling classes, and changing one only takes effect
 * once those callers are recompiled.
 */
public final class ResourceIds {
    public static final int exo_controls_fastforward = 2131230902;

    public static final int exo_controls_fullscreen_enter = 2131230903;

    public static final int exo_controls_fullscreen_exit = 2131230904;

    public static final int exo_controls_next = 2131230905;

    public static final int exo_controls_pause = 2131230906;

    public static final int exo_controls_play = 2131230907;

    public static final int exo_controls_previous = 2131230908;

    public static final int exo_controls_repeat_all = 2131230909;

    public static final int exo_controls_repeat_off = 2131230910;

    public static final int exo_controls_repeat_one = 2131230911;

    public static final int exo_controls_rewind = 2131230912;

    public static final int exo_controls_shuffle = 2131230913;

    public static final int exo_edit_mode_logo = 2131230914;

    public static final int exo_icon_fastforward = 2131230915;

    public static final int exo_icon_next = 2131230916;

    public static final int exo_icon_pause = 2131230917;

    public static final int exo_icon_play = 2131230918;

    public static final int exo_icon_previous = 2131230919;

    public static final int exo_icon_rewind = 2131230920;

    public static final int exo_icon_stop = 2131230921;

    public static final int exo_icon_vr = 2131230922;

    public static final int exo_notification_fastforward = 2131230923;

    public static final int exo_notification_next = 2131230924;

    public static final int exo_notification_pause = 2131230925;

    public static final int exo_notification_play = 2131230926;

    public static final int exo_notification_previous = 2131230927;

    public static final int exo_notification_rewind = 2131230928;

    public static final int exo_notification_small_icon = 2131230929;

    public static final int exo_notification_stop = 2131230930;

    public static final int ic_action_fullscreen = 2131230941;

    /**
     * This field and the next two are blank finals, so they are not compile-time constants:
     * callers read them at run time, and they cannot serve as switch case labels in other classes.
     */
    public static final int ic_action_mute;

    public static final int ic_action_volume_up;

    /**
     * The static block sets this to one below jz_loading_bg, 2131230998 against 2131230999.
     */
    public static final int jz_loading;

    public static final int jz_loading_bg = 2131230999;

    public static final int notification_action_background = 2131231036;

    public static final int notification_bg = 2131231037;

    public static final int notification_bg_low = 2131231038;

    public static final int notification_bg_low_normal = 2131231039;

    public static final int notification_bg_low_pressed = 2131231040;

    public static final int notification_bg_normal = 2131231041;

    public static final int notification_bg_normal_pressed = 2131231042;

    public static final int notification_icon_background = 2131231043;

    public static final int notification_template_icon_bg = 2131231044;

    public static final int notification_template_icon_low_bg = 2131231045;

    public static final int notification_tile_bg = 2131231046;

    public static final int notify_panel_notification_icon_bg = 2131231047;

    public static final int pause_btn = 2131231048;

    public static final int play_btn_big = 2131231051;

    static {
        // Each blank final must be assigned exactly once before the static block ends, or the
        // class fails to compile.
        ic_action_mute = 2131230942;
        ic_action_volume_up = 2131230943;
        jz_loading = 2131230998;
    }
}
