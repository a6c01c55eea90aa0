/*
 * Keeps a static registry of template menu items keyed by item id and builds ordered item lists
 * for a numeric menu type from it. The static block fills the registry once, when the class is
 * loaded; buildMenuItems then looks entries up by id and adds each through SwanAppMenuItem.copy or
 * copyWithEnable. Each template's first constructor argument equals its registry key. An
 * unrecognised type yields an empty list, never null.
 */
package com.baidu.swan.menu;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class SwanAppMenuStyle {

    /**
     * Shared by every caller; SparseArray.get returns null for an id never put, and every id read
     * by buildMenuItems is put below.
     */
    public static SparseArray<SwanAppMenuItem> menuItems =
            new SparseArray<>();

    static {
        // Each entry pairs an id with a title string, an icon resource and a trailing flag that is
        // true for every template here.
        menuItems.put(5,
                new SwanAppMenuItem(
                        5,
                        R.string.aiapp_menu_text_night_mode,
                        R.drawable.aiapp_menu_item_nightmode,
                        true));

        menuItems.put(35,
                new SwanAppMenuItem(
                        35,
                        R.string.aiapp_menu_add_launcher,
                        R.drawable.aiapp_menu_item_ai_apps_add_to_launcher_selector,
                        true));

        menuItems.put(39,
                new SwanAppMenuItem(
                        39,
                        R.string.aiapp_menu_restart,
                        R.drawable.aiapp_menu_item_restart_selector,
                        true));

        menuItems.put(4,
                new SwanAppMenuItem(
                        4,
                        R.string.aiapp_menu_text_share,
                        R.drawable.aiapp_menu_item_share_arrow_selector,
                        true));

        menuItems.put(37,
                new SwanAppMenuItem(
                        37,
                        R.string.aiapp_menu_authority_management,
                        R.drawable.aiapp_menu_item_ai_apps_authority_management_selector,
                        true));

        menuItems.put(38,
                new SwanAppMenuItem(
                        38,
                        R.string.aiapp_menu_text_favorite,
                        R.drawable.aiapp_menu_item_add_fav_selector,
                        true));

        // Id 42 reuses the restart icon of id 39 with a different title string.
        menuItems.put(42,
                new SwanAppMenuItem(
                        42,
                        R.string.aiapp_menu_game_restart,
                        R.drawable.aiapp_menu_item_restart_selector,
                        true));

        menuItems.put(49,
                new SwanAppMenuItem(
                        49,
                        R.string.swan_app_menu_setting,
                        R.drawable.swan_app_menu_item_setting_selector,
                        true));

        menuItems.put(50,
                new SwanAppMenuItem(
                        50,
                        R.string.swanapp_menu_font_setting,
                        R.drawable.swan_app_menu_item_font_setting_selector,
                        true));

        menuItems.put(43,
                new SwanAppMenuItem(
                        43,
                        R.string.aiapp_menu_apply_guarantee,
                        R.drawable.aiapp_menu_item_apply_guarantee_selector,
                        true));

        menuItems.put(9,
                new SwanAppMenuItem(
                        9,
                        R.string.aiapp_menu_text_feedback,
                        R.drawable.aiapp_menu_item_feedback_selector,
                        true));

        // Id 47 is the one SwanAppMenuItemView describes with the global-notice accessibility
        // strings.
        menuItems.put(47,
                new SwanAppMenuItem(
                        47,
                        R.string.aiapp_menu_global_notice_private,
                        R.drawable.aiapp_menu_item_global_private_selector,
                        true));
    }

    /**
     * Returns a new list on each call; the local name shadows the static registry, so every lookup
     * reaches the registry through the class name. Type values that share a case label get
     * identical lists.
     */
    public static List<SwanAppMenuItem> buildMenuItems(int type) {
        List<SwanAppMenuItem> menuItems = new ArrayList<>();
        // item ids refer to the entries registered in the static block above
        switch (type) {
            // Type 0 yields five items in the order 38, 5, 4, 35, 42.
            case 0:
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(38)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(5)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(4)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(35)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(42)));
                break;
            // Types 12 and 15 yield six items in the order 38, 4, 39, 35, 5, 49.
            case 12:
            case 15:
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(38)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(4)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(39)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(35)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(5)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(49)));
                break;
            // Types 16 and 13 each yield a single item, id 5 and id 43 respectively.
            case 16:
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(5)));
                break;
            case 13:
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(43)));
                break;
            // Types 17 and 18 repeat the 12/15 sequence exactly, but as separate code, so a change
            // to one case does not reach the others.
            case 17:
            case 18:
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(38)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(4)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(39)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(35)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(5)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(49)));
                break;
            // Types 20 and 21 produce the same six ids in the same order once more.
            case 20:
            case 21:
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(38)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(4)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(39)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(35)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(5)));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(49)));
                break;
            // Type 19 keeps that six-item order but passes 38, 4, 35 and 49 through copyWithEnable
            // with false, while 39 and 5 go through plain copy.
            case 19:
                menuItems.add(SwanAppMenuItem.copyWithEnable(
                        SwanAppMenuStyle.menuItems.get(38), false));
                menuItems.add(SwanAppMenuItem.copyWithEnable(
                        SwanAppMenuStyle.menuItems.get(4), false));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(39)));
                menuItems.add(SwanAppMenuItem.copyWithEnable(
                        SwanAppMenuStyle.menuItems.get(35), false));
                menuItems.add(SwanAppMenuItem.copy(
                        SwanAppMenuStyle.menuItems.get(5)));
                menuItems.add(SwanAppMenuItem.copyWithEnable(
                        SwanAppMenuStyle.menuItems.get(49), false));
                break;
            // Any other type, including negative values, returns the empty list.
            default:
                break;
        }
        return menuItems;
    }
}
