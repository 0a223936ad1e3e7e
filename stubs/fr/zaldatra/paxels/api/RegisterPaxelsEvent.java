// Stand-in for Easy Paxels' RegisterPaxelsEvent: posted after registration; mods hand their paxels to Easy Paxels here.
package fr.zaldatra.paxels.api;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class RegisterPaxelsEvent extends Event {
    public void accept(Item paxel) {
        PaxelApi.register(paxel);
    }
}
