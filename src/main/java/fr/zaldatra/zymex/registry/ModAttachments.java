/*
 * Declares the mod's data attachment types in a deferred register under the zymex namespace. The
 * suppliers resolve only after register has handed that register to the mod event bus and
 * registration has run.
 */
package fr.zaldatra.zymex.registry;

import fr.zaldatra.zymex.pollution.PollutionData;
import fr.zaldatra.zymex.stats.PlayerProcessingStats;

import java.util.function.Supplier;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ModAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "zymex");

    /**
     * A per-holder pollution store that starts empty through PollutionData's no-argument
     * constructor and is saved and loaded with its codec.
     */
    public static final Supplier<AttachmentType<PollutionData>> POLLUTION =
            ATTACHMENTS.register("pollution",
                    () -> AttachmentType.builder(PollutionData::new)
                            .serialize(PollutionData.CODEC)
                            .build()
            );

    /**
     * copyOnDeath carries a player's processing stats over to the respawned player instead of
     * resetting them to a fresh default.
     */
    public static final Supplier<AttachmentType<PlayerProcessingStats>> PROCESSING_STATS =
            ATTACHMENTS.register("processing_stats",
                    () -> AttachmentType.builder(PlayerProcessingStats::new)
                            .serialize(PlayerProcessingStats.CODEC)
                            .copyOnDeath()
                            .build()
            );

    /**
     * Call this once with the mod event bus. Until then, both attachment suppliers stay unbound.
     */
    public static void register(IEventBus modEventBus) {
        ATTACHMENTS.register(modEventBus);
    }
}
