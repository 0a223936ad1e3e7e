/*
 * Registers one menu type per machine screen in the zymex namespace. Each is built with
 * IMenuTypeExtension.create, so its menu's client-side constructor receives the extra buffer the
 * server writes when opening the screen. The holders resolve once register has attached MENU_TYPES
 * to the mod event bus and the menu registry event fires.
 */
package fr.zaldatra.zymex.registry;

import fr.zaldatra.zymex.machine.AnaerobicDigesterMenu;
import fr.zaldatra.zymex.machine.BasicFluidProcessorMenu;
import fr.zaldatra.zymex.machine.BioBurnerMenu;
import fr.zaldatra.zymex.machine.BioCentrifugeMenu;
import fr.zaldatra.zymex.machine.BioDecenterMenu;
import fr.zaldatra.zymex.machine.BioGeneratorMenu;
import fr.zaldatra.zymex.machine.BioMaceratorMenu;
import fr.zaldatra.zymex.machine.BioSmelterMenu;
import fr.zaldatra.zymex.machine.EnzymePurifierMenu;
import fr.zaldatra.zymex.machine.FermenterMenu;
import fr.zaldatra.zymex.machine.OrganicCompactorMenu;
import fr.zaldatra.zymex.machine.ZymolyticChamberMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holder-only class with static registrations and a private constructor.
 */
public class ModMenuTypes {
    /**
     * Register over the vanilla menu registry, where each id below becomes zymex:<id>.
     */
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "zymex");

    /**
     * Each constructor reference must fit the factory shape create expects: window id, player
     * inventory and a RegistryFriendlyByteBuf. The supplier runs during registration, not at class
     * load, so the menu type itself is only built then.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<AnaerobicDigesterMenu>> ANAEROBIC_DIGESTER =
            MENU_TYPES.register("anaerobic_digester", () -> IMenuTypeExtension.create(AnaerobicDigesterMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<BioBurnerMenu>> BIO_BURNER =
            MENU_TYPES.register("bio_burner", () -> IMenuTypeExtension.create(BioBurnerMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<OrganicCompactorMenu>> ORGANIC_COMPACTOR =
            MENU_TYPES.register("organic_compactor", () -> IMenuTypeExtension.create(OrganicCompactorMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<BioSmelterMenu>> BIO_SMELTER =
            MENU_TYPES.register("bio_smelter", () -> IMenuTypeExtension.create(BioSmelterMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<BioMaceratorMenu>> BIO_MACERATOR =
            MENU_TYPES.register("bio_macerator", () -> IMenuTypeExtension.create(BioMaceratorMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<BioCentrifugeMenu>> BIO_CENTRIFUGE =
            MENU_TYPES.register("bio_centrifuge", () -> IMenuTypeExtension.create(BioCentrifugeMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<BioDecenterMenu>> BIO_DECENTER =
            MENU_TYPES.register("bio_decenter", () -> IMenuTypeExtension.create(BioDecenterMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<ZymolyticChamberMenu>> ZYMOLYTIC_CHAMBER =
            MENU_TYPES.register("zymolytic_chamber", () -> IMenuTypeExtension.create(ZymolyticChamberMenu::new));

    /**
     * Machines without tiers use the same pattern. The generic type ties each holder to its menu
     * class, so code opening a screen gets a typed MenuType.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<BasicFluidProcessorMenu>> BASIC_FLUID_PROCESSOR =
            MENU_TYPES.register("basic_fluid_processor", () -> IMenuTypeExtension.create(BasicFluidProcessorMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<EnzymePurifierMenu>> ENZYME_PURIFIER =
            MENU_TYPES.register("enzyme_purifier", () -> IMenuTypeExtension.create(EnzymePurifierMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<FermenterMenu>> FERMENTER =
            MENU_TYPES.register("fermenter", () -> IMenuTypeExtension.create(FermenterMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<BioGeneratorMenu>> BIO_GENERATOR =
            MENU_TYPES.register("bio_generator", () -> IMenuTypeExtension.create(BioGeneratorMenu::new));

    /**
     * Call once with the mod event bus, alongside the other registers, so the menu types exist
     * before any screen is opened.
     */
    public static void register(IEventBus modEventBus) {
        // Attaches the register, whose queued entries are created when the menu registry event
        // fires.
        MENU_TYPES.register(modEventBus);
    }

    private ModMenuTypes() {
    }
}
