// Stand-in for the game's Minecraft client: its level copy, player, window, font and open screen; it receives what the server sends.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    private final Window window = new Window();
    private final TextureManager textureManager = new TextureManager();
    private final ModelManager modelManager = new ModelManager();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    /** Joins a fresh client level with the player at the given position. */
    public void joinLevel(Vec3 playerPosition) {
        level = new ClientLevel();
        player = new LocalPlayer(level, playerPosition);
        screen = null;
    }

    /**
     * Unlike the game's setScreen, this stub does not call removed() on the previous screen. It
     * only stores the new screen and initialises it at the window's GUI-scaled size.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void handleBlockUpdate(BlockPos pos, BlockState state, ClientboundBlockEntityDataPacket packet) {
        if (level == null) return;
        level.setBlock(pos, state, 0);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (packet != null && blockEntity != null) blockEntity.loadWithComponents(packet.tag().copy());
    }

    /** Makes the client menu from the server's extra data and opens its screen. */
    public void handleOpenScreen(MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
        AbstractContainerMenu menu = type.create(containerId, player.getInventory(), extraData);
        player.containerMenu = menu;
        setScreen(MenuScreens.create(type, menu, player.getInventory(), title));
    }

    /** Copies the server menu's slot contents and data slots into the client menu with the same id. */
    public void handleContainerData(AbstractContainerMenu serverMenu) {
        AbstractContainerMenu clientMenu = player.containerMenu;
        if (clientMenu == null || clientMenu.containerId != serverMenu.containerId) return;
        for (int i = 0; i < Math.min(serverMenu.slots.size(), clientMenu.slots.size()); i++) {
            ItemStack stack = serverMenu.getSlot(i).getItem();
            ItemStack shown = clientMenu.getSlot(i).getItem();
            if (stack.getCount() != shown.getCount() || !ItemStack.isSameItemSameComponents(stack, shown)) clientMenu.getSlot(i).set(stack.copy());
        }
        List<ContainerData> from = serverMenu.getDataSlots();
        List<ContainerData> to = clientMenu.getDataSlots();
        for (int d = 0; d < Math.min(from.size(), to.size()); d++) {
            for (int i = 0; i < Math.min(from.get(d).getCount(), to.get(d).getCount()); i++) to.get(d).set(i, from.get(d).get(i));
        }
    }
}
