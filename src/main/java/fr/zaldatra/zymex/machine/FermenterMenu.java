package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.registry.ModMenuTypes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu (conteneur) du Fermenteur.
 *
 * <p>Slots de machine :
 * <ul>
 *   <li>Slot 0 : entree items</li>
 *   <li>Slot 1 : slot enzyme optionnel (sous le slot d'entree)</li>
 * </ul>
 *
 * <p>Le ContainerData expose 11 index : progress, maxProgress,
 * energy, maxEnergy, autoPush,
 * inputTankAmount, inputTankCapacity, inputTankFluidId,
 * outputTankAmount, outputTankCapacity, outputTankFluidId
 * — tous synchronises automatiquement via vanilla avec le client.
 */
public class FermenterMenu extends AbstractMachineMenu {

    /**
     * The first two menu slots belong to the machine's own inventory; upgrade and filter slots
     * follow up to containerSlots.
     */
    private static final int MACHINE_SLOTS = 2;

    public static final int X_UPGRADE_SLOT = 148;

    /**
     * Constructeur cote client (via RegistryFriendlyByteBuf).
     */
    public FermenterMenu(int containerId, Inventory playerInv, RegistryFriendlyByteBuf extraData) {
        // Client side: the block entity is found from the position written by the server, and
        // values fill in as data slots sync.
        this(containerId, playerInv, playerInv.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(11));
    }

    /**
     * Constructeur principal.
     */
    public FermenterMenu(int containerId, Inventory playerInv, BlockEntity blockEntity, ContainerData data) {
        // The cast assumes the block entity at that position is a fermenter; any other type throws
        // ClassCastException.
        super(ModMenuTypes.FERMENTER.get(), containerId, (FermenterBlockEntity) blockEntity, data, MACHINE_SLOTS);

        // Slot 0 : Entree items
        this.addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), 0, 53, 29));

        // Slot 1 : Slot enzyme (optionnel, sous le slot d'entree)
        this.addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), 1, 53, 51));

        // Slots d'upgrades
        addUpgradeSlots(X_UPGRADE_SLOT);

        // Slot de filtre
        addFilterSlot(X_UPGRADE_SLOT, 56);

        // Joueur
        addPlayerInventory(playerInv);

        // Data slots pour sync automatique du ContainerData
        addDataSlots(data);
    }

    @Override
    public FermenterBlockEntity getBlockEntity() {
        return (FermenterBlockEntity) this.blockEntity;
    }

    // --- Accesseurs fluides ---

    public FluidStack getInputFluidStack() {
        // Id 7 decodes the input tank's fluid. An amount of 0 or less returns EMPTY whatever id
        // was synced.
        int fluidId = data.get(7);
        Fluid fluid = BuiltInRegistries.FLUID.byId(fluidId);
        int amount = data.get(5);
        if (amount <= 0) return FluidStack.EMPTY;
        return new FluidStack(fluid, amount);
    }

    public int getInputFluidAmount() {
        return data.get(5);
    }

    public int getInputTankCapacity() {
        return data.get(6);
    }

    /** Hauteur en pixels de la jauge d'entree. */
    public int getScaledInputFluid(int height) {
        int amount = data.get(5);
        int capacity = data.get(6);
        // Long math avoids overflow on amount * height. Zero capacity or amount gives 0 instead of
        // dividing by zero; e.g. 2000/4000 at 52 px gives 26.
        return capacity != 0 && amount != 0 ? (int) ((long) amount * height / capacity) : 0;
    }

    public FluidStack getOutputFluidStack() {
        int fluidId = data.get(10);
        Fluid fluid = BuiltInRegistries.FLUID.byId(fluidId);
        int amount = data.get(8);
        if (amount <= 0) return FluidStack.EMPTY;
        return new FluidStack(fluid, amount);
    }

    public int getOutputFluidAmount() {
        return data.get(8);
    }

    public int getOutputTankCapacity() {
        return data.get(9);
    }

    /** Hauteur en pixels de la jauge de sortie. */
    public int getScaledOutputFluid(int height) {
        int amount = data.get(8);
        int capacity = data.get(9);
        return capacity != 0 && amount != 0 ? (int) ((long) amount * height / capacity) : 0;
    }

    // --- Shift-click ---

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Machine slots go to the 36 player slots, filled from the end first. Player items try
        // upgrade and filter slots first, then input and enzyme.
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack slotStack = slot.getItem();
        ItemStack original = slotStack.copy();

        if (index < this.containerSlots) {
            // Machine → Inventaire joueur
            if (!this.moveItemStackTo(slotStack, this.containerSlots, this.containerSlots + 36, true)) {
                return ItemStack.EMPTY;
            }
        } else if (!this.moveItemStackTo(slotStack, MACHINE_SLOTS, this.containerSlots, false)) {
            if (!this.moveItemStackTo(slotStack, 0, MACHINE_SLOTS, false)) {
                return ItemStack.EMPTY;
            }
        }

        if (slotStack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // If nothing moved, return EMPTY so the shift-click loop stops instead of repeating.
        if (slotStack.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }

        slot.onTake(player, slotStack);
        return original;
    }
}
