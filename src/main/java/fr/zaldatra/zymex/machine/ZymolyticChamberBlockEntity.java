/*
 * Each tick, reads the pollution level at this block's position and, when slot 0 holds an
 * enzymatic filter, enough energy is stored for the tier's cost and pollution is above zero,
 * spends that energy, removes pollution and damages the filter. The tier passed at construction
 * sets energy capacity, cost per tick and speed. The pollution level and purification rate are
 * kept as hundredths in int fields so the ContainerData can send them, with stored and maximum
 * energy, to the menu. Stored energy is written under the "energy" key next to whatever the
 * superclass saves.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.item.EnzymaticFilterItem;
import fr.zaldatra.zymex.machine.io.IOType;
import fr.zaldatra.zymex.pollution.PollutionManager;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.transfer.item.ItemResource;

import org.jetbrains.annotations.NotNull;

/**
 * Block entity for the Zymolytic Chamber — the pollution processor machine.
 *
 * <p>Accepts enzymatic filters in the filter slot and consumes energy to actively
 * remove pollution via {@link PollutionManager}.
 */
public class ZymolyticChamberBlockEntity extends AbstractZymexBlockEntity {

  //region Slot indices
  public static final int FILTER_SLOT = 0;
  //endregion

  //region Fields
  private final MachineTier tier;

  /**
   * Single-slot inventory whose only slot is the filter slot; any item that is not an
   * EnzymaticFilterItem is refused by isValid.
   */
  private final MachineItemHandler itemHandler = new MachineItemHandler(1) {
    @Override
    public boolean isValid(int slot, @NotNull ItemResource resource) {
      return resource.toStack(1).getItem() instanceof EnzymaticFilterItem;
    }

    @Override
    public void deserialize(@NotNull ValueInput input) {
      super.deserialize(input);
      // Older saves may hold fewer slots than the handler needs
      if (this.stacks.size() < 1) {
        this.stacks = NonNullList.withSize(1, ItemStack.EMPTY);
      }
    }
  };

  private final MachineEnergyHandler energyStorage;

  /**
   * Both values are stored as hundredths: a pollution level of 0.375 becomes Math.round(37.5) =
   * 38.
   */
  private int currentPurificationRate = 0;
  private int currentPollutionLevel = 0;

  // Virtual data slots for GUI synchronization
  private final ContainerData data = new ContainerData() {
    @Override
    public int get(int index) {
      // Index map shared with the menu: 0 stored energy, 1 capacity, 2 rate, 3 pollution level;
      // any other index reads 0.
      return switch (index) {
        case 0 -> energyStorage.getEnergyStored();
        case 1 -> energyStorage.getMaxEnergyStored();
        case 2 -> currentPurificationRate;
        case 3 -> currentPollutionLevel;
        default -> 0;
      };
    }

    @Override
    public void set(int index, int value) {
      // Index 1 has no case, so capacity cannot be changed through the data slots and stays as the
      // tier set it.
      switch (index) {
        case 0 -> energyStorage.setEnergy(value);
        case 2 -> currentPurificationRate = value;
        case 3 -> currentPollutionLevel = value;
      }
    }

    @Override
    public int getCount() {
      return 4;
    }
  };
  //endregion

  //region Constructor
  public ZymolyticChamberBlockEntity(
    BlockEntityType<?> type, BlockPos pos, BlockState state, MachineTier tier
  ) {
    super(type, pos, state);
    this.tier = tier;
    // Capacity comes from the machine tier, so chambers of different tiers hold different amounts.
    this.energyStorage = MachineEnergyHandler.consumer(
      tier.getEnergyCapacity(), 1000);
  }
  //endregion

  //region Overrides of AbstractZymexBlockEntity
  @Override
  public MachineItemHandler getItemHandler() {
    return this.itemHandler;
  }

  @Override
  public int getFilterSlotIndex() {
    return FILTER_SLOT;
  }

  public MachineEnergyHandler getEnergyStorage() {
    return this.energyStorage;
  }

  @Override
  public Set<IOType> getSupportedIOTypes() {
    // Only NONE and FILTER are returned, so cycling a face in the I/O panel moves between these
    // two types.
    return Set.of(IOType.NONE, IOType.FILTER);
  }

  public @NotNull Component getDisplayName() {
    return Component.translatable("container.zymex.zymolytic_chamber");
  }

  public @Nullable AbstractContainerMenu createMenu(
    int containerId, @NotNull Inventory playerInv, @NotNull Player player
  ) {
    return new ZymolyticChamberMenu(containerId, playerInv, this, this.data);
  }
  //endregion

  //region Tick logic
  @Override
  public void doTick() {
    if (level == null) {
      return;
    }

    boolean changed = false;

    float pollutionLevel = PollutionManager.getLevel(level, worldPosition);
    // Refreshed every tick, even while idle, so the screen keeps showing the current pollution.
    this.currentPollutionLevel = Math.round(pollutionLevel * 100);

    ItemStack filterStack = itemHandler.getStackInSlot(FILTER_SLOT);
    // All four checks must pass; if any fails, no energy is spent and the displayed rate drops to
    // zero.
    if (!filterStack.isEmpty()
      && filterStack.getItem() instanceof EnzymaticFilterItem filter
      && energyStorage.getEnergyStored() >= this.tier.getEnergyCost()
      && pollutionLevel > 0.0F
    ) {
      energyStorage.consumeEnergy(this.tier.getEnergyCost());

      // The filter's rate is scaled by the tier: a filter rate of 0.5 with a speed multiplier of 2
      // removes 1.0 and shows as 100.
      float rate = filter.getFilterTier().getPurificationRate() * this.tier.getSpeedMultiplier();
      PollutionManager.removePollution(level, worldPosition, rate);
      this.currentPurificationRate = Math.round(rate * 100);

      damageFilter();
      changed = true;
    } else {
      this.currentPurificationRate = 0;
    }

    // Only a tick that did work marks the block dirty; a pollution-level change alone does not.
    if (changed) {
      setChanged();
    }
  }
  //endregion

  //region Serialisation
  @Override
  protected void saveAdditional(@NotNull ValueOutput output) {
    super.saveAdditional(output);
    output.putInt("energy", energyStorage.getEnergyStored());
  }

  @Override
  protected void loadAdditional(@NotNull ValueInput input) {
    super.loadAdditional(input);
    // A save without the "energy" key loads as an empty buffer.
    energyStorage.setEnergy(input.getIntOr("energy", 0));
  }
  //endregion
}
