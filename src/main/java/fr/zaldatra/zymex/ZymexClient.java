/*
 * Client-only entry point for the zymex mod; the dist = Dist.CLIENT flag keeps it from loading on
 * a dedicated server. Its constructor hooks setup handlers onto the mod event bus, which fires
 * registration events for screens, fluid models, GUI layers and key mappings. It also hooks the
 * pollution overlay's per-tick key polling onto the game-wide NeoForge bus, where client ticks are
 * posted. The screen handler then binds each machine menu type to a factory that builds the
 * matching screen whenever a menu of that type is opened.
 */
package fr.zaldatra.zymex;

import fr.zaldatra.zymex.client.ModClientEvents;
import fr.zaldatra.zymex.client.PollutionOverlayHandler;
import fr.zaldatra.zymex.machine.AnaerobicDigesterMenu;
import fr.zaldatra.zymex.machine.AnaerobicDigesterScreen;
import fr.zaldatra.zymex.machine.BasicFluidProcessorMenu;
import fr.zaldatra.zymex.machine.BasicFluidProcessorScreen;
import fr.zaldatra.zymex.machine.BioBurnerMenu;
import fr.zaldatra.zymex.machine.BioBurnerScreen;
import fr.zaldatra.zymex.machine.BioCentrifugeMenu;
import fr.zaldatra.zymex.machine.BioCentrifugeScreen;
import fr.zaldatra.zymex.machine.BioDecenterMenu;
import fr.zaldatra.zymex.machine.BioDecenterScreen;
import fr.zaldatra.zymex.machine.BioGeneratorMenu;
import fr.zaldatra.zymex.machine.BioGeneratorScreen;
import fr.zaldatra.zymex.machine.BioMaceratorMenu;
import fr.zaldatra.zymex.machine.BioMaceratorScreen;
import fr.zaldatra.zymex.machine.BioSmelterMenu;
import fr.zaldatra.zymex.machine.BioSmelterScreen;
import fr.zaldatra.zymex.machine.EnzymePurifierMenu;
import fr.zaldatra.zymex.machine.EnzymePurifierScreen;
import fr.zaldatra.zymex.machine.FermenterMenu;
import fr.zaldatra.zymex.machine.FermenterScreen;
import fr.zaldatra.zymex.machine.OrganicCompactorMenu;
import fr.zaldatra.zymex.machine.OrganicCompactorScreen;
import fr.zaldatra.zymex.machine.ZymolyticChamberMenu;
import fr.zaldatra.zymex.machine.ZymolyticChamberScreen;
import fr.zaldatra.zymex.registry.ModMenuTypes;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = "zymex", dist = Dist.CLIENT)
public class ZymexClient {
    /**
     * Registration handlers go on modEventBus, while ClientTickEvent.Post is a game event, so its
     * listener has to sit on NeoForge.EVENT_BUS to be reached.
     */
    public ZymexClient(IEventBus modEventBus, ModContainer container) {
        modEventBus.addListener(this::registerScreens);
        modEventBus.addListener(ModClientEvents::registerFluidModels);
        modEventBus.addListener(PollutionOverlayHandler::registerLayer);
        modEventBus.addListener(PollutionOverlayHandler::registerKeyMapping);
        // This runs on every client tick for as long as the game runs and drains pending presses
        // of the overlay toggle key.
        NeoForge.EVENT_BUS.addListener(PollutionOverlayHandler::onClientTick);
    }

    /**
     * Runs once during client setup. Each call pairs one registered menu type, resolved through
     * get() on its holder, with a lambda that the game calls with the menu, the player's inventory
     * and the title to build the screen. A menu type left out here gets no screen from this
     * method.
     */
    private void registerScreens(RegisterMenuScreensEvent event) {
        // The menu type's generic parameter has to match the menu class named in the lambda, so a
        // new machine needs its menu type, menu class and screen class paired in one new call.
        event.register(ModMenuTypes.ANAEROBIC_DIGESTER.get(),
                (AnaerobicDigesterMenu menu, Inventory inv, Component title) -> new AnaerobicDigesterScreen(menu, inv, title));
        event.register(ModMenuTypes.BIO_BURNER.get(),
                (BioBurnerMenu menu, Inventory inv, Component title) -> new BioBurnerScreen(menu, inv, title));
        event.register(ModMenuTypes.ORGANIC_COMPACTOR.get(),
                (OrganicCompactorMenu menu, Inventory inv, Component title) -> new OrganicCompactorScreen(menu, inv, title));
        event.register(ModMenuTypes.BIO_SMELTER.get(),
                (BioSmelterMenu menu, Inventory inv, Component title) -> new BioSmelterScreen(menu, inv, title));
        event.register(ModMenuTypes.BIO_MACERATOR.get(),
                (BioMaceratorMenu menu, Inventory inv, Component title) -> new BioMaceratorScreen(menu, inv, title));
        event.register(ModMenuTypes.BIO_CENTRIFUGE.get(),
                (BioCentrifugeMenu menu, Inventory inv, Component title) -> new BioCentrifugeScreen(menu, inv, title));
        event.register(ModMenuTypes.BIO_DECENTER.get(),
                (BioDecenterMenu menu, Inventory inv, Component title) -> new BioDecenterScreen(menu, inv, title));
        event.register(ModMenuTypes.ZYMOLYTIC_CHAMBER.get(),
                (ZymolyticChamberMenu menu, Inventory inv, Component title) -> new ZymolyticChamberScreen(menu, inv, title));
        event.register(ModMenuTypes.BASIC_FLUID_PROCESSOR.get(),
                (BasicFluidProcessorMenu menu, Inventory inv, Component title) -> new BasicFluidProcessorScreen(menu, inv, title));
        event.register(ModMenuTypes.ENZYME_PURIFIER.get(),
                (EnzymePurifierMenu menu, Inventory inv, Component title) -> new EnzymePurifierScreen(menu, inv, title));
        event.register(ModMenuTypes.FERMENTER.get(),
                (FermenterMenu menu, Inventory inv, Component title) -> new FermenterScreen(menu, inv, title));
        // Each call is keyed by its own menu type, so the twelve registrations do not depend on
        // their order.
        event.register(ModMenuTypes.BIO_GENERATOR.get(),
                (BioGeneratorMenu menu, Inventory inv, Component title) -> new BioGeneratorScreen(menu, inv, title));
    }
}
