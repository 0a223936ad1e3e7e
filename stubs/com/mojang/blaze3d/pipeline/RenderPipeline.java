// Stand-in for the game's RenderPipeline: names how a GUI draw is blended; the painter blends every draw alike.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
