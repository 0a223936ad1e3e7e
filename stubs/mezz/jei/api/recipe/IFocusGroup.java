// Stand-in for JEI's IFocusGroup: the ingredients the player is looking up (none here: recipes are shown whole).
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
