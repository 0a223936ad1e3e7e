package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.item.EnzymaticFilterItem;
import fr.zaldatra.zymex.machine.io.IIOConfigurable;
import fr.zaldatra.zymex.machine.io.IOType;
import fr.zaldatra.zymex.machine.io.SidedIOConfig;
import fr.zaldatra.zymex.pollution.PollutionManager;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.transfer.RangedResourceHandler;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * Base block entity for all Zymex machines.
 *
 * Provides:
 * - MachineItemHandler (inventory with upgrade/filter slots)
 * - ResourceHandler wrapper for the filter slot
 * - SidedIOConfig management
 * - Filter item support (EnzymaticFilterItem)
 * - Pollution emission with filter reduction applied
 *
 * Subclasses may override {@link #doTick()} for their processing logic,
 * and must implement {@link #getItemHandler()} / {@link #getFilterSlotIndex()} for their slot config.
 */
public abstract class AbstractZymexBlockEntity extends BlockEntity implements MenuProvider, IIOConfigurable {

    protected static final String TAG_INVENTORY = "inventory";
    protected static final String TAG_IO_CONFIG = "io_config";

    /**
     * Starts from the default per-side config; loadAdditional reads saved sides into this same
     * instance, so it is never replaced.
     */
    private final SidedIOConfig ioConfig = SidedIOConfig.defaultConfig();
    /**
     * Built lazily on first request because getItemHandler() is abstract and the subclass
     * inventory may not exist yet during construction.
     */
    private ResourceHandler<ItemResource> filterInputHandler;

    protected AbstractZymexBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    // ── Abstract methods for subclasses ──────────────────────────────────

    /**
     * Per-block tick logic. Does nothing by default.
     * Override to implement machine-specific processing.
     */
    public void doTick() {}

    /** The machine's item handler (inventory with upgrade/filter slots). */
    public abstract MachineItemHandler getItemHandler();

    /** Slot index reserved for the enzymatic filter. */
    public abstract int getFilterSlotIndex();

    // ── Filter support ──────────────────────────────────────────────────

    /**
     * Returns a ResourceHandler wrapper around the filter slot in the
     * item handler, exposing it as an IO capability.
     * Only the filter slot is accessible (other slots are blocked).
     */
    public ResourceHandler<ItemResource> getFilterInputHandler() {
        if (filterInputHandler == null) {
            // The handler is passed as a supplier, so the wrapper always reaches the inventory
            // getItemHandler() currently returns.
            filterInputHandler = new RangedResourceHandler<ItemResource>(this::getItemHandler, 0, 1) {
                // Every external index maps to the filter slot, so automation can only reach that
                // one slot whatever index it asks for.
                protected int convertIndex(int index) {
                    return getFilterSlotIndex();
                }
                public int size() { return 1; }
                // Extraction is refused so piped automation can insert filters but never pull them
                // back out.
                @Override public int extract(int index, ItemResource resource, int amount, TransactionContext tx) {
                    return 0; // Filter slot: input-only
                }
            };
        }
        return filterInputHandler;
    }

    // ── IIOConfigurable ─────────────────────────────────────────────────

    @Override
    public SidedIOConfig getIOConfig() {
        return ioConfig;
    }

    @Override
    public void setIOType(Direction dir, IOType type) {
        // Saving comes first, then on the server only: capabilities are invalidated before the
        // sync so neighbors re-query against the new side setup.
        ioConfig.set(dir, type);
        setChanged();
        if (level != null && !level.isClientSide()) {
            // Invalidate capabilities so neighbors re-query handler availability
            level.invalidateCapabilities(worldPosition);
            // Sync to client
            level.sendBlockUpdated(worldPosition,
                    getBlockState(), getBlockState(),
                    Block.UPDATE_ALL);
            // Notify neighbor blocks
            level.updateNeighborsAt(worldPosition, getBlockState().getBlock());
        }
    }

    // ── Filter helpers ──────────────────────────────────────────────────

    /** Whether the filter slot currently holds an enzymatic filter. */
    public boolean hasFilter() {
        ItemStack filterStack = getItemHandler().getStackInSlot(getFilterSlotIndex());
        return !filterStack.isEmpty() && filterStack.getItem() instanceof EnzymaticFilterItem;
    }

    /** Returns the pollution reduction multiplier (0.0 if no filter). */
    public float getFilterReduction() {
        ItemStack filterStack = getItemHandler().getStackInSlot(getFilterSlotIndex());
        // Only an EnzymaticFilterItem counts; any other item in the slot gives no reduction.
        if (!filterStack.isEmpty() && filterStack.getItem() instanceof EnzymaticFilterItem filter) {
            return filter.getFilterTier().getPollutionReduction();
        }
        return 0.0f;
    }

    /**
     * Applies wear to the filter item after a processing cycle.
     * If the filter is depleted it is removed from the slot.
     */
    protected void damageFilter() {
        ItemStack filterStack = getItemHandler().getStackInSlot(getFilterSlotIndex());
        if (!filterStack.isEmpty() && filterStack.getItem() instanceof EnzymaticFilterItem filter) {
            // One point of wear per call; processItem calls this once for each completed recipe.
            filter.applyDamage(filterStack, 1);
            if (filter.isDepleted(filterStack)) {
                // A depleted filter is cleared at once so later cycles see no filter and get no
                // reduction.
                getItemHandler().setStackInSlot(getFilterSlotIndex(), ItemStack.EMPTY);
            }
        }
    }

    // ── Pollution helpers ───────────────────────────────────────────────

    /**
     * Emits pollution to the chunk based on a base pollution amount,
     * scaled by the installed filter's reduction factor.
     */
    protected void emitPollution(float basePollution) {
        // A reduction of 0.25 turns a base of 8.0 into 6.0; with no filter the full base amount is
        // emitted.
        float actual = basePollution * (1.0f - getFilterReduction());
        PollutionManager.addPollution(level, worldPosition, actual);
    }

    /**
     * Finds a player within 64 blocks (the first one found).
     */
    @Nullable
    protected ServerPlayer findNearestPlayer() {
        if (level instanceof ServerLevel serverLevel) {
            // Compares squared distance against 64 * 64 = 4096 to avoid a square root; the result
            // is the first player in the list, not the closest.
            return serverLevel.getPlayers(p -> p.distanceToSqr(worldPosition.getCenter()) <= 64 * 64)
                    .stream().findFirst().orElse(null);
        }
        return null;
    }

    /** Returns the registry identifier of this block. */
    protected Identifier getMachineId() {
        return BuiltInRegistries.BLOCK.getKey(getBlockState().getBlock());
    }

    // ── Persistence ─────────────────────────────────────────────────────

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Inventory and IO config are written as child entries under fixed keys; loadAdditional
        // reads them back with the same keys.
        output.putChild(TAG_INVENTORY, getItemHandler());
        output.putChild(TAG_IO_CONFIG, ioConfig);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        input.readChild(TAG_INVENTORY, getItemHandler());
        input.readChild(TAG_IO_CONFIG, ioConfig);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients get the same custom data that is saved to disk, so the IO config and inventory
        // reach the client on sync.
        return saveCustomOnly(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
