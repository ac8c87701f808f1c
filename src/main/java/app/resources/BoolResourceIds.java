/*
 * Holds integer identifiers for boolean resources, one constant per resource; code passes an
 * identifier to a resource lookup to read the configured true or false value, since the constants
 * themselves are not the flags.
 */
package app.resources;

/**
 * Every value has 0x7f in its top byte and 0x05 in the next, with an entry index in the low 16
 * bits; for example, 0x7f05000a has index 10.
 */
public final class BoolResourceIds {
	public static final int abc_action_bar_embed_tabs = 0x7f050000;
	public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
	public static final int allow_change_password = 0x7f050002;
	public static final int allow_delivery_emails = 0x7f050003;
	public static final int allow_guest_user = 0x7f050004;
	public static final int allow_marketing_emails = 0x7f050005;
	public static final int braintree_ignore_country = 0x7f050006;
	public static final int branch_send_attribution_events = 0x7f050007;
	public static final int dark_logo_navbar_enabled = 0x7f050008;
	public static final int dark_mode = 0x7f050009;
	public static final int device_limit = 0x7f05000a;
	public static final int enable_firebase_analytics = 0x7f05000b;
	public static final int giap_migration_info = 0x7f05000c;
	public static final int has_auto_download = 0x7f05000d;
	public static final int has_branch_io = 0x7f05000e;
	public static final int has_faqs = 0x7f05000f;
	public static final int has_follow_publication = 0x7f050010;
	public static final int has_multi_newsstand = 0x7f050011;
	public static final int hide_toc = 0x7f050012;
	public static final int in_app_reviews = 0x7f050013;
	/**
	 * isTablet, is_tablet and zsdk_isTablet each have a distinct id, so looking up one never reads
	 * another.
	 */
	public static final int isTablet = 0x7f050014;
	/**
	 * The index jumps here from 0x14 to 0x16, and again below from 0x17 to 0x24, so an id cannot
	 * be worked out by adding one to a neighbour's.
	 */
	public static final int is_reader_clause_app = 0x7f050016;
	public static final int is_tablet = 0x7f050017;
	public static final int manual_force_sign_out = 0x7f050024;
	public static final int metered_paywall_is_available = 0x7f050025;
	public static final int mtrl_btn_textappearance_all_caps = 0x7f050026;
	public static final int request_push_permission = 0x7f050027;
	public static final int show_categories = 0x7f050028;
	public static final int show_categories_storefront = 0x7f050029;
	public static final int supports_braintree = 0x7f05002a;
	public static final int supports_google_iap = 0x7f05002b;
	public static final int supports_paypal = 0x7f05002c;
	public static final int yusp_recommendations = 0x7f05002d;
	public static final int zendesk_show_contact_us = 0x7f05002e;
	/**
	 * The index also skips from 0x2e to 0x30 here, so this value must be kept exactly as written
	 * rather than counted on from the line above.
	 */
	public static final int zsdk_isTablet = 0x7f050030;
}
