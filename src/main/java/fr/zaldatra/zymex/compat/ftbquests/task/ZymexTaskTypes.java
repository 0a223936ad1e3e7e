/*
 * Holds the three Zymex quest task types, which stay null until register is called.
 * FTBQuestsCompat calls register only when FTB Quests is loaded. Each type pairs an identifier
 * with its task constructor and an icon supplier, and each task's getType returns the matching
 * field.
 */
package fr.zaldatra.zymex.compat.ftbquests.task;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftbquests.quest.task.TaskType;
import dev.ftb.mods.ftbquests.quest.task.TaskTypes;

import fr.zaldatra.zymex.Zymex;

import net.minecraft.resources.Identifier;

public class ZymexTaskTypes {

    public static TaskType MACHINE_PROCESSING;
    public static TaskType POLLUTION_LEVEL;
    public static TaskType FLUID_PRODUCTION;

    public static void register() {
        // Icons are passed as suppliers, so the lookup happens when a supplier is called, not at
        // registration.
        MACHINE_PROCESSING = TaskTypes.register(
                Identifier.fromNamespaceAndPath("zymex", "machine_processing"),
                MachineProcessingTask::new,
                () -> Icon.getIcon("zymex:item/anaerobic_digester")
        );

        POLLUTION_LEVEL = TaskTypes.register(
                Identifier.fromNamespaceAndPath("zymex", "pollution_level"),
                PollutionLevelTask::new,
                () -> Icon.getIcon("minecraft:item/fermented_spider_eye")
        );

        FLUID_PRODUCTION = TaskTypes.register(
                Identifier.fromNamespaceAndPath("zymex", "fluid_production"),
                FluidProductionTask::new,
                () -> Icon.getIcon("minecraft:item/potion")
        );

        Zymex.LOGGER.info("Zymex FTB Quests task types registered");
    }
}
