/*
 * Tracks three enzyme upgrades held in a run of machine inventory slots and turns them into recipe
 * bonuses: speed, yield and access to alternative recipes. A machine calls onRecipeStart before
 * each recipe, which uses up one enzyme of each kind whose counter has run out, and
 * onRecipeComplete after it, which counts each running counter down by one. The bonus queries read
 * those counters, and they also report a bonus when a matching enzyme is merely sitting in a slot.
 * The three counters are the only saved state, written and read by saveAdditional and
 * loadAdditional under fixed keys.
 */
package fr.zaldatra.zymex.machine.upgrade;

import fr.zaldatra.zymex.machine.MachineItemHandler;
import fr.zaldatra.zymex.registry.ModItems;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class EnzymeUpgradeHandler {

    private static final String TAG_REMAINING_SPEED    = "remaining_speed_recipes";
    private static final String TAG_REMAINING_YIELD    = "remaining_yield_recipes";
    private static final String TAG_REMAINING_CATALYTIC = "remaining_catalytic_recipes";

    private final MachineItemHandler inventory;
    private final int upgradeSlotStart;
    private final int upgradeSlotCount;
    /**
     * Number of recipes that one consumed enzyme covers; with 4, an enzyme taken at a recipe start
     * lasts through four completions, and the fifth start takes the next one.
     */
    private final int recipesPerConsumption;

    /**
     * Remaining-recipe counters, one per enzyme kind; a value above zero keeps that kind active
     * with no item left in the slots.
     */
    private int remainingSpeedRecipes     = 0;
    private int remainingYieldRecipes     = 0;
    private int remainingCatalyticRecipes = 0;

    public EnzymeUpgradeHandler(MachineItemHandler inventory, int upgradeSlotStart, int upgradeSlotCount, int recipesPerConsumption) {
        this.inventory           = inventory;
        this.upgradeSlotStart    = upgradeSlotStart;
        this.upgradeSlotCount    = upgradeSlotCount;
        this.recipesPerConsumption = recipesPerConsumption;
    }

    // -------------------------------------------------------------------------
    // Bonus de jeu
    // -------------------------------------------------------------------------

    /** 1.2 si Fermentation Enzyme active (en cours ou disponible), sinon 1.0 */
    public float getSpeedMultiplier() {
        // The bonus applies while a counter is running or as soon as an enzyme is in a slot, so
        // the multiplier is already 1.2 before onRecipeStart has taken the item.
        if (remainingSpeedRecipes > 0 || hasEnzymeAvailable(ModItems.RAW_FERMENTATION_ENZYME.get())) {
            return 1.2f;
        }
        return 1.0f;
    }

    /** 2.0 si Lysis Enzyme active (en cours ou disponible), sinon 1.0 */
    public float getYieldMultiplier() {
        if (remainingYieldRecipes > 0 || hasEnzymeAvailable(ModItems.RAW_LYSIS_ENZYME.get())) {
            return 2.0f;
        }
        return 1.0f;
    }

    /** Vrai si Catalytic Enzyme active ou disponible */
    public boolean unlocksAlternativeRecipes() {
        return remainingCatalyticRecipes > 0 || hasEnzymeAvailable(ModItems.RAW_CATALYTIC_ENZYME.get());
    }

    // -------------------------------------------------------------------------
    // Cycle de vie recette
    // -------------------------------------------------------------------------

    /** Appelé au début de chaque recette. Consomme un enzyme de chaque type inactif. */
    public void onRecipeStart() {
        // Each kind is checked on its own, so one start can consume up to three items, one per
        // kind; if recipesPerConsumption is zero, the counter is set back to zero and every start
        // consumes another enzyme.
        if (remainingSpeedRecipes <= 0 && consumeFirstEnzyme(ModItems.RAW_FERMENTATION_ENZYME.get())) {
            remainingSpeedRecipes = recipesPerConsumption;
        }
        if (remainingYieldRecipes <= 0 && consumeFirstEnzyme(ModItems.RAW_LYSIS_ENZYME.get())) {
            remainingYieldRecipes = recipesPerConsumption;
        }
        if (remainingCatalyticRecipes <= 0 && consumeFirstEnzyme(ModItems.RAW_CATALYTIC_ENZYME.get())) {
            remainingCatalyticRecipes = recipesPerConsumption;
        }
    }

    /** Appelé à la fin de chaque recette. Retire un compteur sur chaque enzyme actif. */
    public void onRecipeComplete() {
        // The guards stop a counter from going below zero when a recipe finishes with that enzyme
        // inactive.
        if (remainingSpeedRecipes > 0) remainingSpeedRecipes--;
        if (remainingYieldRecipes > 0) remainingYieldRecipes--;
        if (remainingCatalyticRecipes > 0) remainingCatalyticRecipes--;
    }

    // -------------------------------------------------------------------------
    // Helpers privés
    // -------------------------------------------------------------------------

    private boolean hasEnzymeAvailable(Item enzymeType) {
        for (int i = upgradeSlotStart; i < upgradeSlotStart + upgradeSlotCount; i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (!stack.isEmpty() && stack.is(enzymeType)) return true;
        }
        return false;
    }

    /**
     * Scans the slots in index order and takes one item from the first matching stack only; when
     * no slot holds that enzyme it returns false and changes nothing.
     */
    private boolean consumeFirstEnzyme(Item enzymeType) {
        for (int i = upgradeSlotStart; i < upgradeSlotStart + upgradeSlotCount; i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (!stack.isEmpty() && stack.is(enzymeType)) {
                stack.shrink(1);
                // Writes ItemStack.EMPTY back into the slot once its last item has been taken.
                if (stack.isEmpty()) inventory.setStackInSlot(i, ItemStack.EMPTY);
                return true;
            }
        }
        return false;
    }

    // -------------------------------------------------------------------------
    // Sérialisation
    // -------------------------------------------------------------------------

    public void saveAdditional(ValueOutput output) {
        output.putInt(TAG_REMAINING_SPEED,     remainingSpeedRecipes);
        output.putInt(TAG_REMAINING_YIELD,     remainingYieldRecipes);
        output.putInt(TAG_REMAINING_CATALYTIC, remainingCatalyticRecipes);
    }

    public void loadAdditional(ValueInput input) {
        // A missing key loads as 0, so a save without these entries starts with every enzyme
        // inactive.
        remainingSpeedRecipes     = input.getIntOr(TAG_REMAINING_SPEED,     0);
        remainingYieldRecipes     = input.getIntOr(TAG_REMAINING_YIELD,     0);
        remainingCatalyticRecipes = input.getIntOr(TAG_REMAINING_CATALYTIC, 0);
    }
}
