package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.item.EnzymaticFilterItem;
import fr.zaldatra.zymex.machine.io.IOType;
import fr.zaldatra.zymex.machine.recipe.IZymexRecipe;
import fr.zaldatra.zymex.machine.upgrade.EnzymeUpgradeHandler;
import fr.zaldatra.zymex.pollution.PollutionManager;
import fr.zaldatra.zymex.stats.MachineProcessingEvent;
import fr.zaldatra.zymex.util.ModTags;

import java.util.Optional;

import lombok.Getter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.transfer.RangedResourceHandler;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemUtil;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * Classe abstraite pour toutes les machines de processing.
 * Implémente la logique de process, l'énergie, les upgrades et la configuration des faces.
 */
public abstract class AbstractMachineBlockEntity<R extends IZymexRecipe> extends AbstractZymexBlockEntity {

    /**
     * Maximum energy received per tick.
     */
    private static final int MAX_RECEIVE = 1000; // 1000 FE/tick max
    /**
     * Push interval in ticks; at 20 ticks per second this is one push attempt per second.
     */
    private static final int PUSH_INTERVAL = 20; // Push items every second

    // Noms des tags pour la sauvegarde
    private static final String TAG_PROGRESS = "progress";
    private static final String TAG_MAX_PROGRESS = "max_progress";
    private static final String TAG_ENERGY = "energy";
    private static final String TAG_AUTO_PUSH = "auto_push";

    // Tier de la machine
    @Getter
    protected final MachineTier tier;

    // Slot indices (peuvent varier selon la machine)
    protected final int inputSlotIndex;
    protected final int outputSlotIndex;
    protected final int upgradeSlotStart;
    protected final int filterSlotIndex;  // Slot pour le filtre enzymatique

    // Items - MachineItemHandler pour gestion interne
    @Getter
    private final MachineItemHandler itemHandler;

    // Handlers ResourceHandler pour la configuration des faces (Transfer API)
    private final ResourceHandler<ItemResource> inputHandler;       // Entrées seulement
    private final ResourceHandler<ItemResource> outputHandler;       // Sorties seulement
    private final ResourceHandler<ItemResource> bothHandler;         // Entrées + Sorties
    @Getter
    private final ResourceHandler<ItemResource> upgradeInputHandler; // Enzymes seulement

    // Processing data
    protected int progress = 0;
    protected int maxProgress;

    // Auto-push des items
    private boolean autoPush = false;
    private int pushCooldown = 0;

    // Energie - MachineEnergyHandler custom qui notifie le BE
    @Getter
    private MachineEnergyHandler energyStorage;

    // Upgrades système d'enzymes
    protected final EnzymeUpgradeHandler upgradeHandler;

    // Données synchronisées : progression, progression max, énergie, énergie max, auto-push
    protected final ContainerData data = new ContainerData() {
        // Indices must stay in step with the menu or screen that reads this data; 3 is read-only
        // and 4 carries the flag as 0 or 1.
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> maxProgress;
                case 2 -> energyStorage.getEnergyStored();
                case 3 -> energyStorage.getMaxEnergyStored();
                case 4 -> autoPush ? 1 : 0;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> progress = value;
                case 1 -> maxProgress = value;
                case 2 -> energyStorage.setEnergy(value);
                case 4 -> autoPush = value != 0;
                default -> {
                }
            }
        }

        @Override
        public int getCount() {
            return 5;
        }
    };

    /**
     * Constructeur pour les machines simples (1 input, 1 output).
     */
    protected AbstractMachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, MachineTier tier) {
        // Two machine slots, input at 0 and output at 1, so upgrades start at 2.
        this(type, pos, state, tier, 2, 0, 1);
    }

    /**
     * Constructeur principal pour les machines.
     * @param type le BlockEntityType
     * @param pos la position
     * @param state le BlockState
     * @param tier le tier de la machine (définit upgrades et énergie)
     * @param slotCount nombre de slots pour input/output
     * @param inputSlot index du slot d'entrée
     * @param outputSlot index du slot de sortie
     */
    protected AbstractMachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state,
                                         MachineTier tier, int slotCount, int inputSlot, int outputSlot) {
        super(type, pos, state);
        this.tier = tier;
        this.inputSlotIndex = inputSlot;
        this.outputSlotIndex = outputSlot;
        this.upgradeSlotStart = slotCount;
        // Layout is the machine slots, then the upgrade slots, then a single filter slot last.
        this.filterSlotIndex = slotCount + tier.getUpgradeSlots();
        this.maxProgress = getDefaultProcessTime();

        // Énergie selon le tier (MachineEnergyHandler qui notifie le BE lors des changements)
        this.energyStorage = MachineEnergyHandler.consumer(tier.getEnergyCapacity(), MAX_RECEIVE);

        // The filter slot adds one to the total, so it is always the highest index.
        int totalSlots = slotCount + tier.getUpgradeSlots() + 1; // +1 pour le slot filtre

        // Handler interne
        this.itemHandler = new MachineItemHandler(totalSlots) {
            @Override
            public boolean isValid(int slot, ItemResource resource) {
                // The filter check must come first, because the filter slot index is also >=
                // upgradeSlotStart.
                if (slot == filterSlotIndex) {
                    return isValidFilter(resource.toStack(1));
                }
                if (slot >= upgradeSlotStart) {
                    return isValidUpgrade(resource.toStack(1));
                }
                return super.isValid(slot, resource);
            }

            @Override
            public void deserialize(ValueInput input) {
                super.deserialize(input);
                // Rétrocompatibilité : étendre la liste si elle est plus petite que prévu.
                if (this.stacks.size() < totalSlots) {
                    NonNullList<ItemStack> expanded = NonNullList.withSize(totalSlots, ItemStack.EMPTY);
                    for (int i = 0; i < this.stacks.size(); i++) {
                        expanded.set(i, this.stacks.get(i));
                    }
                    this.stacks = expanded;
                }
            }
        };

        // Handlers ResourceHandler pour la configuration des faces (Transfer API)
        // Input seulement (automation peut seulement insérer)
        this.inputHandler = new RangedResourceHandler<>(itemHandler, inputSlotIndex, inputSlotIndex + 1) {
            @Override
            public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
                // Ne permet pas l'extraction depuis le slot d'entrée
                return 0;
            }
        };

        // Output seulement (automation peut seulement extraire)
        this.outputHandler = new RangedResourceHandler<>(itemHandler, outputSlotIndex, outputSlotIndex + 1) {
            @Override
            public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
                // Ne permet pas l'insertion dans le slot de sortie
                return 0;
            }
        };

        // Both (automation peut insérer dans input et extraire de output)
        this.bothHandler = new ResourceHandler<>() {
            @Override
            public int size() {
                // Index 0 maps to the input slot and index 1 to the output slot.
                return 2;
            }

            @Override
            public ItemResource getResource(int index) {
                return itemHandler.getResource(index == 0 ? inputSlotIndex : outputSlotIndex);
            }

            @Override
            public long getAmountAsLong(int index) {
                return itemHandler.getAmountAsLong(index == 0 ? inputSlotIndex : outputSlotIndex);
            }

            @Override
            public long getCapacityAsLong(int index, ItemResource resource) {
                return itemHandler.getCapacityAsLong(index == 0 ? inputSlotIndex : outputSlotIndex, resource);
            }

            @Override
            public boolean isValid(int index, ItemResource resource) {
                // Only index 0 accepts resources, so automation can never insert into the output.
                return index == 0 && itemHandler.isValid(inputSlotIndex, resource);
            }

            @Override
            public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
                return index == 0 ? itemHandler.insert(inputSlotIndex, resource, amount, transaction) : 0;
            }

            @Override
            public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
                return index == 1 ? itemHandler.extract(outputSlotIndex, resource, amount, transaction) : 0;
            }
        };

        // Upgrades seulement (enzymes)
        int upgradeCount = tier.getUpgradeSlots();
        this.upgradeInputHandler = new RangedResourceHandler<>(itemHandler, upgradeSlotStart, upgradeSlotStart + upgradeCount) {
            // Whole-handler insert spreads enzymes into the upgrade range: it first stacks onto a
            // matching slot, then uses the first empty one. It inserts into one slot only, so any
            // leftover is not carried over to later slots.
            @Override
            public int insert(ItemResource resource, int amount, TransactionContext transaction) {
                // Trouver d'abord un slot qui contient déjà le même item (pour stacker)
                for (int i = 0; i < upgradeCount; i++) {
                    ItemStack existing = ItemUtil.getStack(itemHandler, upgradeSlotStart + i);
                    if (!existing.isEmpty() && resource.matches(existing)) {
                        return itemHandler.insert(upgradeSlotStart + i, resource, amount, transaction);
                    }
                }
                // Sinon trouver un slot vide
                for (int i = 0; i < upgradeCount; i++) {
                    if (itemHandler.getResource(upgradeSlotStart + i).isEmpty()) {
                        return itemHandler.insert(upgradeSlotStart + i, resource, amount, transaction);
                    }
                }
                return 0;
            }

            @Override
            public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
                // Enzymes cannot be pulled out through this handler.
                return 0; // Ne peut pas extraire d'enzymes
            }
        };

        // Handler d'upgrades enzymatiques
        this.upgradeHandler = new EnzymeUpgradeHandler(itemHandler, upgradeSlotStart, upgradeCount, tier.getRecipesPerEnzymeUse());
    }

    /**
     * Retourne le RecipeType de cette machine.
     */
    protected abstract RecipeType<R> getRecipeType();

    /**
     * Retourne le temps de process par défaut en ticks.
     */
    protected abstract int getDefaultProcessTime();

    // === Handlers de Face - Accesseurs ===

    /**
     * Handler input (insertion seulement par l'extérieur).
     */
    public ResourceHandler<ItemResource> getInputHandler() {
        return inputHandler;
    }

    /**
     * Handler output (extraction seulement par l'extérieur).
     */
    public ResourceHandler<ItemResource> getOutputHandler() {
        return outputHandler;
    }

    /**
     * Handler both (insertion dans input, extraction de output).
     */
    public ResourceHandler<ItemResource> getBothHandler() {
        return bothHandler;
    }

    // === Getters ===

    /**
     * Retourne l'index de début des slots d'upgrade.
     */
    public int getUpgradeSlotStart() {
        return upgradeSlotStart;
    }

    /**
     * Retourne le nombre de slots d'upgrade disponibles pour cette machine.
     */
    public int getUpgradeSlotCount() {
        return tier.getUpgradeSlots();
    }

    /**
     * Retourne l'index du slot de filtre enzymatique.
     */
    @Override
    public int getFilterSlotIndex() {
        return filterSlotIndex;
    }

    public boolean isAutoPush() {
        return autoPush;
    }

    public void setAutoPush(boolean autoPush) {
        this.autoPush = autoPush;
        setChanged();
        if (level != null && !level.isClientSide()) {
            // UPDATE_ALL updates neighbours and sends the change to clients so the auto-push state
            // shows there.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * Vérifie si l'item est une enzyme valide.
     */
    protected boolean isValidUpgrade(ItemStack stack) {
        return stack.is(ModTags.Items.ENZYMES);
    }

    /**
     * Vérifie si l'item est un filtre enzymatique valide.
     */
    protected boolean isValidFilter(ItemStack stack) {
        return stack.getItem() instanceof EnzymaticFilterItem;
    }

    // === Upgrades ===

    public EnzymeUpgradeHandler getUpgradeHandler() {
        return upgradeHandler;
    }

    // === Tick ===

    @Override
    public void doTick() {
        boolean hasLit = getBlockState().hasProperty(BlockStateProperties.LIT);
        // Blocks without a LIT property are never lit; wasLit is read before processing so a
        // change can be detected.
        boolean wasLit = hasLit && getBlockState().getValue(BlockStateProperties.LIT);

        // Energy is charged once, up front, at the start of each recipe. Without enough energy no
        // recipe starts, but auto-push and the LIT update below still run.
        if (canProcess() && (progress > 0 || hasEnoughEnergy())) {
            if (progress == 0) {
                energyStorage.consumeEnergy(tier.getEnergyCost());
                upgradeHandler.onRecipeStart();
            }

            // Émission de pollution par tick de processing
            emitPollution(tier.getPollutionPerTick());

            progress++;
            setChanged();
            // On completion progress resets to 0, so the next tick charges energy again for the
            // following recipe.
            if (progress >= maxProgress) {
                processItem();
                progress = 0;
            }
        } else if (progress > 0) {
            progress = 0;
            setChanged();
        }

        // Auto-push des items si activé et output non vide
        if (autoPush && hasOutputItems()) {
            pushCooldown++;
            if (pushCooldown >= PUSH_INTERVAL) {
                pushCooldown = 0;
                pushItems();
            }
        }

        // Mise à jour de la propriété LIT du blockstate
        if (hasLit) {
            boolean shouldBeLit = progress > 0;
            // The blockstate is only rewritten when the value actually changes, which avoids a
            // block update every tick.
            if (wasLit != shouldBeLit && level != null && !level.isClientSide()) {
                level.setBlock(worldPosition,
                    getBlockState().setValue(BlockStateProperties.LIT, shouldBeLit), Block.UPDATE_ALL);
            }
        }
    }

    /**
     * Push les items de l'output vers les blocs adjacents avec capability.
     */
    protected void pushItems() {
        if (level == null || level.isClientSide()) return;

        ItemStack output = itemHandler.getStackInSlot(outputSlotIndex);
        if (output.isEmpty()) return;

        for (Direction dir : Direction.values()) {
            if (output.isEmpty()) break;

            IOType type = getIOConfig().get(dir);
            // Only faces set to OUTPUT or BOTH receive pushed items.
            if (type != IOType.OUTPUT && type != IOType.BOTH) continue;

            ResourceHandler<ItemResource> neighborHandler =
                    level.getCapability(Capabilities.Item.BLOCK, worldPosition.relative(dir), dir.getOpposite());
            if (neighborHandler == null) continue;

            IItemHandler neighbor = IItemHandler.of(neighborHandler);
            ItemStack toInsert = output.copy();
            for (int slot = 0; slot < neighbor.getSlots(); slot++) {
                // Inserting each slot's remainder into the next slot fills the neighbour in order
                // until the copy is used up.
                toInsert = neighbor.insertItem(slot, toInsert, false);
                if (toInsert.isEmpty()) break;
            }
            // Only the amount the neighbour accepted leaves the output slot; the slot is re-read
            // afterwards so the next face sees the new count.
            int inserted = output.getCount() - toInsert.getCount();
            if (inserted > 0) {
                itemHandler.extractItem(outputSlotIndex, inserted, false);
                output = itemHandler.getStackInSlot(outputSlotIndex);
            }
        }
    }

    protected boolean hasOutputItems() {
        return !itemHandler.getStackInSlot(outputSlotIndex).isEmpty();
    }

    // === Logique de Process ===

    protected boolean hasEnoughEnergy() {
        return energyStorage.getEnergyStored() >= tier.getEnergyCost();
    }

    protected boolean canProcess() {
        ItemStack input = itemHandler.getStackInSlot(inputSlotIndex);
        if (input.isEmpty()) return false;

        Optional<RecipeHolder<R>> recipe = getRecipe();
        if (recipe.isEmpty()) return false;

        R r = recipe.get().value();
        if (input.getCount() < r.getInputCount()) return false;

        // Appliquer les modificateurs d'efficacité et vitesse
        float efficiency = PollutionManager.getEfficiency(level, worldPosition);
        // Speed and pollution efficiency scale the recipe time, with at least 1 tick. For example,
        // 200 ticks at speed 2.0 and efficiency 0.5 stays at 200. This is recomputed on every
        // check, so maxProgress follows current upgrades.
        maxProgress = Math.max(1, (int) (r.getProcessingTime() / (upgradeHandler.getSpeedMultiplier() * efficiency)));

        // Calculer la sortie ajustée par rendement
        ItemStack result = r.getOutput();
        // Yield is rounded to the nearest item: 3 items times 1.5 gives 5 (4.5 rounds up).
        int adjustedCount = Math.round(result.getCount() * upgradeHandler.getYieldMultiplier());

        ItemStack output = itemHandler.getStackInSlot(outputSlotIndex);
        if (output.isEmpty()) return adjustedCount <= result.getMaxStackSize();
        if (!ItemStack.isSameItemSameComponents(output, result)) return false;
        // The output must fit the full adjusted count, or processing pauses.
        return output.getCount() + adjustedCount <= output.getMaxStackSize();
    }

    protected void processItem() {
        Optional<RecipeHolder<R>> recipe = getRecipe();
        if (recipe.isEmpty()) return;

        R r = recipe.get().value();
        int inputCount = r.getInputCount();
        // The recipe is looked up again at completion, so the input consumed is whatever matches
        // at this moment.
        itemHandler.extractItem(inputSlotIndex, inputCount, false);

        // Sortie ajustée par rendement
        ItemStack result = r.getOutput();
        int adjustedCount = Math.round(result.getCount() * upgradeHandler.getYieldMultiplier());

        ItemStack output = itemHandler.getStackInSlot(outputSlotIndex);
        if (output.isEmpty()) {
            ItemStack adjusted = result.copy();
            // Only the copy is resized, so the recipe's output stack is left as it was.
            adjusted.setCount(adjustedCount);
            itemHandler.setStackInSlot(outputSlotIndex, adjusted);
        } else {
            output.grow(adjustedCount);
        }

        upgradeHandler.onRecipeComplete();
        // Every completed recipe wears the filter slot's filter through damageFilter.
        damageFilter();

        // Déclencher l'événement de processing pour les stats
        if (level instanceof ServerLevel serverLevel) {
            // The stats event fires only on the server, and only when a player is found.
            ServerPlayer player = findNearestPlayer();
            if (player != null) {
                NeoForge.EVENT_BUS.post(
                        new MachineProcessingEvent(
                                serverLevel, worldPosition, getMachineId(), player, adjustedCount));
            }
        }
    }

    protected Optional<RecipeHolder<R>> getRecipe() {
        if (level == null) return Optional.empty();

        SingleRecipeInput input = new SingleRecipeInput(itemHandler.getStackInSlot(inputSlotIndex));
        // Recipe lookup only happens when recipe access is a RecipeManager; otherwise no recipe is
        // found.
        if (level.recipeAccess() instanceof RecipeManager recipeManager) {
            return recipeManager.getRecipeFor(getRecipeType(), input, level);
        }
        return Optional.empty();
    }

    // === Persistance ===

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt(TAG_PROGRESS, progress);
        output.putInt(TAG_MAX_PROGRESS, maxProgress);
        output.putInt(TAG_ENERGY, energyStorage.getEnergyStored());
        output.putBoolean(TAG_AUTO_PUSH, autoPush);
        upgradeHandler.saveAdditional(output);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        progress = input.getIntOr(TAG_PROGRESS, 0);
        // Missing tags fall back to a fresh machine's defaults.
        maxProgress = input.getIntOr(TAG_MAX_PROGRESS, getDefaultProcessTime());
        energyStorage.setEnergy(input.getIntOr(TAG_ENERGY, 0));
        autoPush = input.getBooleanOr(TAG_AUTO_PUSH, false);
        upgradeHandler.loadAdditional(input);
    }

}
