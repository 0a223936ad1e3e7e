// Stand-in for JEI's runtime: finds the @JeiPlugin classes, runs their registrations in JEI's order once the server's recipes are loaded, and keeps what they register.
package mezz.jei.library;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class JeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IGuiHandlerRegistration {
    /** How the annotation is named inside a class file that carries it. */
    private static final byte[] PLUGIN_DESCRIPTOR = ("L" + JeiPlugin.class.getName().replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8);
    private static JeiRuntime current;

    public record ClickArea(Class<?> screenClass, int x, int y, int width, int height) {
    }

    private final MinecraftServer server;
    private final GuiHelper guiHelper = new GuiHelper();
    // Everything is kept by recipe type id, as plugins may register to types of categories they do not own.
    private final Map<Identifier, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<Identifier, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<Identifier, List<Item>> catalysts = new LinkedHashMap<>();
    private final Map<Identifier, List<ClickArea>> clickAreas = new LinkedHashMap<>();

    private JeiRuntime(MinecraftServer server) {
        this.server = server;
    }

    /**
     * The runtime of the running game. It starts when first asked for after the server has loaded its
     * recipes, and starts again for a new server, as JEI reloads on joining a world.
     */
    public static JeiRuntime get() throws IOException {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (current == null || current.server != server) {
            JeiRuntime runtime = new JeiRuntime(server);
            List<IModPlugin> plugins = findPlugins();
            // Each step runs for every plugin before the next step starts.
            for (IModPlugin plugin : plugins) plugin.registerCategories(runtime);
            for (IModPlugin plugin : plugins) plugin.registerRecipes(runtime);
            for (IModPlugin plugin : plugins) plugin.registerRecipeCatalysts(runtime);
            for (IModPlugin plugin : plugins) plugin.registerGuiHandlers(runtime);
            current = runtime;
        }
        return current;
    }

    /** Constructs every class on the classpath that carries @JeiPlugin, as the loader's class scan finds them. */
    private static List<IModPlugin> findPlugins() throws IOException {
        ClassLoader loader = JeiRuntime.class.getClassLoader();
        Set<Class<?>> found = new LinkedHashSet<>();
        Enumeration<URL> roots = loader.getResources("");
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            // Only directory roots are walked, so a @JeiPlugin class inside a jar is never found.
            // JEI takes its plugins from the mod loader's annotation scan.
            if (!url.getProtocol().equals("file")) continue;
            Path root;
            try {
                root = Path.of(url.toURI());
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    // Only classes whose bytes name the annotation are loaded to look at it.
                    if (!contains(Files.readAllBytes(file), PLUGIN_DESCRIPTOR)) continue;
                    String relative = root.relativize(file).toString();
                    String name = relative.substring(0, relative.length() - ".class".length()).replace(File.separatorChar, '.');
                    try {
                        Class<?> type = Class.forName(name, false, loader);
                        if (type.isAnnotationPresent(JeiPlugin.class)) found.add(type);
                    } catch (ClassNotFoundException e) {
                        throw new IOException(e);
                    }
                }
            }
        }
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> type : found) {
            try {
                plugins.add((IModPlugin) type.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct JEI plugin " + type.getName(), e);
            }
        }
        return plugins;
    }

    private static boolean contains(byte[] bytes, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= bytes.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (bytes[i + j] != part[j]) continue outer;
            }
            return true;
        }
        return false;
    }

    // ── Registrations ───────────────────────────────────────────────────

    @Override
    public IJeiHelpers getJeiHelpers() {
        return guiHelper;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        // A second category with the same type id replaces the first here. JEI rejects duplicate
        // category ids.
        for (IRecipeCategory<?> category : added) categories.put(category.getRecipeType().getUid(), category);
    }

    @Override
    public <T> void addRecipes(IRecipeType<T> recipeType, List<T> added) {
        recipes.computeIfAbsent(recipeType.getUid(), uid -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addCraftingStation(IRecipeType<?> recipeType, ItemLike station) {
        catalysts.computeIfAbsent(recipeType.getUid(), uid -> new ArrayList<>()).add(station.asItem());
    }

    @Override
    public <T extends AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> screenClass, int x, int y, int width, int height,
                                                                        IRecipeType<?>... recipeTypes) {
        for (IRecipeType<?> type : recipeTypes) {
            clickAreas.computeIfAbsent(type.getUid(), uid -> new ArrayList<>()).add(new ClickArea(screenClass, x, y, width, height));
        }
    }

    // ── What was registered ─────────────────────────────────────────────

    public Map<Identifier, IRecipeCategory<?>> categories() {
        return categories;
    }

    /** Every recipe type that has a category, recipes, catalysts or click areas, categories first. */
    public Set<Identifier> recipeTypes() {
        Set<Identifier> types = new LinkedHashSet<>(categories.keySet());
        Stream.of(recipes, catalysts, clickAreas).forEach(map -> types.addAll(map.keySet()));
        return types;
    }

    public List<Object> recipes(Identifier type) {
        return recipes.getOrDefault(type, List.of());
    }

    public List<Item> catalysts(Identifier type) {
        return catalysts.getOrDefault(type, List.of());
    }

    public List<ClickArea> clickAreas(Identifier type) {
        return clickAreas.getOrDefault(type, List.of());
    }

    /** Lays out a recipe of a category through its setRecipe. */
    @SuppressWarnings("unchecked")
    public <T> RecipeLayout<T> layout(IRecipeCategory<T> category, Object recipe) {
        return new RecipeLayout<>(category, (T) recipe);
    }
}
