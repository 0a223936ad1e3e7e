/*
 * Runs a centrifuge with one input slot and four output slots: each recipe consumes a set count of
 * the input and spreads several outputs, scaled by the yield upgrade, over the output slots.
 * canProcess checks the input count and that every output can be placed, and it also sets
 * maxProgress from the recipe time, the speed upgrade and the local pollution efficiency.
 * processItem then consumes the input, places the outputs, calls the upgrade and filter hooks, and
 * posts a stats event; both methods place outputs through findOutputSlotFor with a fresh taken
 * set. pushItems moves output stacks into neighbouring item handlers on sides set to OUTPUT or
 * BOTH, while two ranged handler views limit which slots outside callers may insert into or
 * extract from.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.machine.io.IOType;
import fr.zaldatra.zymex.machine.recipe.CentrifugationRecipe;
import fr.zaldatra.zymex.pollution.PollutionManager;
import fr.zaldatra.zymex.registry.ModRecipes;
import fr.zaldatra.zymex.stats.MachineProcessingEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.transfer.RangedResourceHandler;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class BioCentrifugeBlockEntity extends AbstractMachineBlockEntity<CentrifugationRecipe> {
    /**
     * Slot 0 is the input and slots 1 to 4 are the outputs, five slots in all; the super
     * constructor receives the input index and the first output index.
     */
    private static final int INPUT_SLOT = 0;
    public static final int OUTPUT_SLOT_START = 1;
    public static final int OUTPUT_SLOT_COUNT = 4;
    private static final int SLOT_COUNT = 5;

    /**
     * This view covers slots 1 to 4 (OUTPUT_SLOT_START up to SLOT_COUNT), and its insert always
     * returns 0, so callers can only extract outputs through it.
     */
    private final ResourceHandler<ItemResource> multiOutputHandler =
            new RangedResourceHandler<>(getItemHandler(), OUTPUT_SLOT_START, SLOT_COUNT) {
                @Override
                public int insert(int index, ItemResource resource, int amount, TransactionContext tx) {
                    return 0;  // Aucun ajout dans les slots outputs via l'interface
                }
            };

    public ResourceHandler<ItemResource> getMultiOutputHandler() {
        return multiOutputHandler;
    }

    /**
     * This view covers all five slots, and because the range starts at 0, each range index equals
     * its slot index; insertion works only on the input and extraction only on the outputs.
     */
    private final ResourceHandler<ItemResource> centrifugeBothHandler =
            new RangedResourceHandler<>(getItemHandler(), 0, SLOT_COUNT) {
                @Override
                public int insert(int index, ItemResource resource, int amount, TransactionContext tx) {
                    // Entrée autorisée uniquement sur le slot 0
                    return index == 0 ? super.insert(index, resource, amount, tx) : 0;
                }
                @Override
                public int extract(int index, ItemResource resource, int amount, TransactionContext tx) {
                    // Sortie autorisée uniquement sur les slots 1-4
                    return index > 0 ? super.extract(index, resource, amount, tx) : 0;
                }
            };

    @Override
    public ResourceHandler<ItemResource> getBothHandler() {
        return centrifugeBothHandler;
    }

    public BioCentrifugeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state,MachineTier tier) {
        super(type, pos, state, tier, SLOT_COUNT,INPUT_SLOT, OUTPUT_SLOT_START);
    }


    @Override
    protected RecipeType<CentrifugationRecipe> getRecipeType() {
        return ModRecipes.CENTRIFUGATION.get();
    }

    @Override
    protected int getDefaultProcessTime() {
        return 160;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.zymex.bio_centrifuge");
    }

    @Override
    @Nullable
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        return new BioCentrifugeMenu(containerId, playerInv, this,data);
    }

    @Override
    protected boolean hasOutputItems() {
        // Returns true as soon as any of the four output slots holds a stack.
        for (int i = 0; i < OUTPUT_SLOT_COUNT; i++) {
            if (!getItemHandler().getStackInSlot(OUTPUT_SLOT_START + i).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean canProcess() {
        ItemStack input = getItemHandler().getStackInSlot(INPUT_SLOT);
        if (input.isEmpty()) return false;

        Optional<RecipeHolder<CentrifugationRecipe>> recipeOpt = getRecipe();
        if (recipeOpt.isEmpty()) return false;

        CentrifugationRecipe recipe = recipeOpt.get().value();
        if (input.getCount() < recipe.getInputCount()) return false;

        // maxProgress is recomputed here as a side effect: the recipe time divided by speed
        // multiplier times pollution efficiency, truncated and kept at least 1. Example: 200 with
        // speed 2 and efficiency 0.8 gives 200 / 1.6 = 125.
        float efficiency = PollutionManager.getEfficiency(level, worldPosition);
        this.maxProgress = Math.max(1, (int) (recipe.getProcessingTime() /
                (upgradeHandler.getSpeedMultiplier() * efficiency)));

        float yieldMultiplier = upgradeHandler.getYieldMultiplier();
        List<ItemStack> results = recipe.getOutputs();
        // The outputs must fit together: an empty slot taken by one output is not offered to the
        // next.
        Set<Integer> taken = new HashSet<>();
        for (int i = 0; i < results.size(); i++) {
            ItemStack result = results.get(i);
            // Yield is rounded to the nearest whole number: a base count of 3 with multiplier 1.5
            // gives round(4.5) = 5.
            int adjustedCount = Math.round(result.getCount() * yieldMultiplier);
            int targetSlot = findOutputSlotFor(result, adjustedCount, taken);
            // A single output without room blocks the whole recipe, so nothing is consumed.
            if (targetSlot == -1) return false;
        }

        return true;
    }

    @Override
    protected void processItem() {
        Optional<RecipeHolder<CentrifugationRecipe>> recipeOpt = getRecipe();
        if (recipeOpt.isEmpty()) return;

        CentrifugationRecipe recipe = recipeOpt.get().value();
        // canProcess has checked that every output has a place, so the input can be taken first.
        getItemHandler().extractItem(INPUT_SLOT, recipe.getInputCount(), false);

        float yieldMultiplier = upgradeHandler.getYieldMultiplier();
        Set<Integer> taken = new HashSet<>();
        for (ItemStack result : recipe.getOutputs()) {
            int adjustedCount = Math.round(result.getCount() * yieldMultiplier);
            int targetSlot = findOutputSlotFor(result, adjustedCount, taken);
            if (targetSlot == -1) continue;

            // An empty target gets a copy of the recipe output set to the adjusted count, leaving
            // the recipe's own stack unchanged; otherwise the count is added to the matching stack
            // that findOutputSlotFor chose.
            ItemStack existing = getItemHandler().getStackInSlot(targetSlot);
            if (existing.isEmpty()) {
                ItemStack adjusted = result.copy();
                adjusted.setCount(adjustedCount);
                getItemHandler().setStackInSlot(targetSlot, adjusted);
            } else {
                existing.grow(adjustedCount);
            }
        }
        // The upgrade and filter hooks run once per finished recipe, after the outputs are placed.
        upgradeHandler.onRecipeComplete();
        damageFilter();

        // Stats
        if (level instanceof ServerLevel serverLevel) {
            var nearest = findNearestPlayer();
            if (nearest != null) {
                NeoForge.EVENT_BUS.post(new MachineProcessingEvent(
                        serverLevel, worldPosition, getMachineId(), nearest, recipe.getInputCount()));
            }
        }
    }

    // A stack of the same item with room comes first, else the first empty slot not yet taken,
    // when the count fits in one stack.
    private int findOutputSlotFor(ItemStack result, int count, Set<Integer> taken) {
        int emptySlot = -1;
        for (int i = 0; i < OUTPUT_SLOT_COUNT; i++) {
            int slot = OUTPUT_SLOT_START + i;
            ItemStack existing = getItemHandler().getStackInSlot(slot);
            if (existing.isEmpty()) {
                // An empty slot is kept only if it is the first unclaimed one and the count fits
                // in one stack; the scan goes on, so a matching stack in a later slot still wins.
                if (emptySlot == -1 && !taken.contains(slot) && count <= result.getMaxStackSize()) emptySlot = slot;
            } else if (ItemStack.isSameItemSameComponents(existing, result)
                    && existing.getCount() + count <= existing.getMaxStackSize()) {
                return slot;
            }
        }
        // Merging into a stack leaves taken unchanged, and only a chosen empty slot is claimed; -1
        // means neither a matching stack with room nor a usable empty slot exists.
        if (emptySlot != -1) taken.add(emptySlot);
        return emptySlot;
    }

    @Override
    protected void pushItems() {
        // Transfers run only on the server side with a loaded level.
        if (level == null || level.isClientSide()) return;

        for (int i = 0; i < OUTPUT_SLOT_COUNT; i++) {
            int outputSlot = OUTPUT_SLOT_START + i;
            ItemStack output = getItemHandler().getStackInSlot(outputSlot);
            if (output.isEmpty()) continue;

            // Each side is tried in Direction order until the slot is empty; sides not set to
            // OUTPUT or BOTH are skipped.
            for (Direction dir : Direction.values()) {
                if (output.isEmpty()) break;

                IOType type = getIOConfig().get(dir);
                if (type != IOType.OUTPUT && type != IOType.BOTH) continue;

                // The neighbour is queried on its own face that touches this block, hence
                // dir.getOpposite().
                ResourceHandler<ItemResource> neighborHandler =
                        level.getCapability(
                                Capabilities.Item.BLOCK,
                                worldPosition.relative(dir),
                                dir.getOpposite()
                        );
                if (neighborHandler == null) continue;

                IItemHandler neighbor = IItemHandler.of(neighborHandler);
                // A copy is offered slot by slot to the neighbour, with each call returning the
                // remainder; the output slot changes only afterwards, when the amount actually
                // accepted is extracted.
                ItemStack toInsert = output.copy();
                for (int slot = 0; slot < neighbor.getSlots(); slot++) {
                    toInsert = neighbor.insertItem(slot, toInsert, false);
                    if (toInsert.isEmpty()) break;
                }

                // Example: if the neighbour takes 40 of a 64 stack, 24 remain, so 40 are extracted
                // and the refreshed stack of 24 is offered to the next side.
                int inserted = output.getCount() - toInsert.getCount();
                if (inserted > 0) {
                    getItemHandler().extractItem(outputSlot, inserted, false);
                    output = getItemHandler().getStackInSlot(outputSlot);
                }
            }
        }
    }

}
