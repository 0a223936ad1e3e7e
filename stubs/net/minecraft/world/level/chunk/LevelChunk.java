// Stand-in for the game's LevelChunk: a 16x16 column of the level that carries attachments and is saved when changed.
package net.minecraft.world.level.chunk;

import net.neoforged.neoforge.attachment.AttachmentHolder;

public class LevelChunk extends AttachmentHolder {
    private final int x;
    private final int z;
    private boolean unsaved;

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

    public void markUnsaved() {
        unsaved = true;
    }

    public boolean isUnsaved() {
        return unsaved;
    }

    public void setSaved() {
        unsaved = false;
    }
}
