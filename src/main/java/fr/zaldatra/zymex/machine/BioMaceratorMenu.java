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
 * Container menu pour le Bio Macérateur.
 * 2 slots machine (ore + enzyme) + un affichage fluid bar côté client.
 */
public class BioMaceratorMenu extends AbstractMachineMenu {

    private static final int MACHINE_SLOTS = 2;

    public static final int X_UPGRADE_SLOT = 148;

    // Client constructor
    public BioMaceratorMenu(int containerId, Inventory playerInv, RegistryFriendlyByteBuf extraData) {
        // Client side: the block entity comes from the position sent with the open request, and
        // the values are filled by slot sync into a blank 9-entry container.
        this(containerId, playerInv, playerInv.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(9));
    }

    // Server constructor
    public BioMaceratorMenu(int containerId, Inventory playerInv, BlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.BIO_MACERATOR.get(), containerId,
                (BioMaceratorBlockEntity) blockEntity, data, MACHINE_SLOTS);

        // Slot 0 : ore input (gauche)
        addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), 0, 36, 25));
        // Slot 1 : enzyme input
        addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), 1, 36, 49));

        // Slots UPGRADE + FILTER (droite)
        addUpgradeSlots(X_UPGRADE_SLOT);
        // Added after the two machine slots, so the quick-move ranges treat upgrade and filter
        // slots as part of the container slots.
        addFilterSlot(X_UPGRADE_SLOT, 56);

        addPlayerInventory(playerInv);
        // Registers the nine synced values; the accessors below read indices 5 to 8.
        addDataSlots(data);
    }

    @Override
    public BioMaceratorBlockEntity getBlockEntity() {
        return (BioMaceratorBlockEntity) blockEntity;
    }

    // ===== Fluid Tank Accessors (indices 5-8, synchronisés par ContainerData) =====

    /**
     * Quantité de fluide dans le tank (mB).
     */
    public int getFluidAmount() {
        return data.get(5);
    }

    /**
     * Capacité du tank (mB).
     */
    public int getTankCapacity() {
        return data.get(6);
    }

    /**
     * Reconstruit le fluide depuis l'ID registre et la quantité synchronisés (sans composants).
     */
    public FluidStack getFluidStack() {
        // On stocke juste l'ID registre côté ContainerData (indice 7) pour le rendu.
        int fluidId = data.get(7);
        Fluid fluid = BuiltInRegistries.FLUID.byId(fluidId);
        int amount = data.get(5);
        // An amount of 0 yields EMPTY whatever id index 7 holds, so a stale id is never drawn.
        if (amount <= 0) return FluidStack.EMPTY;
        return new FluidStack(fluid, amount);
    }

    /**
     * Calcule la hauteur du remplissage proportionnel pour le rendu (height pixels).
     */
    public int getScaledFluid(int height) {
        int amount = data.get(5);
        int capacity = data.get(6);
        if (capacity == 0 || amount == 0) return 0;
        // Multiplies in long so amount * height cannot overflow; for example 3000 mB at 52 px in a
        // 4000 mB tank gives 39 px.
        return (int) ((long) amount * height / capacity);
    }

    public FluidTankMode getFluidTankMode() {
        return FluidTankMode.fromOrdinal(data.get(8));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;

        ItemStack slotStack = slot.getItem();
        ItemStack original = slotStack.copy();

        // Container slots go to the 36 player slots, filling from the end of the range (reverse
        // insertion).
        if (index < containerSlots) {
            if (!moveItemStackTo(slotStack, containerSlots, containerSlots + 36, true))
                return ItemStack.EMPTY;
        } else {
            // Player items go to the upgrade and filter slots (index 2 onward) first, then to the
            // ore and enzyme slots 0 to 1.
            if (!moveItemStackTo(slotStack, MACHINE_SLOTS, containerSlots, false) &&
                !moveItemStackTo(slotStack, 0, MACHINE_SLOTS, false))
                return ItemStack.EMPTY;
        }

        if (slotStack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // If nothing moved, returns EMPTY so the shift-click loop stops.
        if (slotStack.getCount() == original.getCount()) return ItemStack.EMPTY;
        slot.onTake(player, slotStack);
        return original;
    }
}
