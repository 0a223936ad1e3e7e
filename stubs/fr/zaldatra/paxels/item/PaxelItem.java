// Stand-in for Easy Paxels' PaxelItem: an axe, pickaxe and shovel in one tool of a material.
package fr.zaldatra.paxels.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class PaxelItem extends Item {
    public PaxelItem(ToolMaterial material, float attackDamage, float attackSpeed, Properties properties) {
        super(properties.pickaxe(material, attackDamage, attackSpeed));
    }
}
