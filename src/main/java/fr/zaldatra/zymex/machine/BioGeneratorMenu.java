package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.registry.ModMenuTypes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu of the Bio Generator: the filter slot. Synced data: tank amount and capacity, fluid id, energy, max energy, FE/t, generating flag.
 */
public class BioGeneratorMenu extends SimpleMachineMenu<BioGeneratorBlockEntity> {

    // Client constructor: the block entity comes from the position the server sends.
    public BioGeneratorMenu(int containerId, Inventory playerInv, RegistryFriendlyByteBuf extraData) {
        // Seven values: tank amount, capacity, fluid id, energy, max energy, FE/t and the
        // generating flag.
        this(containerId, playerInv, playerInv.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(7));
    }

    // Server constructor
    public BioGeneratorMenu(int containerId, Inventory playerInv, BlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.BIO_GENERATOR.get(), containerId, (BioGeneratorBlockEntity) blockEntity, data, 3);
        // Handler slot 0 is the filter, drawn where the other menus place theirs.
        addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), 0, 149, 57));
        addPlayerInventory(playerInv);
        addDataSlots(data);
    }

    public int getFluidAmount() {
        return data.get(0);
    }

    public int getTankCapacity() {
        return data.get(1);
    }

    /** The tank's fluid, rebuilt from the synced registry id and amount. */
    public FluidStack getFluidStack() {
        int amount = getFluidAmount();
        if (amount <= 0) return FluidStack.EMPTY;
        // The id at index 2 is used only when the amount is positive, so any id left beside an
        // empty tank is ignored.
        return new FluidStack(BuiltInRegistries.FLUID.byId(data.get(2)), amount);
    }

    /** Tank fill scaled to the gauge's height. */
    public int getScaledFluid(int height) {
        int capacity = getTankCapacity();
        // Widened to long so amount times height cannot overflow an int; for example, 8000 of
        // 16000 mB in a 52-high gauge gives 26.
        return capacity != 0 ? (int) ((long) getFluidAmount() * height / capacity) : 0;
    }

    public int getCurrentFEPerTick() {
        // Index 5 is the current FE/t.
        return data.get(5);
    }

    public boolean isGenerating() {
        // Index 6 is the generating flag; any nonzero value means generating.
        return data.get(6) != 0;
    }
}
