// Stand-in for the game's InteractionResult: what a click on a block did.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS, FAIL
}
