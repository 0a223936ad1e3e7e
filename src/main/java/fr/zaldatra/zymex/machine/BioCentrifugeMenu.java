package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu of the Bio Centrifuge: an input slot and a 2x2 grid of output slots, then the upgrade and filter slots.
 */
public class BioCentrifugeMenu extends AbstractMachineMenu {

    /**
     * One input plus the output grid; this must equal 1 + OUTPUT_SLOT_COUNT for quickMoveStack's
     * ranges.
     */
    private static final int MACHINE_SLOTS = 5;

    public static final int X_UPGRADE_SLOT = 148;

    // Client constructor: the block entity comes from the position the server sends.
    public BioCentrifugeMenu(int containerId, Inventory playerInv, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInv, playerInv.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(5));
    }

    // Server constructor
    public BioCentrifugeMenu(int containerId, Inventory playerInv, BlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.BIO_CENTRIFUGE.get(), containerId, (BioCentrifugeBlockEntity) blockEntity, data, MACHINE_SLOTS);
        addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), 0, 36, 36));
        for (int i = 0; i < BioCentrifugeBlockEntity.OUTPUT_SLOT_COUNT; i++) {
            // i % 2 picks the column and i / 2 the row, so output 3 sits at 97 + SLOT_SIZE, 28 +
            // SLOT_SIZE.
            addOutputSlot(BioCentrifugeBlockEntity.OUTPUT_SLOT_START + i, 97 + (i % 2) * SLOT_SIZE, 28 + (i / 2) * SLOT_SIZE);
        }
        addUpgradeSlots(X_UPGRADE_SLOT);
        addFilterSlot(X_UPGRADE_SLOT, 56);
        addPlayerInventory(playerInv);
        addDataSlots(data);
    }

    @Override
    public BioCentrifugeBlockEntity getBlockEntity() {
        return (BioCentrifugeBlockEntity) blockEntity;
    }
}
