// Stand-in for the client side of the loader: fires the client registration events and runs the client tick.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterFluidModelsEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.fluid.FluidTintSources;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

final class ClientEvents {
    /** The HUD layers in painting order and the key mappings by name, as the client registered them. */
    static final List<Map.Entry<Identifier, GuiLayer>> GUI_LAYERS = new ArrayList<>();
    static final Map<String, KeyMapping> KEY_MAPPINGS = new LinkedHashMap<>();

    private ClientEvents() {
    }

    static void fire(IEventBus modBus) {
        modBus.post(new RegisterMenuScreensEvent());
        // The game's own water model (blue as in a plains biome), then the mods' fluids.
        Material still = new Material(Identifier.withDefaultNamespace("block/water_still"));
        Material flow = new Material(Identifier.withDefaultNamespace("block/water_flow"));
        Minecraft.getInstance().getModelManager().setFluidModel(Fluids.WATER, new FluidModel.Unbaked(still, flow, null, FluidTintSources.constant(0xFF3F76E4)));
        modBus.post(new RegisterFluidModelsEvent(Minecraft.getInstance().getModelManager()));
        // Vanilla layers paint nothing here, unlike the game's HUD.
        for (Identifier id : VanillaGuiLayers.ALL) GUI_LAYERS.add(Map.entry(id, (graphics, delta) -> { }));
        modBus.post(new RegisterGuiLayersEvent(GUI_LAYERS));
        modBus.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
    }

    static void tick(Minecraft client) {
        if (client.level != null) client.level.tick();
        // Only Post fires; NeoForge also posts ClientTickEvent.Pre before the tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
