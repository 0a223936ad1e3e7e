// Stand-in for Easy Paxels' PaxelApi: makes paxel items and keeps the paxels other mods hand in.
package fr.zaldatra.paxels.api;

import fr.zaldatra.paxels.item.PaxelItem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public final class PaxelApi {
    private static final List<Item> PAXELS = new ArrayList<>();

    private PaxelApi() {
    }

    public static PaxelItem createPaxel(ToolMaterial material, float attackDamage, float attackSpeed, Item.Properties properties) {
        return new PaxelItem(material, attackDamage, attackSpeed, properties);
    }

    static void register(Item paxel) {
        if (!(paxel instanceof PaxelItem)) throw new IllegalArgumentException(paxel + " is not a paxel");
        if (!PAXELS.contains(paxel)) PAXELS.add(paxel);
    }

    /** The paxels handed in, in the order received. */
    public static List<Item> getPaxels() {
        return Collections.unmodifiableList(PAXELS);
    }
}
