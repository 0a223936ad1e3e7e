// Stand-in for the game's ShovelItem: a tool item made of a material.
package net.minecraft.world.item;

/**
 * Unlike the game's shovel, this has no useOn, so it never flattens grass into a path.
 */
public class ShovelItem extends Item {
    public ShovelItem(ToolMaterial material, float attackDamage, float attackSpeed, Properties properties) {
        super(properties.tool(material, attackDamage, attackSpeed));
    }
}
