/*
 * Declares public static final int constants named after string resources, such as descriptions
 * and button labels, with no methods or state.
 */
package android.support.v7.a;

public final class j {
	/**
	 * The values run one apart from 0x7f0c002a to 0x7f0c0039 and share their upper 16 bits. Those
	 * bits differ from the ones in the layout-named constants, so the two sets never collide.
	 */
	public static final int abc_action_bar_home_description = 0x7f0c002a;
	public static final int abc_action_bar_home_description_format = 0x7f0c002b;
	public static final int abc_action_bar_home_subtitle_description_format = 0x7f0c002c;
	public static final int abc_action_bar_up_description = 0x7f0c002d;
	public static final int abc_action_menu_overflow_description = 0x7f0c002e;
	public static final int abc_action_mode_done = 0x7f0c002f;
	public static final int abc_activity_chooser_view_see_all = 0x7f0c0030;
	public static final int abc_activitychooserview_choose_application = 0x7f0c0031;
	public static final int abc_searchview_description_clear = 0x7f0c0032;
	public static final int abc_searchview_description_query = 0x7f0c0033;
	public static final int abc_searchview_description_search = 0x7f0c0034;
	public static final int abc_searchview_description_submit = 0x7f0c0035;
	public static final int abc_searchview_description_voice = 0x7f0c0036;
	public static final int abc_shareactionprovider_share_with = 0x7f0c0037;
	public static final int abc_shareactionprovider_share_with_application = 0x7f0c0038;
	public static final int abc_toolbar_collapse_description = 0x7f0c0039;
}
