package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu of the Zymolytic Chamber: the filter slot. Synced data: energy, max energy, and the purification rate and pollution level times 100.
 */
public class ZymolyticChamberMenu extends SimpleMachineMenu<ZymolyticChamberBlockEntity> {

    // Client constructor: the block entity comes from the position the server sends.
    public ZymolyticChamberMenu(int containerId, Inventory playerInv, RegistryFriendlyByteBuf extraData) {
        // There are 4 data values: energy, max energy, rate × 100 and pollution × 100. The count
        // must equal the server's ContainerData count.
        this(containerId, playerInv, playerInv.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(4));
    }

    // Server constructor
    public ZymolyticChamberMenu(int containerId, Inventory playerInv, BlockEntity blockEntity, ContainerData data) {
        // energyIndex 0 puts energy at data 0 and its maximum at data 1.
        super(ModMenuTypes.ZYMOLYTIC_CHAMBER.get(), containerId, (ZymolyticChamberBlockEntity) blockEntity, data, 0);
        addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), ZymolyticChamberBlockEntity.FILTER_SLOT, 91, 36));
        addPlayerInventory(playerInv);
        addDataSlots(data);
    }

    /** Pollution removed per tick; the data carries it times 100. */
    public float getPurificationRate() {
        // For example, a raw value of 250 reads as 2.5.
        return data.get(2) / 100f;
    }

    /** The chunk's pollution level; the data carries it times 100. */
    public float getPollutionLevel() {
        return data.get(3) / 100f;
    }

    public boolean isActive() {
        // Tested on the raw value, so a rate sent as 0 reads as inactive.
        return data.get(2) > 0;
    }
}
