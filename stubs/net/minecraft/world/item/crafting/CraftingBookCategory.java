// Stand-in for the game's CraftingBookCategory: a crafting recipe book tab, written lowercase in JSON.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import java.util.Locale;

public enum CraftingBookCategory {
    /**
     * The game also has BUILDING, so "building" fails to parse in this stub.
     */
    REDSTONE, EQUIPMENT, MISC;

    public static final Codec<CraftingBookCategory> CODEC = Codec.STRING.xmap(
            name -> valueOf(name.toUpperCase(Locale.ROOT)), category -> category.name().toLowerCase(Locale.ROOT));
}
