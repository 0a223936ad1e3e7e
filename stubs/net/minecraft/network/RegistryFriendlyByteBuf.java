// Stand-in for the game's RegistryFriendlyByteBuf: the FriendlyByteBuf that packets and menus are written to.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /**
     * Unlike the game's, this takes no RegistryAccess and offers none.
     */
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
