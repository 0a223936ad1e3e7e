package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu of the Bio Smelter: the primary and secondary input slots and an output slot, then the upgrade and filter slots.
 */
public class BioSmelterMenu extends AbstractMachineMenu {

    /**
     * Primary input, secondary input and output; these occupy menu indices 0 to 2 ahead of the
     * upgrades.
     */
    private static final int MACHINE_SLOTS = 3;

    public static final int X_UPGRADE_SLOT = 148;

    // Client constructor: the block entity comes from the position the server sends.
    public BioSmelterMenu(int containerId, Inventory playerInv, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInv, playerInv.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(5));
    }

    // Server constructor
    public BioSmelterMenu(int containerId, Inventory playerInv, BlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.BIO_SMELTER.get(), containerId, (BioSmelterBlockEntity) blockEntity, data, MACHINE_SLOTS);
        // Handler slots 0 and 1 are the inputs and 2 is the output; adding them first keeps each
        // menu index equal to its handler index.
        addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), 0, 36, 27));
        addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), 1, 36, 51));
        addOutputSlot(2, 121, 36);
        addUpgradeSlots(X_UPGRADE_SLOT);
        addFilterSlot(X_UPGRADE_SLOT, 56);
        addPlayerInventory(playerInv);
        addDataSlots(data);
    }

    @Override
    public BioSmelterBlockEntity getBlockEntity() {
        return (BioSmelterBlockEntity) blockEntity;
    }
}
