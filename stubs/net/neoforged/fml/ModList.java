// Stand-in for NeoForge's ModList: which mods are loaded (this mod and the ones the host stands in for).
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    /**
     * A fixed set in this stub, not the mods actually loaded.
     */
    private static final ModList INSTANCE = new ModList(Set.of("minecraft", "neoforge", "zymex", "jei", "ftbquests", "ftblibrary", "easypaxels"));

    private final Set<String> loaded;

    private ModList(Set<String> loaded) {
        this.loaded = loaded;
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
