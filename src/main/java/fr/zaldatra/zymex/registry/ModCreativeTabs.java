/*
 * Declares the mod's single creative inventory tab and fills it with the mod's items. The tab is
 * created lazily through a deferred register in the zymex namespace. Its display callback pulls
 * each item from the ModItems holders when the tab's contents are built, so those holders must
 * already be bound by then. register must be handed the mod event bus during startup; until then
 * the tab holder stays unbound.
 */
package fr.zaldatra.zymex.registry;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Only static members are used, so the Lombok-generated private constructor keeps the class from
 * being instantiated.
 */
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ModCreativeTabs {

    /**
     * Register for creative tabs in the zymex namespace; entries added to it are only created once
     * it is attached to the mod event bus and the creative tab registration event fires.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "zymex");

    /**
     * Holder for the tab registered as zymex:main. The title uses the translation key
     * itemGroup.zymex.main, which the language files must define or the raw key is shown. The icon
     * is a supplier, so the digester item is looked up only when the icon is first needed rather
     * than at class load, when ModItems holders may still be unbound. The display callback runs
     * whenever the tab's contents are rebuilt, and items appear in the order of the accept calls,
     * grouped by the section markers below.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ZYMEX_TAB =
            CREATIVE_MODE_TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.zymex.main"))
                    .icon(() -> new ItemStack(ModItems.ANAEROBIC_DIGESTER.get()))
                    .displayItems((params, output) -> {

                // === MACHINES T1 ===
                output.accept(ModItems.ANAEROBIC_DIGESTER.get());
                // Each accept call adds one stack of count one for the given item. Vanilla throws
                // if the same stack is added twice to one tab, so each item must be listed only
                // once.
                output.accept(ModItems.BIO_BURNER.get());
                output.accept(ModItems.ORGANIC_COMPACTOR.get());
                output.accept(ModItems.BIO_SMELTER.get());
                output.accept(ModItems.BIO_MACERATOR.get());
                output.accept(ModItems.BIO_CENTRIFUGE.get());
                output.accept(ModItems.BIO_DECENTER.get());
                output.accept(ModItems.ZYMOLYTIC_CHAMBER.get());

                // === MACHINES T2 ===
                output.accept(ModItems.ANAEROBIC_DIGESTER_T2.get());
                // The tier-two machines form their own block after the tier-one block, in the same
                // machine order as the first tier.
                output.accept(ModItems.BIO_BURNER_T2.get());
                output.accept(ModItems.ORGANIC_COMPACTOR_T2.get());
                output.accept(ModItems.BIO_SMELTER_T2.get());
                output.accept(ModItems.BIO_MACERATOR_T2.get());
                output.accept(ModItems.BIO_CENTRIFUGE_T2.get());
                output.accept(ModItems.BIO_DECENTER_T2.get());
                output.accept(ModItems.ZYMOLYTIC_CHAMBER_T2.get());

                // === MACHINES DE TRANSFORMATION FLUIDE ===
                output.accept(ModItems.BASIC_FLUID_PROCESSOR.get());
                output.accept(ModItems.ENZYME_PURIFIER.get());
                output.accept(ModItems.FERMENTER.get());
                output.accept(ModItems.BIO_GENERATOR.get());

                // === PRODUITS INTERMÉDIAIRES ===
                output.accept(ModItems.BIO_MASS_PELLET.get());
                output.accept(ModItems.BIO_ALLOY_INGOT.get());
                output.accept(ModItems.BIO_ALLOY_PLATE.get());

                // === POUDRES MINÉRALES ===
                output.accept(ModItems.DIRTY_IRON_DUST.get());
                output.accept(ModItems.DIRTY_COPPER_DUST.get());
                output.accept(ModItems.DIRTY_GOLD_DUST.get());
                // In both the dirty and the clean group, the dusts for the mod's own metals follow
                // iron, copper and gold, in the same metal order used later for the materials and
                // tools.
                output.accept(ModItems.DIRTY_KUREMONIUM_DUST.get());
                output.accept(ModItems.DIRTY_GEFODIUM_DUST.get());
                output.accept(ModItems.DIRTY_SILVERIUM_DUST.get());
                output.accept(ModItems.IRON_DUST.get());
                output.accept(ModItems.COPPER_DUST.get());
                output.accept(ModItems.GOLD_DUST.get());
                output.accept(ModItems.KUREMONIUM_DUST.get());
                output.accept(ModItems.GEFODIUM_DUST.get());
                output.accept(ModItems.SILVERIUM_DUST.get());

                // === FILTRES ENZYMATIQUES ===
                output.accept(ModItems.ENZYMATIC_FILTER_T1.get());
                output.accept(ModItems.ENZYMATIC_FILTER_T2.get());
                output.accept(ModItems.ENZYMATIC_FILTER_T3.get());
                output.accept(ModItems.ENZYMATIC_FILTER_T4.get());

                // === ENZYMES ===
                output.accept(ModItems.RAW_FERMENTATION_ENZYME.get());
                output.accept(ModItems.RAW_LYSIS_ENZYME.get());
                output.accept(ModItems.RAW_CATALYTIC_ENZYME.get());
                output.accept(ModItems.PURIFIED_FERMENTATION_ENZYME.get());
                output.accept(ModItems.PURIFIED_LYSIS_ENZYME.get());
                output.accept(ModItems.PURIFIED_CATALYTIC_ENZYME.get());

                    // === MATÉRIAUX AVANCÉS — KUREMONIUM ===
                    output.accept(ModItems.RAW_KUREMONIUM.get());
                    output.accept(ModItems.KUREMONIUM_INGOT.get());
                    output.accept(ModItems.KUREMONIUM_NUGGET.get());
                    output.accept(ModItems.KUREMONIUM_ROD.get());
                    output.accept(ModItems.KUREMONIUM_PLATE.get());
                    output.accept(ModItems.KUREMONIUM_BLOCK.get());
                    output.accept(ModItems.RAW_KUREMONIUM_BLOCK.get());
                    // Ore block items are listed with their material instead of in a separate
                    // section. Silverium below has two ore variants, while kuremonium and gefodium
                    // have one each.
                    output.accept(ModItems.NETHER_KUREMONIUM_ORE.get());

                    // === OUTILS — KUREMONIUM ===
                    output.accept(ModItems.KUREMONIUM_SWORD.get());
                    output.accept(ModItems.KUREMONIUM_PICKAXE.get());
                    output.accept(ModItems.KUREMONIUM_AXE.get());
                    output.accept(ModItems.KUREMONIUM_SHOVEL.get());
                    output.accept(ModItems.KUREMONIUM_HOE.get());
                    output.accept(ModItems.KUREMONIUM_PAXEL.get());

                    // === MATÉRIAUX AVANCÉS — GEFODIUM ===
                    output.accept(ModItems.RAW_GEFODIUM.get());
                    output.accept(ModItems.GEFODIUM_INGOT.get());
                    output.accept(ModItems.GEFODIUM_NUGGET.get());
                    output.accept(ModItems.GEFODIUM_ROD.get());
                    output.accept(ModItems.GEFODIUM_PLATE.get());
                    output.accept(ModItems.GEFODIUM_BLOCK.get());
                    output.accept(ModItems.RAW_GEFODIUM_BLOCK.get());
                    output.accept(ModItems.END_STONE_GEFODIUM_ORE.get());

                    // === OUTILS — GEFODIUM ===
                    output.accept(ModItems.GEFODIUM_SWORD.get());
                    output.accept(ModItems.GEFODIUM_PICKAXE.get());
                    output.accept(ModItems.GEFODIUM_AXE.get());
                    output.accept(ModItems.GEFODIUM_SHOVEL.get());
                    output.accept(ModItems.GEFODIUM_HOE.get());
                    output.accept(ModItems.GEFODIUM_PAXEL.get());

                    // === MATÉRIAUX AVANCÉS — SILVERIUM ===
                    output.accept(ModItems.RAW_SILVERIUM.get());
                    output.accept(ModItems.SILVERIUM_INGOT.get());
                    output.accept(ModItems.SILVERIUM_NUGGET.get());
                    output.accept(ModItems.SILVERIUM_ROD.get());
                    output.accept(ModItems.SILVERIUM_PLATE.get());
                    output.accept(ModItems.SILVERIUM_BLOCK.get());
                    output.accept(ModItems.RAW_SILVERIUM_BLOCK.get());
                    output.accept(ModItems.SILVERIUM_ORE.get());
                    output.accept(ModItems.DEEPSLATE_SILVERIUM_ORE.get());

                    // === OUTILS — SILVERIUM ===
                    output.accept(ModItems.SILVERIUM_SWORD.get());
                    output.accept(ModItems.SILVERIUM_PICKAXE.get());
                    output.accept(ModItems.SILVERIUM_AXE.get());
                    output.accept(ModItems.SILVERIUM_SHOVEL.get());
                    output.accept(ModItems.SILVERIUM_HOE.get());
                    output.accept(ModItems.SILVERIUM_PAXEL.get());
                })
                    .build());

    /**
     * Attaches the creative tab register to the mod event bus. It must be called once during mod
     * construction, before registration events fire, or ZYMEX_TAB never binds and calling get on
     * it throws.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
