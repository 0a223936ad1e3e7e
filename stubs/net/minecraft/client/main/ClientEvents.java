// Stand-in for the client side of the loader: fires the client registration events and runs the client tick.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

final class ClientEvents {
    private ClientEvents() {
    }

    static void fire(IEventBus modBus) {
        modBus.post(new RegisterMenuScreensEvent());
    }

    static void tick(Minecraft client) {
        if (client.level != null) client.level.tick();
    }
}
