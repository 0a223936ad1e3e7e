// Stand-in for the game's integrated client and server: loads the mod as NeoForge does, then runs player and server actions.
package net.minecraft.client.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import fr.zaldatra.paxels.api.RegisterPaxelsEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.DataLoader;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Keeps one shared instance per JVM. loadedModBus bootstraps vanilla registries, constructs each
 * mod class by reflection with the mod bus, posts the registration events in order and registers
 * the verb sets. start then sets the game folder, creates a server, loads item tags and recipes,
 * fires the command and server-starting events and joins a new player. Script lines reach verbs
 * through run, which strips # comments, sends lines starting with / to the command dispatcher and
 * prints a verb's exception message instead of throwing it. restart carries the state through a
 * JSON snapshot into a new level.
 */
public final class Game {
    /** One action: the words after the verb. */
    @FunctionalInterface
    public interface Verb {
        void run(Game game, String[] args) throws Exception;
    }

    public static final Vec3 PLAYER_POSITION = new Vec3(0.5, 64, 0.5);
    private static final String[] MOD_CLASSES = {"fr.zaldatra.zymex.Zymex", "fr.zaldatra.zymex.ZymexClient"};
    private static Game loaded;

    public PrintStream out;
    private final Map<String, Verb> verbs = new LinkedHashMap<>();
    private final IEventBus modBus = new EventBus();
    private MinecraftServer server;
    private ServerPlayer player;

    private Game(PrintStream out) {
        this.out = out;
    }

    /**
     * Loads the mod once per JVM, as NeoForge does: constructs its @Mod classes with the mod bus,
     * fires registration and the other mod-bus events, then starts a server in the given folder.
     */
    public static synchronized Game start(Path gameDir, PrintStream out) {
        loadedModBus(out);
        loaded.out = out;
        loaded.startServer(gameDir, out);
        return loaded;
    }

    /** Loads the mod once per JVM without starting a server, as the data run does; returns its mod bus. */
    public static synchronized IEventBus loadedModBus(PrintStream out) {
        if (loaded == null) {
            loaded = new Game(out);
            loaded.loadMod();
        }
        return loaded.modBus;
    }

    private void loadMod() {
        bootstrapVanilla();
        for (String name : MOD_CLASSES) construct(name);
        for (Registry<?> registry : BuiltInRegistries.all()) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        ClientEvents.fire(modBus);
        NeoForge.EVENT_BUS.post(new RegisterPaxelsEvent());
        registerVerbs();
    }

    private static void bootstrapVanilla() {
        List.of(Items.AIR, Blocks.AIR, Fluids.EMPTY, SmeltingRecipe.SERIALIZER, BlastingRecipe.SERIALIZER,
                ShapedRecipe.SERIALIZER, ShapelessRecipe.SERIALIZER);
    }

    private void construct(String className) {
        try {
            Class<?> modClass = Class.forName(className);
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod == null) throw new IllegalStateException(className + " is not a @Mod class");
            for (Constructor<?> constructor : modClass.getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                if (params.length == 1 && params[0] == IEventBus.class) {
                    constructor.newInstance(modBus);
                    return;
                }
                if (params.length == 2 && params[0] == IEventBus.class && params[1] == ModContainer.class) {
                    constructor.newInstance(modBus, new ModContainer());
                    return;
                }
            }
            throw new IllegalStateException("No mod constructor in " + className);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + className, e);
        }
    }

    private void startServer(Path gameDir, PrintStream out) {
        FMLPaths.setGameDir(gameDir);
        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        DataLoader.loadItemTags();
        int rejected = DataLoader.loadRecipes(server.getRecipeManager());
        if (rejected > 0) out.println(rejected + " recipes were rejected");
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands()));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        joinPlayer(new CompoundTag());
    }

    private void joinPlayer(CompoundTag saved) {
        ServerLevel level = server.overworld();
        player = new ServerPlayer(level, PLAYER_POSITION, new PermissionSet(PermissionLevel.GAMEMASTERS));
        player.loadAttachments(saved.json());
        level.players().clear();
        level.players().add(player);
        Minecraft.getInstance().joinLevel(PLAYER_POSITION);
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerLevel level() {
        return server.overworld();
    }

    public ServerPlayer player() {
        return player;
    }

    public Minecraft client() {
        return Minecraft.getInstance();
    }

    public void verb(String name, Verb verb) {
        verbs.put(name, verb);
    }

    private void registerVerbs() {
        CoreVerbs.register(this);
        ClientVerbs.register(this);
        QuestVerbs.register(this);
        JeiVerbs.register(this);
    }

    /** Runs one line: a verb and its words, or a /command; # starts a comment. */
    public void run(String line) {
        int hash = line.indexOf('#');
        String text = (hash >= 0 ? line.substring(0, hash) : line).trim();
        if (text.isEmpty()) return;
        if (text.startsWith("/")) {
            command(text.substring(1));
            return;
        }
        String[] words = text.split("\\s+");
        Verb verb = verbs.get(words[0].toLowerCase(Locale.ROOT));
        if (verb == null) {
            out.println("Unknown action: " + words[0]);
            return;
        }
        try {
            verb.run(this, Arrays.copyOfRange(words, 1, words.length));
        } catch (Exception e) {
            out.println("Error: " + e.getMessage());
        }
    }

    public void runScript(Reader input) throws IOException {
        BufferedReader reader = new BufferedReader(input);
        for (String line = reader.readLine(); line != null; line = reader.readLine()) run(line);
    }

    /** Runs a command as the player, who is an operator. */
    public void command(String command) {
        command(command, player.permissions());
    }

    public void command(String command, PermissionSet permissions) {
        CommandSourceStack source = new CommandSourceStack(level(), player.position(), permissions, m -> out.println(m.getString()));
        try {
            server.getCommands().execute(command, source);
        } catch (CommandSyntaxException e) {
            out.println(e.getMessage());
        }
    }

    /** Game ticks: the server (level, block entities, menus), then the client. */
    public void tick(int count) {
        // Server and client tick one after the other on the calling thread, whereas in the game
        // the integrated server runs on its own thread.
        for (int i = 0; i < count; i++) {
            server.tickServer();
            ClientEvents.tick(client());
        }
    }

    // ── Helpers for verbs ───────────────────────────────────────────────

    public static BlockPos pos(String[] args, int from) {
        return new BlockPos(Integer.parseInt(args[from]), Integer.parseInt(args[from + 1]), Integer.parseInt(args[from + 2]));
    }

    public static Direction face(String name) {
        Direction direction = Direction.byName(name.toLowerCase(Locale.ROOT));
        if (direction == null) throw new IllegalArgumentException("Unknown face " + name);
        return direction;
    }

    public static Identifier id(String name) {
        return name.contains(":") ? Identifier.parse(name) : Identifier.fromNamespaceAndPath("zymex", name);
    }

    public static Item item(String name) {
        Item item = BuiltInRegistries.ITEM.getValue(id(name));
        if (item == null) throw new IllegalArgumentException("Unknown item " + name);
        return item;
    }

    public static Block block(String name) {
        Block block = BuiltInRegistries.BLOCK.getValue(id(name));
        if (block == null) throw new IllegalArgumentException("Unknown block " + name);
        return block;
    }

    /** Places a block as the player would, facing the given way (the player looks the other way). */
    public void place(Block block, BlockPos pos, Direction facing) {
        BlockState state = block.getStateForPlacement(new BlockPlaceContext(facing.getOpposite()));
        level().setBlock(pos, state, Block.UPDATE_ALL);
    }

    public void give(ItemStack stack) {
        player.getInventory().add(stack);
    }

    // ── Saving: leaving the world and joining again ─────────────────────

    /** Saves every block, block entity, chunk attachment and the player, then loads them into fresh levels. */
    public void restart() {
        // save writes only positions that hold a block entity, so blocks without one do not reach
        // the fresh level, unlike a game save, which keeps every block of its chunks.
        JsonObject saved = save();
        ServerLevel fresh = new ServerLevel(server);
        fresh.setGameTime(level().getGameTime());
        server.setLevel(fresh);
        joinPlayer(new CompoundTag(saved.getAsJsonObject("player")));
        for (JsonElement element : saved.getAsJsonArray("blocks")) {
            JsonObject entry = element.getAsJsonObject();
            BlockPos pos = new BlockPos(entry.get("x").getAsInt(), entry.get("y").getAsInt(), entry.get("z").getAsInt());
            fresh.setBlock(pos, readState(entry.getAsJsonObject("state")), 0);
            BlockEntity blockEntity = fresh.getBlockEntity(pos);
            if (blockEntity != null && entry.has("block_entity")) blockEntity.loadWithComponents(new CompoundTag(entry.getAsJsonObject("block_entity")));
            fresh.sendBlockUpdated(pos, fresh.getBlockState(pos), fresh.getBlockState(pos), Block.UPDATE_CLIENTS);
        }
        for (JsonElement element : saved.getAsJsonArray("chunks")) {
            JsonObject entry = element.getAsJsonObject();
            fresh.getChunk(entry.get("x").getAsInt(), entry.get("z").getAsInt()).loadAttachments(entry.getAsJsonObject("attachments"));
        }
    }

    private JsonObject save() {
        ServerLevel level = level();
        JsonObject saved = new JsonObject();
        JsonArray blocks = new JsonArray();
        for (BlockPos pos : new ArrayList<>(level.blockEntities().keySet())) {
            JsonObject entry = new JsonObject();
            entry.addProperty("x", pos.getX());
            entry.addProperty("y", pos.getY());
            entry.addProperty("z", pos.getZ());
            entry.add("state", writeState(level.getBlockState(pos)));
            entry.add("block_entity", level.getBlockEntity(pos).saveWithId().json());
            blocks.add(entry);
        }
        saved.add("blocks", blocks);
        JsonArray chunks = new JsonArray();
        for (LevelChunk chunk : level.chunks()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("x", chunk.x());
            entry.addProperty("z", chunk.z());
            entry.add("attachments", chunk.saveAttachments());
            chunks.add(entry);
        }
        saved.add("chunks", chunks);
        saved.add("player", player.saveAttachments());
        return saved;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static JsonObject writeState(BlockState state) {
        JsonObject json = new JsonObject();
        json.addProperty("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        JsonObject properties = new JsonObject();
        for (Property<?> property : state.getProperties()) properties.addProperty(property.getName(), ((Property) property).getName(state.getValue((Property) property)));
        json.add("Properties", properties);
        return json;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState readState(JsonObject json) {
        BlockState state = BuiltInRegistries.BLOCK.getValue(Identifier.parse(json.get("Name").getAsString())).defaultBlockState();
        JsonObject properties = json.getAsJsonObject("Properties");
        for (Property<?> property : state.getProperties()) {
            String value = properties.get(property.getName()).getAsString();
            for (Object possible : property.getPossibleValues()) {
                if (((Property) property).getName((Comparable) possible).equals(value)) state = state.setValue((Property) property, (Comparable) possible);
            }
        }
        return state;
    }
}
