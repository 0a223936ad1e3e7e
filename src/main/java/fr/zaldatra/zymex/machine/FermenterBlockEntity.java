/*
 * Turns an item, a matching input fluid and an optional enzyme into an output fluid. canProcess
 * checks every condition and sets maxProgress before a cycle. processItem then consumes the
 * inputs, fills the output tank and posts statistics events. pushItems moves the output fluid to
 * neighbours on output faces. The two tanks are shared by recipe matching, the automation
 * wrappers, the GUI data and persistence. fermenterData exposes progress, energy and both tanks as
 * eleven integers in the order FermenterMenu reads them.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.machine.io.IOType;
import fr.zaldatra.zymex.machine.recipe.FermentationRecipe;
import fr.zaldatra.zymex.pollution.PollutionManager;
import fr.zaldatra.zymex.registry.ModRecipes;
import fr.zaldatra.zymex.stats.FluidProductionEvent;
import fr.zaldatra.zymex.stats.MachineProcessingEvent;

import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.transfer.RangedResourceHandler;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * Block Entity pour le Fermenteur.
 *
 * <p>Accepte un item source dans le slot d'entree et produit un fluide dans
 * le tank de sortie. Un slot optionnel pour les enzymes peut etre utilise
 * selon la recette.
 */
public class FermenterBlockEntity extends AbstractMachineBlockEntity<FermentationRecipe> {

    /**
     * Indices into the item handler. Only INPUT_SLOT drives recipe lookup; ENZYME_SLOT is tested
     * and consumed only when the recipe declares an enzyme.
     */
    private static final int INPUT_SLOT = 0;
    private static final int ENZYME_SLOT = 1;

    /**
     * Capacities in fluid units. The output capacity is the ceiling canProcess checks before a
     * cycle: 7000 stored plus a 1250 result gives 8250, which blocks processing.
     */
    private static final int INPUT_TANK_CAPACITY = 4000;
    private static final int OUTPUT_TANK_CAPACITY = 8_000;

    /**
     * Keys under which saveAdditional and loadAdditional keep the tank contents.
     */
    private static final String TAG_INPUT_FLUID = "input_fluid_tank";
    private static final String TAG_OUTPUT_FLUID = "output_fluid_tank";

    private final MachineFluidTank inputTank = new MachineFluidTank(INPUT_TANK_CAPACITY);
    private final MachineFluidTank outputTank = new MachineFluidTank(OUTPUT_TANK_CAPACITY);

    /** Wrapper insertion-only pour automation (pipes insertent, ne retirent pas). */
    private final ResourceHandler<FluidResource> inputFluidHandler = new RangedResourceHandler<>(inputTank, 0, 1) {
        @Override
        public int extract(int index, FluidResource resource, int amount, TransactionContext tx) {
            return 0;
        }
    };

    /** Wrapper extraction-only pour automation (pipes retirent, ne inserent pas). */
    private final ResourceHandler<FluidResource> outputFluidHandler = new RangedResourceHandler<>(outputTank, 0, 1) {
        @Override
        public int insert(int index, FluidResource resource, int amount, TransactionContext tx) {
            return 0;
        }
    };

    /** Handler dédié au slot d'entrée enzyme (insertion seulement). */
    private final ResourceHandler<ItemResource> enzymeInputHandler = new RangedResourceHandler<>(getItemHandler(), ENZYME_SLOT, ENZYME_SLOT + 1) {
        // The range runs from 1 up to but not including 2, so this handler reaches only the enzyme
        // slot, never the main input slot.
        @Override
        public int extract(int index, ItemResource resource, int amount, TransactionContext tx) {
            return 0;
        }
    };

    /** ContainerData etendu (11 index). */
    private final ContainerData fermenterData = new ContainerData() {
        @Override
        public int get(int index) {
            // This index order must match the reads in FermenterMenu: 5 to 7 describe the input
            // tank and 8 to 10 the output tank. Fluid types travel as numeric registry ids, which
            // the menu turns back with byId.
            return switch (index) {
                case 0 -> progress;
                case 1 -> maxProgress;
                case 2 -> getEnergyStorage().getEnergyStored();
                case 3 -> getEnergyStorage().getMaxEnergyStored();
                case 4 -> isAutoPush() ? 1 : 0;
                case 5 -> inputTank.getFluidAmount();
                case 6 -> inputTank.getCapacity();
                case 7 -> BuiltInRegistries.FLUID.getId(inputTank.getFluid().getFluid());
                case 8 -> outputTank.getFluidAmount();
                case 9 -> outputTank.getCapacity();
                case 10 -> BuiltInRegistries.FLUID.getId(outputTank.getFluid().getFluid());
                default -> 0;
            };
        }
        @Override
        public void set(int index, int value) {
            // Only progress, max progress and the auto-push flag accept writes. Energy and tank
            // indices ignore them because they are read live from the storage objects.
            switch (index) {
                case 0 -> progress = value;
                case 1 -> maxProgress = value;
                case 4 -> setAutoPush(value != 0);
            }
        }
        @Override
        public int getCount() { return 11; }
    };

    public FermenterBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, MachineTier tier) {
        super(type, pos, state, tier, 2, 0, 1);
    }

    public MachineFluidTank getInputTank() { return inputTank; }
    public MachineFluidTank getOutputTank() { return outputTank; }

    public ResourceHandler<FluidResource> getInputFluidHandler() { return inputFluidHandler; }
    public ResourceHandler<FluidResource> getOutputFluidHandler() { return outputFluidHandler; }

    public ResourceHandler<ItemResource> getEnzymeInputHandler() { return enzymeInputHandler; }

    @Override
    public Set<IOType> getSupportedIOTypes() {
        return Set.of(IOType.NONE, IOType.INPUT, IOType.OUTPUT, IOType.BOTH, IOType.SECONDARY_INPUT, IOType.UPGRADE, IOType.FILTER);
    }

    @Override
    protected RecipeType<FermentationRecipe> getRecipeType() {
        return ModRecipes.FERMENTATION.get();
    }

    @Override
    protected int getDefaultProcessTime() { return 200; }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.zymex.fermenter");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        // The live fermenterData is handed over, so the menu's data slots read this entity's
        // values directly.
        return new FermenterMenu(containerId, playerInv, this, fermenterData);
    }


    @Override
    protected Optional<RecipeHolder<FermentationRecipe>> getRecipe() {
        // Lookup has two stages. The item in INPUT_SLOT selects a recipe of this type, then that
        // recipe is rejected unless its fluid requirement matches the input tank. A missing level
        // or an empty slot gives no recipe.
        if (level == null) return Optional.empty();

        ItemStack input = getItemHandler().getStackInSlot(INPUT_SLOT);
        if (input.isEmpty()) return Optional.empty();

        Optional<RecipeHolder<FermentationRecipe>> recipeOpt = ((RecipeManager) level.recipeAccess())
                .getRecipeFor(
                        this.getRecipeType(),
                        new SingleRecipeInput(input),
                        this.level
                );

        // Verifier que le fluide d'entree correspond aussi
        if (recipeOpt.isPresent() && !recipeOpt.get().value().matchesFluid(inputTank.getFluid())) {
            // A fluid mismatch returns empty; the lookup is not retried for another item match.
            return Optional.empty();
        }

        return recipeOpt;
    }

    @Override
    protected boolean canProcess() {
        // The checks run in order: item count, enzyme test and count, then output tank
        // compatibility and room. Any failure returns false before maxProgress is touched.
        ItemStack input = getItemHandler().getStackInSlot(INPUT_SLOT);
        if (input.isEmpty()) return false;

        Optional<RecipeHolder<FermentationRecipe>> recipeOpt = getRecipe();
        if (recipeOpt.isEmpty()) return false;

        FermentationRecipe recipe = recipeOpt.get().value();

        // Verifier la quantite d'items
        if (input.getCount() < recipe.getInputCount()) return false;

        // Si la recette necessite une enzyme, verifier le slot enzyme
        if (recipe.getEnzyme().isPresent()) {
            ItemStack enzymeStack = getItemHandler().getStackInSlot(ENZYME_SLOT);
            if (enzymeStack.isEmpty() || !recipe.getEnzyme().get().test(enzymeStack)) {
                return false;
            }
            if (enzymeStack.getCount() < recipe.getEnzymeCount()) return false;
        }

        // Verifier que le tank de sortie peut accueillir le fluide
        FluidStack fluidResult = recipe.getFluidOutput();
        // Yield upgrades scale the output before the space check, rounded to nearest: 1000 units
        // at a 1.25 multiplier become 1250. processItem repeats this exact formula, so the amount
        // checked equals the amount filled.
        int adjustedAmount = Math.round(fluidResult.getAmount() * upgradeHandler.getYieldMultiplier());

        // The output tank holds one fluid at a time. A non-empty tank accepts the result only when
        // both fluid and components are identical.
        if (!outputTank.isEmpty() && !FluidStack.isSameFluidSameComponents(outputTank.getFluid(), fluidResult)) {
            return false;
        }
        if (outputTank.getFluidAmount() + adjustedAmount > outputTank.getCapacity()) {
            return false;
        }

        // A passing check also recomputes maxProgress. It is the processing time divided by the
        // speed multiplier times the local pollution efficiency, truncated, with a floor of 1. For
        // example, 200 / (2 × 0.5) = 200 ticks, while 200 / (400 × 1) = 0.5 truncates to 0 and
        // becomes 1.
        float efficiency = PollutionManager.getEfficiency(level, worldPosition);
        this.maxProgress = Math.max(1,
                (int) (recipe.getProcessingTime() / (upgradeHandler.getSpeedMultiplier() * efficiency)));
        return true;
    }

    @Override
    protected void processItem() {
        // The recipe is looked up again rather than reused from canProcess, so this step acts on
        // what the slots and input tank hold at completion. If nothing matches, nothing is
        // consumed or produced.
        Optional<RecipeHolder<FermentationRecipe>> recipeOpt = getRecipe();
        if (recipeOpt.isEmpty()) return;

        FermentationRecipe recipe = recipeOpt.get().value();

        // Consommer l'entree
        getItemHandler().extractItem(INPUT_SLOT, recipe.getInputCount(), false);

        // Consommer le fluide dans le tank d'entree
        inputTank.drain(recipe.getFluidInput().getAmount(), IFluidHandler.FluidAction.EXECUTE);

        // Consommer l'enzyme si necessaire
        if (recipe.getEnzyme().isPresent()) {
            getItemHandler().extractItem(ENZYME_SLOT, recipe.getEnzymeCount(), false);
        }

        // The result is rebuilt with the scaled amount, keeping the fluid holder and component
        // patch. The recipe's own output is only read, through a copy.
        FluidStack result = recipe.getFluidOutput().copy();
        int adjustedAmount = Math.round(result.getAmount() * upgradeHandler.getYieldMultiplier());
        result = new FluidStack(result.typeHolder(), adjustedAmount, result.getComponentsPatch());
        
        outputTank.fill(result, IFluidHandler.FluidAction.EXECUTE);
        // Both calls run once per completed cycle, after the output is already in the tank.
        upgradeHandler.onRecipeComplete();
        damageFilter();

        // Statistics are posted only on the server and only when findNearestPlayer returns
        // someone. With nobody nearby the cycle still completes but records nothing. The fluid
        // event carries the scaled amount, not the recipe's base amount.
        if (level instanceof ServerLevel sl) {
            ServerPlayer player = findNearestPlayer();
            if (player != null) {
                NeoForge.EVENT_BUS.post(
                        new MachineProcessingEvent(sl, worldPosition, getMachineId(), player, recipe.getInputCount()));
                
                Identifier fluidId = BuiltInRegistries.FLUID.getKey(result.getFluid());
                NeoForge.EVENT_BUS.post(
                        new FluidProductionEvent(sl, worldPosition, fluidId, player, adjustedAmount));
            }
        }
    }

    /**
     * With no item output, pending output is judged by the output tank alone.
     */
    @Override
    protected boolean hasOutputItems() {
        // Le fermenteur produit du fluide, pas d'items.
        return !outputTank.isEmpty();
    }

    @Override
    protected void pushItems() {
        // Pushing runs only on the server and only when there is fluid to offer.
        if (level == null || level.isClientSide()) return;
        if (outputTank.isEmpty()) return;

        // The six directions are walked in enum order, stopping once the tank empties, so earlier
        // faces are served first. Only faces configured OUTPUT or BOTH push.
        for (Direction dir : Direction.values()) {
            if (outputTank.isEmpty()) break;

            IOType type = getIOConfig().get(dir);
            if (type == IOType.OUTPUT || type == IOType.BOTH) {
                // The neighbour's fluid capability is requested at the adjacent position, from the
                // face pointing back at this block. It is then wrapped as an IFluidHandler so fill
                // can be used.
                ResourceHandler<FluidResource> neighborFluidHandler = level.getCapability(Capabilities.Fluid.BLOCK, worldPosition.relative(dir), dir.getOpposite());
                if (neighborFluidHandler != null) {
                    IFluidHandler neighbor = IFluidHandler.of(neighborFluidHandler);
                    // The whole tank content is offered as a copy, and only the amount the
                    // neighbour reports as filled is drained. If 3000 is offered and 1000
                    // accepted, 2000 remains for the next face.
                    FluidStack toDrain = outputTank.getFluid().copy();
                    int filled = neighbor.fill(toDrain, IFluidHandler.FluidAction.EXECUTE);
                    if (filled > 0) {
                        outputTank.drain(filled, IFluidHandler.FluidAction.EXECUTE);
                    }
                }
            }
        }
    }

    // --- NBT ---

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // An empty tank writes no key at all.
        if (!inputTank.isEmpty()) {
            output.store(TAG_INPUT_FLUID, FluidStack.CODEC, inputTank.getFluid());
        }
        if (!outputTank.isEmpty()) {
            output.store(TAG_OUTPUT_FLUID, FluidStack.CODEC, outputTank.getFluid());
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // ifPresent leaves a tank unchanged when its key is absent, so a tank saved empty keeps
        // whatever content it held before loading.
        input.read(TAG_INPUT_FLUID, FluidStack.CODEC).ifPresent(inputTank::setFluid);
        input.read(TAG_OUTPUT_FLUID, FluidStack.CODEC).ifPresent(outputTank::setFluid);
    }
}
