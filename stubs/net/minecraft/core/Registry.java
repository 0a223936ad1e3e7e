// Stand-in for the game's Registry: ids, numeric ids and holders of the registered values.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> implements HolderGetter<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new IdentityHashMap<>();
    private final List<T> byNumber = new ArrayList<>();
    private final Map<T, Holder<T>> holders = new IdentityHashMap<>();
    private final Map<Identifier, Set<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Registers at any time, whereas the game freezes its built-in registries after startup, and
     * registering into a frozen one throws.
     */
    public <V extends T> V register(Identifier id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        byId.put(id, value);
        ids.put(value, id);
        byNumber.add(value);
        return value;
    }

    public Identifier getKey(T value) {
        return ids.get(value);
    }

    public T getValue(Identifier id) {
        return byId.get(id);
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    public int getId(T value) {
        return byNumber.indexOf(value);
    }

    public T byId(int id) {
        return id >= 0 && id < byNumber.size() ? byNumber.get(id) : null;
    }

    public Set<Identifier> keySet() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    public Set<Map.Entry<Identifier, T>> entrySet() {
        return Collections.unmodifiableSet(byId.entrySet());
    }

    public Holder<T> wrapAsHolder(T value) {
        return holders.computeIfAbsent(value, v -> () -> v);
    }

    @Override
    public Optional<Holder<T>> get(ResourceKey<T> resourceKey) {
        return getOptional(resourceKey.location()).map(this::wrapAsHolder);
    }

    /** Puts the values into a tag, as the tag loader does with data/<ns>/tags/<registry>/<name>.json. */
    public void bindTag(Identifier tag, Collection<T> values) {
        tags.computeIfAbsent(tag, t -> new HashSet<>()).addAll(values);
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        Set<T> members = tags.get(tag.location());
        return members != null && members.contains(value);
    }
}
