// Stand-in for the game's ServerPlayer: the server's player, with its permissions; it opens menus on both sides.
package net.minecraft.server.level;

import dev.ftb.mods.ftbquests.quest.QuestFile;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    private final PermissionSet permissions;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, Vec3 position, PermissionSet permissions) {
        super(level, position);
        this.permissions = permissions;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public PermissionSet permissions() {
        return permissions;
    }

    /** Makes the server menu, then has the client make its own from the block position in the buffer. */
    @Override
    public void openMenu(MenuProvider provider, BlockPos pos) {
        // The game first closes a menu still open; this stub does not.
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return;
        containerMenu = menu;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        buf.writeBlockPos(pos);
        Minecraft.getInstance().handleOpenScreen(menu.getType(), containerCounter, provider.getDisplayName(), buf);
    }

    public void closeContainer() {
        // The game reverts to the inventory menu, not null.
        containerMenu = null;
    }

    /** Sends the open menu's data slots to the client; FTB Quests then submits the player's tasks. */
    public void tick() {
        if (containerMenu != null) Minecraft.getInstance().handleContainerData(containerMenu);
        QuestFile.get(level().getServer()).tickPlayer(this);
    }
}
