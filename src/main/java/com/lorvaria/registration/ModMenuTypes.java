/*
 * Registers the two menu types of the solar_industrialization namespace in a deferred register.
 * Each uses IMenuTypeExtension.create, whose factory also receives the extra buffer sent when the
 * menu opens, but both factories here build their menu from the container id and player inventory
 * alone.
 */
package com.lorvaria.registration;

import com.lorvaria.menu.SolarFarmControllerMenu;
import com.lorvaria.menu.SolarPanelMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "solar_industrialization");

    /**
     * The buffer goes unread, so a menu built here starts with no block-specific data from the
     * opening packet.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SolarPanelMenu>> SOLAR_PANEL =
            MENU_TYPES.register("solar_panel", () -> IMenuTypeExtension.create(
                    (containerId, inv, buf) -> new SolarPanelMenu(containerId, inv)));

    public static final DeferredHolder<MenuType<?>, MenuType<SolarFarmControllerMenu>> SOLAR_FARM_CONTROLLER =
            MENU_TYPES.register("solar_farm_controller", () -> IMenuTypeExtension.create(
                    (containerId, inv, buf) -> new SolarFarmControllerMenu(containerId, inv)));
}
