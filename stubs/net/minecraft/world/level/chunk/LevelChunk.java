// Stand-in for the game's LevelChunk: a 16x16 column of the level that carries attachments and is saved with the world.
package net.minecraft.world.level.chunk;

import net.neoforged.neoforge.attachment.AttachmentHolder;

public class LevelChunk extends AttachmentHolder {
    private final int x;
    private final int z;

    public LevelChunk(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int x() {
        return x;
    }

    public int z() {
        return z;
    }

    /** Every chunk is saved on restart here, so a change needs no mark to be kept. */
    public void markUnsaved() {
    }
}
