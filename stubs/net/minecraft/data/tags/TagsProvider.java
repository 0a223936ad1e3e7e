// Stand-in for the game's TagsProvider: collects the tags a mod's provider adds and writes data/<ns>/tags/<registry>/<tag>.json.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> implements DataProvider {
    /** The tags another provider has built, by tag. */
    @FunctionalInterface
    public interface TagLookup<T> {
        Optional<List<Identifier>> get(TagKey<T> tag);

        static <T> TagLookup<T> empty() {
            return tag -> Optional.empty();
        }
    }

    /** Adds entries to one tag. */
    public static final class TagAppender<T> {
        private final List<T> entries;

        private TagAppender(List<T> entries) {
            this.entries = entries;
        }

        public TagAppender<T> add(T value) {
            entries.add(value);
            return this;
        }
    }

    protected final PackOutput output;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final String modId;
    private final Map<TagKey<T>, List<T>> builders = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                           CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        this.output = output;
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    /** The same appender each time for one tag, so calls add up. */
    protected TagAppender<T> tag(TagKey<T> tag) {
        return new TagAppender<>(builders.computeIfAbsent(tag, t -> new ArrayList<>()));
    }

    @Override
    public CompletableFuture<?> run() {
        return lookupProvider.thenAccept(provider -> {
            addTags(provider);
            Registry<T> registry = provider.lookupOrThrow(registryKey);
            // Always tags/<path> here; for a registry outside the minecraft namespace the game
            // also puts the registry's namespace in the folder.
            String folder = "tags/" + registryKey.location().getPath();
            builders.forEach((tag, entries) -> {
                JsonArray values = new JsonArray();
                for (T entry : entries) {
                    Identifier id = registry.getKey(entry);
                    if (id == null) throw new IllegalStateException("Tag " + tag.location() + " holds an unregistered entry " + entry);
                    values.add(id.toString());
                }
                JsonObject json = new JsonObject();
                json.add("values", values);
                DataProvider.saveStable(json, output.json(PackOutput.Target.DATA_PACK, folder, tag.location()));
            });
        });
    }

    @Override
    public String getName() {
        return "Tags for " + registryKey.location() + " mod id " + modId;
    }
}
