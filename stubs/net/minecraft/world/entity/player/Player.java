// Stand-in for the game's Player: an inventory, the menu it has open, and its attachments.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends Entity {
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, Vec3 position) {
        super(level, position);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** Opens a block's menu; only a server player does, and sends the position to its client. */
    public void openMenu(MenuProvider provider, BlockPos pos) {
    }
}
