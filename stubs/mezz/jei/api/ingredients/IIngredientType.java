// Stand-in for JEI's IIngredientType: names the kind of ingredient (item or fluid stack) a slot is given.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
