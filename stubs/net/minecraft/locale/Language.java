// Stand-in for the game's Language: the English texts of assets/<namespace>/lang/en_us.json found on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Language {
    private static Language instance;

    private final Map<String, String> texts = new HashMap<>();

    private Language() {
        Set<String> namespaces = new TreeSet<>();
        for (Registry<?> registry : BuiltInRegistries.all()) {
            for (Identifier id : registry.keySet()) namespaces.add(id.getNamespace());
        }
        // Only namespaces holding a registry entry are searched, and one language is built once,
        // never reloaded as the game's is.
        for (String namespace : namespaces) load("assets/" + namespace + "/lang/en_us.json");
    }

    private void load(String path) {
        try {
            Enumeration<URL> files = Language.class.getClassLoader().getResources(path);
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : json.entrySet()) texts.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        } catch (IOException e) {
            // An unreadable file throws here; the game's default load logs the error and goes on.
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    /** The text for a key; a key with no text shows as itself, as in the game. */
    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return texts.containsKey(key);
    }
}
