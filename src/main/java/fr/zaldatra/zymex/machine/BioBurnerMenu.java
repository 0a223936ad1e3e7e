package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu of the Bio Burner: the fuel slot and the filter slot. Synced data: burn time, max burn time, energy, max energy.
 */
public class BioBurnerMenu extends SimpleMachineMenu<BioBurnerBlockEntity> {

    // Client constructor: the block entity comes from the position the server sends.
    public BioBurnerMenu(int containerId, Inventory playerInv, RegistryFriendlyByteBuf extraData) {
        // Four values: burn time, max burn time, energy and max energy, in the order the getters
        // read them.
        this(containerId, playerInv, playerInv.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(4));
    }

    // Server constructor
    public BioBurnerMenu(int containerId, Inventory playerInv, BlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.BIO_BURNER.get(), containerId, (BioBurnerBlockEntity) blockEntity, data, 2);
        addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), BioBurnerBlockEntity.FUEL_SLOT, 36, 36));
        // 149, 57 is the same spot other menus reach through addFilterSlot(148, 56), which adds
        // one to each coordinate.
        addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), BioBurnerBlockEntity.FILTER_SLOT, 149, 57));
        addPlayerInventory(playerInv);
        addDataSlots(data);
    }

    public boolean isBurning() {
        // Index 0 is the remaining burn time.
        return data.get(0) > 0;
    }

    /** Remaining burn time scaled to the flame's height. */
    public int getScaledBurn(int flameHeight) {
        int maxBurnTime = data.get(1);
        // A zero max burn time yields 0 instead of dividing by zero; for example, 400 of 1600 left
        // on a 14-high flame gives 3.
        return maxBurnTime != 0 ? data.get(0) * flameHeight / maxBurnTime : 0;
    }
}
