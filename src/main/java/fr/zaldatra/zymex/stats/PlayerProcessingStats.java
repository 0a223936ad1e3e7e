package fr.zaldatra.zymex.stats;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * Player processing statistics for the Zymex mod.
 *
 * <p>This class holds mutable processing statistics for a player.
 * Copies of the underlying maps are returned by the getters so callers
 * cannot modify the internal state directly.
 *
 * <p><strong>Stats Tracked:</strong>
 * <ul>
 *   <li>Items processed per machine type</li>
 *   <li>Fluid production per fluid type</li>
 * </ul>
 *
 * <p><strong>Persistence:</strong>
 * These statistics are serialized through {@link #CODEC} by the Data Attachment System.
 *
 * @see fr.zaldatra.zymex.registry.ModAttachments for attachment registration
 * @see ProcessingStatsHandler for event handling
 */
public class PlayerProcessingStats {

    /**
     * MapCodec for serialization/deserialization.
     * Uses Codec.unboundedMap for simple maps.
     */
    public static final MapCodec<PlayerProcessingStats> CODEC =
            RecordCodecBuilder.mapCodec(instance ->
                    instance.group(
                            // Map<Identifier, Long> for items processed
                            Codec.unboundedMap(Identifier.CODEC, Codec.LONG)
                                    .fieldOf("items_processed")
                                    .forGetter((PlayerProcessingStats s) -> s.itemsProcessed),
                            // Map<Identifier, Long> for fluid produced
                            Codec.unboundedMap(Identifier.CODEC, Codec.LONG)
                                    .fieldOf("fluid_produced")
                                    .forGetter((PlayerProcessingStats s) -> s.fluidProduced)
                    ).apply(instance, PlayerProcessingStats::new)
            );

    /**
     * The key is the machine identifier and the value is a running count. Values only grow through
     * merge, and no method removes entries.
     */
    private final Map<Identifier, Long> itemsProcessed;
    /**
     * The key is the fluid identifier and the value is the running total in millibuckets, matching
     * the unit carried by FluidProductionEvent.
     */
    private final Map<Identifier, Long> fluidProduced;

    /**
     * Creates a default PlayerProcessingStats with empty maps.
     */
    public PlayerProcessingStats() {
        // Codec.unboundedMap may decode to an immutable map. For that reason the two-argument
        // constructor copies its inputs, while the maps built here are already mutable HashMaps.
        this(new HashMap<>(), new HashMap<>());
    }

    /**
     * Creates a new PlayerProcessingStats with the given maps.
     * Maps are copied into new mutable maps.
     *
     * @param itemsProcessed Map of machine identifiers to items processed
     * @param fluidProduced Map of fluid identifiers to amounts produced
     */
    public PlayerProcessingStats(Map<Identifier, Long> itemsProcessed,
                                Map<Identifier, Long> fluidProduced) {
        // The inputs are copied so that merge works even when the codec or a caller passes an
        // immutable map. Later changes to the caller's map do not reach these stats. A null map
        // argument throws here.
        this.itemsProcessed = new HashMap<>(itemsProcessed);
        this.fluidProduced = new HashMap<>(fluidProduced);
    }

    /**
     * Adds items processed for a specific machine.
     *
     * @param machineId The machine identifier
     * @param count The number of items to add
     */
    public void addItemsProcessed(Identifier machineId, long count) {
        // Sums are plain long addition with no overflow check. For example, an existing value of 5
        // merged with 3 gives 8, and a key seen for the first time starts at the given count. A
        // null count throws from merge.
        itemsProcessed.merge(machineId, count, Long::sum);
    }

    /**
     * Adds fluid produced for a specific fluid type.
     *
     * @param fluidId The fluid identifier
     * @param amount The amount to add in millibuckets
     */
    public void addFluidProduced(Identifier fluidId, long amount) {
        // The amount is summed the same way as items. A fluid seen for the first time starts at
        // the amount given, and a negative amount lowers the total.
        fluidProduced.merge(fluidId, amount, Long::sum);
    }

    /**
     * Gets the number of items processed for a machine type.
     *
     * @param machineId The machine identifier
     * @return The number of items processed, or 0 if none
     */
    public long getItemsProcessed(Identifier machineId) {
        // A machine that has never been recorded reads as 0, not as null.
        return itemsProcessed.getOrDefault(machineId, 0L);
    }

    /**
     * Gets the total number of items processed across all machines.
     *
     * @return The total item count
     */
    public long getTotalItemsProcessed() {
        // An empty map totals 0. The sum of all values can overflow a long without any error being
        // raised.
        return itemsProcessed.values().stream()
                .mapToLong(Long::longValue)
                .sum();
    }

    /**
     * Gets the total fluid produced for a specific fluid type.
     *
     * @param fluidId The fluid identifier
     * @return The amount produced in millibuckets, or 0 if none
     */
    public long getFluidProduced(Identifier fluidId) {
        return fluidProduced.getOrDefault(fluidId, 0L);
    }

    /**
     * Gets the total fluid produced across all fluid types.
     *
     * @return The total fluid amount in millibuckets
     */
    public long getTotalFluidProduced() {
        // An empty map totals 0. Like the item total, this sum does not guard against overflow.
        return fluidProduced.values().stream()
                .mapToLong(Long::longValue)
                .sum();
    }

    /**
     * Returns an immutable copy of all items processed by machine type.
     *
     * @return Unmodifiable map of items processed
     */
    public Map<Identifier, Long> getAllItemsProcessed() {
        // Map.copyOf returns a snapshot that cannot be modified. Later calls to addItemsProcessed
        // do not appear in a map that was returned earlier.
        return Map.copyOf(itemsProcessed);
    }

    /**
     * Returns an immutable copy of all fluid produced by fluid type.
     *
     * @return Unmodifiable map of fluid produced
     */
    public Map<Identifier, Long> getAllFluidProduced() {
        // This is a snapshot like getAllItemsProcessed. Changes made after the call do not show in
        // the returned map.
        return Map.copyOf(fluidProduced);
    }
}
