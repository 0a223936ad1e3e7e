// Stand-in for the player's and pipes' actions on the game: placing, ticking, pipes and cables, items, menus.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import fr.zaldatra.paxels.api.PaxelApi;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

/**
 * Registers the script verbs that act on the world and the player. Each verb reads its words from
 * the args array, calls the server level, the player or a block's item, fluid or energy handler,
 * and prints its result to game.out. Handler verbs look up the handler on the named face through
 * capability. When there is none, they print that and return; otherwise they commit each change in
 * its own root transaction. The shift verb ticks once after the quick-move, and use ticks once
 * only when a screen opened.
 */
final class CoreVerbs {
    private CoreVerbs() {
    }

    static void register(Game game) {
        game.verb("place", CoreVerbs::place);
        game.verb("show", CoreVerbs::show);
        game.verb("tick", CoreVerbs::tick);
        game.verb("restart", (g, a) -> {
            g.restart();
            g.out.println("Saved and loaded the world again");
        });
        game.verb("insert", CoreVerbs::insert);
        game.verb("extract", CoreVerbs::extract);
        game.verb("fill", CoreVerbs::fill);
        game.verb("drain", CoreVerbs::drain);
        game.verb("energy", CoreVerbs::energy);
        game.verb("give", CoreVerbs::give);
        game.verb("tooltip", CoreVerbs::tooltip);
        game.verb("tab", CoreVerbs::tab);
        game.verb("paxels", (g, a) -> PaxelApi.getPaxels().forEach(p -> g.out.println(p + " " + new ItemStack(p).getHoverName().getString())));
        game.verb("use", CoreVerbs::use);
        game.verb("shift", CoreVerbs::shift);
        game.verb("close", (g, a) -> {
            g.player().closeContainer();
            g.client().player.containerMenu = null;
            g.client().setScreen(null);
            g.out.println("Closed the screen");
        });
    }

    /** place <block> <x> <y> <z> [facing] */
    private static void place(Game game, String[] args) {
        Block block = Game.block(args[0]);
        BlockPos pos = Game.pos(args, 1);
        game.place(block, pos, args.length > 4 ? Game.face(args[4]) : Direction.NORTH);
        game.out.println("Placed " + game.level().getBlockState(pos) + " at " + pos.toShortString());
    }

    /** show <x> <y> <z> */
    private static void show(Game game, String[] args) {
        BlockPos pos = Game.pos(args, 0);
        game.out.println(game.level().getBlockState(pos));
        BlockEntity blockEntity = game.level().getBlockEntity(pos);
        if (blockEntity != null) game.out.println(blockEntity.saveWithId());
    }

    /** tick [n] */
    private static void tick(Game game, String[] args) {
        int count = args.length > 0 ? Integer.parseInt(args[0]) : 1;
        ClientLevel client = game.client().level;
        client.takeParticles();
        game.tick(count);
        List<ClientLevel.Particle> particles = client.takeParticles();
        game.out.println("Ticked " + count + (particles.isEmpty() ? "" : ", " + particles.size() + " particles spawned, the last: "
                + particles.get(particles.size() - 1).options()));
    }

    private static <T> T capability(Game game, net.neoforged.neoforge.capabilities.BlockCapability<T, Direction> capability, String[] args, String kind) {
        T handler = game.level().getCapability(capability, Game.pos(args, 0), Game.face(args[3]));
        if (handler == null) game.out.println("No " + kind + " access on the " + args[3] + " face");
        return handler;
    }

    /** insert <x> <y> <z> <face> <item> [count] */
    private static void insert(Game game, String[] args) {
        ResourceHandler<ItemResource> handler = capability(game, Capabilities.Item.BLOCK, args, "item");
        if (handler == null) return;
        ItemResource resource = ItemResource.of(new ItemStack(Game.item(args[4])));
        int count = args.length > 5 ? Integer.parseInt(args[5]) : 1;
        try (Transaction tx = Transaction.openRoot()) {
            int inserted = handler.insert(resource, count, tx);
            tx.commit();
            game.out.println("Inserted " + inserted + " " + resource);
        }
    }

    /** extract <x> <y> <z> <face> [count] */
    private static void extract(Game game, String[] args) {
        ResourceHandler<ItemResource> handler = capability(game, Capabilities.Item.BLOCK, args, "item");
        if (handler == null) return;
        int count = args.length > 4 ? Integer.parseInt(args[4]) : 64;
        try (Transaction tx = Transaction.openRoot()) {
            List<String> taken = new ArrayList<>();
            for (int i = 0; i < handler.size() && count > 0; i++) {
                ItemResource resource = handler.getResource(i);
                if (resource.isEmpty()) continue;
                int extracted = handler.extract(i, resource, count, tx);
                if (extracted > 0) {
                    taken.add(extracted + " " + resource);
                    count -= extracted;
                }
            }
            tx.commit();
            game.out.println(taken.isEmpty() ? "Extracted nothing" : "Extracted " + String.join(", ", taken));
        }
    }

    /** fill <x> <y> <z> <face> <fluid> <amount> */
    private static void fill(Game game, String[] args) {
        ResourceHandler<FluidResource> handler = capability(game, Capabilities.Fluid.BLOCK, args, "fluid");
        if (handler == null) return;
        Fluid fluid = BuiltInRegistries.FLUID.getValue(Game.id(args[4]));
        if (fluid == null) throw new IllegalArgumentException("Unknown fluid " + args[4]);
        FluidResource resource = FluidResource.of(new FluidStack(fluid, 1));
        try (Transaction tx = Transaction.openRoot()) {
            int filled = handler.insert(resource, Integer.parseInt(args[5]), tx);
            tx.commit();
            game.out.println("Filled " + filled + " mB of " + fluid);
        }
    }

    /** drain <x> <y> <z> <face> [amount] */
    private static void drain(Game game, String[] args) {
        ResourceHandler<FluidResource> handler = capability(game, Capabilities.Fluid.BLOCK, args, "fluid");
        if (handler == null) return;
        int amount = args.length > 4 ? Integer.parseInt(args[4]) : Integer.MAX_VALUE;
        try (Transaction tx = Transaction.openRoot()) {
            List<String> taken = new ArrayList<>();
            for (int i = 0; i < handler.size() && amount > 0; i++) {
                FluidResource resource = handler.getResource(i);
                if (resource.isEmpty()) continue;
                int drained = handler.extract(i, resource, amount, tx);
                if (drained > 0) {
                    taken.add(drained + " mB of " + resource.getFluid());
                    amount -= drained;
                }
            }
            tx.commit();
            game.out.println(taken.isEmpty() ? "Drained nothing" : "Drained " + String.join(", ", taken));
        }
    }

    /** energy <x> <y> <z> <face> [amount]: a cable pushes FE in (or pulls with a negative amount); without an amount, reads the buffer. */
    private static void energy(Game game, String[] args) {
        EnergyHandler handler = capability(game, Capabilities.Energy.BLOCK, args, "energy");
        if (handler == null) return;
        if (args.length > 4) {
            int amount = Integer.parseInt(args[4]);
            try (Transaction tx = Transaction.openRoot()) {
                int moved = amount >= 0 ? handler.insert(amount, tx) : handler.extract(-amount, tx);
                tx.commit();
                game.out.println((amount >= 0 ? "Inserted " : "Extracted ") + moved + " FE");
            }
        }
        game.out.println("Energy: " + handler.getAmountAsLong() + " / " + handler.getCapacityAsLong() + " FE");
    }

    /** give <item> [count] */
    private static void give(Game game, String[] args) {
        Item item = Game.item(args[0]);
        int count = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        game.give(new ItemStack(item, count));
        game.out.println("Gave " + count + " [" + new ItemStack(item).getHoverName().getString() + "] to the player");
    }

    /** tooltip <item> [shift]: the lines the game shows under an item. */
    private static void tooltip(Game game, String[] args) {
        ItemStack stack = new ItemStack(Game.item(args[0]));
        boolean shift = args.length > 1 && args[1].equalsIgnoreCase("shift");
        game.client().getWindow().setKeyDown(InputConstants.KEY_LSHIFT, shift);
        List<Component> lines = new ArrayList<>();
        lines.add(stack.getHoverName());
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, lines::add, TooltipFlag.NORMAL);
        game.client().getWindow().setKeyDown(InputConstants.KEY_LSHIFT, false);
        Item item = stack.getItem();
        // These attribute lines are written by hand, and only for items with a tool material. The
        // game builds its "When in Main Hand" lines from the item's attribute modifiers and shows
        // no mining speed line. It also shows durability only in advanced tooltips, not under the
        // normal flag used here.
        if (item.getToolMaterial() != null) {
            lines.add(Component.literal("When in Main Hand:"));
            lines.add(Component.literal(String.format(" %s Attack Damage", fmt(item.getAttackDamage()))));
            lines.add(Component.literal(String.format(" %s Attack Speed", fmt(item.getAttackSpeed()))));
            lines.add(Component.literal(String.format("Mining Speed: %s", fmt(item.getToolMaterial().speed()))));
            lines.add(Component.literal("Durability: " + item.getMaxDamage() + " / " + item.getMaxDamage()));
        }
        lines.forEach(line -> game.out.println(line.getString()));
    }

    private static String fmt(float value) {
        return new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
    }

    /** tab: the mod's creative tabs and the items they list. */
    private static void tab(Game game, String[] args) {
        Map<String, CreativeModeTab> tabs = new TreeMap<>();
        BuiltInRegistries.CREATIVE_MODE_TAB.entrySet().forEach(e -> tabs.put(e.getKey().toString(), e.getValue()));
        tabs.forEach((id, tab) -> {
            List<ItemStack> items = tab.getDisplayItems();
            game.out.println(tab.getDisplayName().getString() + " (" + id + "): " + items.size() + " items, icon " + tab.getIconItem().getItem());
            for (ItemStack stack : items) game.out.println("  " + stack.getItem() + " " + stack.getHoverName().getString());
        });
    }

    /** use <x> <y> <z>: right-click with an empty hand; a machine opens its menu and screen. */
    private static void use(Game game, String[] args) {
        BlockPos pos = Game.pos(args, 0);
        BlockState state = game.level().getBlockState(pos);
        BlockHitResult hit = new BlockHitResult(pos.getCenter(), Direction.UP, pos);
        game.client().level.getBlockState(pos).useWithoutItem(game.client().level, game.client().player, hit);
        state.useWithoutItem(game.level(), game.player(), hit);
        if (game.client().screen == null) {
            game.out.println("Nothing opened");
        } else {
            game.tick(1);
            game.out.println("Opened " + game.client().screen.getTitle().getString() + " (" + game.client().screen.getClass().getSimpleName() + ")");
        }
    }

    /** shift <slot>: shift-click a slot of the open menu. */
    private static void shift(Game game, String[] args) {
        if (game.player().containerMenu == null) throw new IllegalStateException("No menu is open");
        int slot = Integer.parseInt(args[0]);
        game.player().containerMenu.quickMove(game.player(), slot);
        game.tick(1);
        game.out.println("Shift-clicked slot " + slot);
    }
}
