package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu of the Organic Compactor: an input slot and an output slot, then the upgrade and filter slots.
 */
public class OrganicCompactorMenu extends AbstractMachineMenu {

    /**
     * The two machine slots are the input (item handler slot 0) and the output (slot 1).
     */
    private static final int MACHINE_SLOTS = 2;

    /**
     * Upgrade slots and the filter slot share this x.
     */
    public static final int X_UPGRADE_SLOT = 148;

    // Client constructor: the block entity comes from the position the server sends.
    public OrganicCompactorMenu(int containerId, Inventory playerInv, RegistryFriendlyByteBuf extraData) {
        // The client gets 5 data values, which must equal the server's ContainerData count so
        // addDataSlots pairs each value with the same index on both sides.
        this(containerId, playerInv, playerInv.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(5));
    }

    // Server constructor
    public OrganicCompactorMenu(int containerId, Inventory playerInv, BlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.ORGANIC_COMPACTOR.get(), containerId, (OrganicCompactorBlockEntity) blockEntity, data, MACHINE_SLOTS);
        addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), 0, 36, 36));
        addOutputSlot(1, 121, 36);
        addUpgradeSlots(X_UPGRADE_SLOT);
        addFilterSlot(X_UPGRADE_SLOT, 56);
        // SimpleMachineMenu.quickMoveStack counts the last 36 slots as the player's, so the player
        // inventory goes after every machine slot.
        addPlayerInventory(playerInv);
        addDataSlots(data);
    }

    @Override
    public OrganicCompactorBlockEntity getBlockEntity() {
        return (OrganicCompactorBlockEntity) blockEntity;
    }
}
