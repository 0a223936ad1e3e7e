// Stand-in for JEI's IDrawableAnimated: a drawable revealed bit by bit over a cycle of ticks.
package mezz.jei.api.gui.drawable;

public interface IDrawableAnimated extends IDrawable {
    /** The side it grows from. */
    enum StartDirection {
        /**
         * Only LEFT in this stub; JEI also has TOP, BOTTOM and RIGHT.
         */
        LEFT
    }
}
