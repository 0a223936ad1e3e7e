package fr.zaldatra.zymex.stats;

import fr.zaldatra.zymex.registry.ModAttachments;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

/**
 * Handler for processing stats events.
 *
 * <p>This class handles the custom processing events and updates the
 * corresponding player's stats via the Data Attachment System.
 *
 * <p><strong>Handled Events:</strong>
 * <ul>
 *   <li>{@link MachineProcessingEvent} - When a machine processes items</li>
 *   <li>{@link FluidProductionEvent} - When a machine produces fluid</li>
 * </ul>
 *
 * @see MachineProcessingEvent for the processing event
 * @see FluidProductionEvent for the fluid production event
 * @see ModAttachments#PROCESSING_STATS for the attachment
 */
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ProcessingStatsHandler {

    /**
     * Handles MachineProcessingEvent.
     *
     * <p>Adds the processed item count to the player's stats for the machine.
     *
     * @param event The MachineProcessingEvent
     */
    public static void onMachineProcessing(MachineProcessingEvent event) {
        // getData returns the player's attachment object itself, not a copy. Because stats is
        // changed in place, the new total is stored without any call to set it back.
        PlayerProcessingStats stats = event.getPlayer().getData(ModAttachments.PROCESSING_STATS.get());
        stats.addItemsProcessed(event.getMachineId(), event.getItemCount());
    }

    /**
     * Handles FluidProductionEvent.
     *
     * <p>Adds the produced fluid amount to the player's stats for the fluid.
     *
     * @param event The FluidProductionEvent
     */
    public static void onFluidProduction(FluidProductionEvent event) {
        // The fluid amount is an int and is widened to long when added, so large per-event amounts
        // cannot overflow before they are added. The event's player must not be null, or this line
        // throws.
        PlayerProcessingStats stats = event.getPlayer().getData(ModAttachments.PROCESSING_STATS.get());
        stats.addFluidProduced(event.getFluidId(), event.getAmountMb());
    }
}
