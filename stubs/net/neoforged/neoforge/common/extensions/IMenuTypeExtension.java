// Stand-in for NeoForge's IMenuTypeExtension: menu types whose client menu reads extra data sent by the server.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IMenuTypeExtension {
    /**
     * Takes the plain factory, with no buffer of extra data, unlike NeoForge.
     */
    static <T extends AbstractContainerMenu> MenuType<T> create(MenuType.Factory<T> factory) {
        return new MenuType<>(factory);
    }
}
