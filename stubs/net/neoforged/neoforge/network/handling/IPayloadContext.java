// Stand-in for NeoForge's IPayloadContext: the player on the receiving side of a payload.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface IPayloadContext {
    /**
     * Only the player here, unlike NeoForge's fuller context.
     */
    Player player();
}
