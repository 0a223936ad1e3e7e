package fr.zaldatra.zymex.registry;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Data components carried by the mod's item stacks.
 */
public class ModDataComponents {
    /**
     * Same namespace as the other registries, so the id is zymex:filter_damage.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "zymex");

    /**
     * Wear of an enzymatic filter. Saved with the stack and sent to clients, so the durability
     * bar and tooltip show it.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> FILTER_DAMAGE =
            DATA_COMPONENTS.register("filter_damage", () -> DataComponentType.<Integer>builder()
                    .persistent(Codec.INT)
                    .networkSynchronized(ByteBufCodecs.VAR_INT)
                    .build());

    /**
     * Call on the mod bus during mod construction, before any stack is given FILTER_DAMAGE.
     */
    public static void register(IEventBus modEventBus) {
        DATA_COMPONENTS.register(modEventBus);
    }

    /**
     * Holds only statics.
     */
    private ModDataComponents() {
    }
}
