// Stand-in for the game's data pack loading: item tags from data/*/tags/item and recipes from data/*/recipe on the classpath.
package net.minecraft.server.packs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads data files straight from every data directory on the classpath, so there is no pack order:
 * when two roots hold the same id, the last one read wins. A tag's replace flag is never read,
 * whereas the game merges tag files across packs.
 */
public final class DataLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataLoader.class);

    private DataLoader() {
    }

    /** Every JSON file under data/<namespace>/<folder>/, by id (namespace:relative path without .json). */
    public static Map<Identifier, JsonElement> listJson(String folder) {
        Map<Identifier, JsonElement> found = new TreeMap<>();
        try {
            Enumeration<URL> roots = DataLoader.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                Path data = toPath(roots.nextElement());
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path namespace : namespaces.toList()) {
                        Path dir = namespace.resolve(folder);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                                String relative = dir.relativize(file).toString().replace('\\', '/');
                                Identifier id = Identifier.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""),
                                        relative.substring(0, relative.length() - ".json".length()));
                                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                                    found.put(id, JsonParser.parseReader(reader));
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read data/*/" + folder, e);
        }
        return found;
    }

    private static Path toPath(URL url) throws IOException, URISyntaxException {
        URI uri = url.toURI();
        if (!"jar".equals(uri.getScheme())) return Path.of(uri);
        FileSystem fs;
        try {
            fs = FileSystems.getFileSystem(uri);
        } catch (FileSystemNotFoundException e) {
            fs = FileSystems.newFileSystem(uri, Map.of());
        }
        return fs.getPath("data");
    }

    /** Binds the item tags: "values" lists item ids or #other tags. */
    public static void loadItemTags() {
        Map<Identifier, JsonElement> tags = listJson("tags/item");
        for (Identifier tag : tags.keySet()) BuiltInRegistries.ITEM.bindTag(tag, resolveTag(tag, tags, 0));
    }

    private static List<Item> resolveTag(Identifier tag, Map<Identifier, JsonElement> tags, int depth) {
        List<Item> items = new ArrayList<>();
        JsonElement json = tags.get(tag);
        // Tag references deeper than 16 levels, or to tags with no file, resolve to nothing here;
        // the game reports reference cycles and missing references as load errors.
        if (json == null || depth > 16) return items;
        for (JsonElement value : json.getAsJsonObject().getAsJsonArray("values")) {
            String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
            if (entry.startsWith("#")) {
                items.addAll(resolveTag(Identifier.parse(entry.substring(1)), tags, depth + 1));
            } else {
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(entry));
                // An unknown item id is dropped silently here, whereas in the game a missing
                // required entry stops the whole tag from loading.
                if (item != null) items.add(item);
            }
        }
        return items;
    }

    /** Decodes every recipe through its serializer's codec; a recipe that fails is logged and left out, as the game does. */
    public static int loadRecipes(RecipeManager manager) {
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        int rejected = 0;
        for (Map.Entry<Identifier, JsonElement> entry : listJson("recipe").entrySet()) {
            try {
                JsonObject json = entry.getValue().getAsJsonObject();
                Identifier type = Identifier.parse(json.get("type").getAsString());
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(type);
                if (serializer == null) throw new JsonParseException("Unknown recipe serializer " + type);
                Recipe<?> recipe = serializer.codec().decode(json);
                recipes.add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, entry.getKey()), recipe));
            } catch (RuntimeException e) {
                rejected++;
                LOGGER.error("Parsing error loading recipe {}: {}", entry.getKey(), e.getMessage());
            }
        }
        manager.replaceRecipes(recipes);
        LOGGER.info("Loaded {} recipes", recipes.size());
        return rejected;
    }
}
