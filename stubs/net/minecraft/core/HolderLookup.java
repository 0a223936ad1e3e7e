// Stand-in for the game's HolderLookup: access to the registries, by registry key.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface Provider {
        <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key);

        /** The registries of this game: every registry the host holds. */
        Provider BUILT_IN = new Provider() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
                Registry<?> registry = BuiltInRegistries.byKey(key.location());
                if (registry == null) throw new IllegalStateException("Missing registry: " + key.location());
                return (Registry<T>) registry;
            }
        };
    }
}
