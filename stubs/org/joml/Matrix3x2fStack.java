// Stand-in for JOML's Matrix3x2fStack, as the game's GUI pose: a stack of translations applied to what is painted.
package org.joml;

import java.util.ArrayDeque;
import java.util.Deque;

public class Matrix3x2fStack {
    /**
     * Only translation; JOML also tracks rotation and scale.
     */
    private final Deque<float[]> saved = new ArrayDeque<>();
    private float x;
    private float y;

    public Matrix3x2fStack pushMatrix() {
        saved.push(new float[] {x, y});
        return this;
    }

    public Matrix3x2fStack popMatrix() {
        float[] top = saved.pop();
        x = top[0];
        y = top[1];
        return this;
    }

    public Matrix3x2fStack translate(float dx, float dy) {
        x += dx;
        y += dy;
        return this;
    }

    /** The translation in x and y: what the painter adds to each position. */
    public float m20() {
        return x;
    }

    public float m21() {
        return y;
    }
}
