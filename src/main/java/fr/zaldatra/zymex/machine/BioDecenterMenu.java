/*
 * Server and client container for a machine with one item output slot, upgrade slots and a filter
 * slot, followed by the player inventory. The constructor fixes the slot order: machine slot 0,
 * then the upgrade slots, then the filter slot, then the player inventory. quickMoveStack and the
 * screen's filter lookup both rely on that order. Fluid amount, tank capacity and fluid registry
 * id reach the client through the synced ContainerData at indices 5, 6 and 7, and the getters
 * rebuild gauge values from them.
 */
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
 * Menu (logique serveur + client) du Bio Decenter.
 * Machine : un slot OUT (item), plus les slots d'amelioration et de filtre.
 */
public class BioDecenterMenu extends AbstractMachineMenu {

  /**
   * Marks the boundary quickMoveStack uses between slot 0 and the upgrade and filter slots that
   * follow it.
   */
  private static final int MACHINE_SLOTS = 1; // 0=OUT

  public static final int X_UPGRADE_SLOT = 148;

  public BioDecenterMenu(int containerId, Inventory playerInv, RegistryFriendlyByteBuf extraData) {
    // Client-side constructor: reads the block position sent when the menu opened and looks up the
    // block entity in the client level. It starts with an 8-entry SimpleContainerData that
    // addDataSlots keeps filled from the server.
    this(containerId, playerInv, playerInv.player.level().getBlockEntity(extraData.readBlockPos()),
        new SimpleContainerData(8));
  }

  public BioDecenterMenu(int containerId, Inventory playerInv, BlockEntity blockEntity, ContainerData data) {
    super(ModMenuTypes.BIO_DECENTER.get(), containerId, (BioDecenterBlockEntity) blockEntity, data,
        MACHINE_SLOTS);

    // Slot OUT (x=113, y=36)
    this.addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), 0, 113, 36));
    // The filter slot is added last among the machine-side slots, so the screen finds it at
    // containerSlots - 1; adding a slot after it would shift that index.
    this.addUpgradeSlots(X_UPGRADE_SLOT);
    this.addFilterSlot(X_UPGRADE_SLOT, 56);

    // Player slots come after every machine-side slot, so the 36 player slots start at
    // containerSlots, the range quickMoveStack targets.
    this.addPlayerInventory(playerInv);
    this.addDataSlots(data);
  }

  @Override
  public BioDecenterBlockEntity getBlockEntity() {
    return (BioDecenterBlockEntity) this.blockEntity;
  }

  // ==================== Données synchronisées ====================

  public int getFluidAmount() {
    return this.data.get(5);
  }

  public int getTankCapacity() {
    return this.data.get(6);
  }

  public FluidStack getFluidStack() {
    // Reconstitution depuis le registry (ID synchronisé via ContainerData)
    int fluidId = this.data.get(7);
    // The fluid id is turned back into a Fluid through the fluid registry.
    Fluid fluid = BuiltInRegistries.FLUID.byId(fluidId);
    int amount = this.data.get(5);
    // A zero or negative synced amount gives EMPTY whatever id index 7 holds.
    if (amount <= 0) {
      return FluidStack.EMPTY;
    }
    return new FluidStack(fluid, amount);
  }

  public int getScaledFluid(int height) {
    int amount = this.data.get(5);
    int capacity = this.data.get(6);
    if (capacity == 0 || amount == 0)
      return 0;
    // The long cast keeps amount * height from overflowing int on large tanks; e.g. 4000 of 8000
    // at height 50 gives 25.
    return (int) ((long) amount * height / capacity);
  }

  // ==================== Shift-clic ====================

  @Override
  public ItemStack quickMoveStack(Player player, int index) {
    Slot slot = this.slots.get(index);
    if (!slot.hasItem())
      return ItemStack.EMPTY;

    ItemStack slotStack = slot.getItem();
    ItemStack original = slotStack.copy();

    // Machine-side slots go to the player inventory, filled from its end because the last argument
    // is true.
    if (index < this.containerSlots) {
      // Machine -> inventaire joueur
      if (!this.moveItemStackTo(slotStack, this.containerSlots, this.containerSlots + 36, true))
        return ItemStack.EMPTY;
    } else {
      // Inventaire joueur -> machine
      if (!this.moveItemStackTo(slotStack, MACHINE_SLOTS, this.containerSlots, false)
          && !this.moveItemStackTo(slotStack, 0, MACHINE_SLOTS, false))
        return ItemStack.EMPTY;
    }

    // An emptied source slot is set to EMPTY; a partly moved stack only marks the slot changed.
    if (slotStack.isEmpty()) {
      slot.set(ItemStack.EMPTY);
    } else {
      slot.setChanged();
    }

    // When nothing moved, returning EMPTY ends the shift-click instead of letting it repeat.
    if (slotStack.getCount() == original.getCount())
      return ItemStack.EMPTY;

    slot.onTake(player, slotStack);
    return original;
  }
}
