// Stand-in for NeoForge's GatherDataEvent: posted on the mod bus by the data run to collect the mod's data providers.
package net.neoforged.neoforge.data.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.Event;

/**
 * Only the client run exists here; NeoForge also has a Server one.
 */
public abstract class GatherDataEvent extends Event {
    /** A provider made from the pack output alone. */
    @FunctionalInterface
    public interface FromOutput<T extends DataProvider> {
        T create(PackOutput output);
    }

    /** A provider made from the pack output and the registries, which complete later. */
    @FunctionalInterface
    public interface FromOutputLookup<T extends DataProvider> {
        T create(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider);
    }

    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final List<DataProvider> providers = new ArrayList<>();

    protected GatherDataEvent(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.output = output;
        this.lookupProvider = lookupProvider;
    }

    public <T extends DataProvider> T createProvider(FromOutput<T> factory) {
        T provider = factory.create(output);
        providers.add(provider);
        return provider;
    }

    public <T extends DataProvider> T createProvider(FromOutputLookup<T> factory) {
        T provider = factory.create(output, lookupProvider);
        providers.add(provider);
        return provider;
    }

    /** The providers added, in the order the data run runs them. */
    public List<DataProvider> providers() {
        return Collections.unmodifiableList(providers);
    }

    /** The client data run, which writes both the resource pack (assets) and the data pack. */
    public static class Client extends GatherDataEvent {
        public Client(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
            super(output, lookupProvider);
        }
    }
}
