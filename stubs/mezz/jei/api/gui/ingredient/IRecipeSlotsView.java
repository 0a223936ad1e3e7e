// Stand-in for JEI's IRecipeSlotsView: the laid-out slots of the recipe being drawn.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
