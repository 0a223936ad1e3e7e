// Stand-in for the codec library's Codec: reads a value from a Gson JsonElement and writes it back.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * The library's Codec works through DynamicOps and reports failures in a DataResult; this stub
 * reads and writes Gson elements directly and throws instead.
 */
public interface Codec<A> {
    /** Throws JsonParseException when the JSON does not hold a valid value. */
    A decode(JsonElement json);

    JsonElement encode(A value);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override public A decode(JsonElement json) { return decoder.apply(json); }
            @Override public JsonElement encode(A value) { return encoder.apply(Objects.requireNonNull(value, "Cannot encode null")); }
        };
    }

    Codec<String> STRING = of(JsonPrimitive::new, json -> {
        if (json == null || !json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) {
            throw new JsonParseException("Not a string: " + json);
        }
        return json.getAsString();
    });
    Codec<Boolean> BOOL = of(JsonPrimitive::new, json -> {
        if (json == null || !json.isJsonPrimitive() || !json.getAsJsonPrimitive().isBoolean()) {
            throw new JsonParseException("Not a boolean: " + json);
        }
        return json.getAsBoolean();
    });
    Codec<Integer> INT = of(JsonPrimitive::new, json -> {
        try {
            // The exact conversions reject a fraction such as 1.5 with a parse error, in INT and
            // LONG alike; the library's number codecs take Number.intValue or longValue and would
            // give 1.
            return number(json).intValueExact();
        } catch (ArithmeticException e) {
            throw new JsonParseException("Not an int: " + json);
        }
    });
    Codec<Long> LONG = of(JsonPrimitive::new, json -> {
        try {
            return number(json).longValueExact();
        } catch (ArithmeticException e) {
            throw new JsonParseException("Not a long: " + json);
        }
    });
    Codec<Float> FLOAT = of(JsonPrimitive::new, json -> number(json).floatValue());

    private static BigDecimal number(JsonElement json) {
        if (json == null || !json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) {
            throw new JsonParseException("Not a number: " + json);
        }
        try {
            return new BigDecimal(json.getAsString());
        } catch (NumberFormatException e) {
            throw new JsonParseException("Not a number: " + json);
        }
    }

    /** A JSON object whose keys are read with keyCodec (which must write strings) and values with valueCodec. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            JsonObject obj = new JsonObject();
            map.forEach((k, v) -> {
                JsonElement key = keyCodec.encode(k);
                if (!key.isJsonPrimitive() || !key.getAsJsonPrimitive().isString()) {
                    throw new IllegalStateException("Map key does not encode to a string: " + key);
                }
                obj.add(key.getAsString(), valueCodec.encode(v));
            });
            return obj;
        }, json -> {
            if (json == null || !json.isJsonObject()) throw new JsonParseException("Not a JSON object: " + json);
            Map<K, V> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                try {
                    map.put(keyCodec.decode(new JsonPrimitive(e.getKey())), valueCodec.decode(e.getValue()));
                } catch (JsonParseException ex) {
                    throw new JsonParseException("\"" + e.getKey() + "\": " + ex.getMessage(), ex);
                }
            }
            return Collections.unmodifiableMap(map);
        });
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            list.forEach(v -> array.add(encode(v)));
            return array;
        }, json -> {
            if (json == null || !json.isJsonArray()) throw new JsonParseException("Not a JSON array: " + json);
            JsonArray array = json.getAsJsonArray();
            List<A> list = new ArrayList<>(array.size());
            for (int i = 0; i < array.size(); i++) {
                try {
                    list.add(decode(array.get(i)));
                } catch (JsonParseException ex) {
                    throw new JsonParseException("[" + i + "]: " + ex.getMessage(), ex);
                }
            }
            return Collections.unmodifiableList(list);
        });
    }

    /** Converts after decoding and before encoding; an IllegalArgumentException from `to` becomes a decode error. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), json -> {
            A a = decode(json);
            try {
                // The library's xmap does not catch here, so an exception from to escapes the
                // decode as it is.
                return to.apply(a);
            } catch (IllegalArgumentException e) {
                throw new JsonParseException(e.getMessage() != null ? e.getMessage() : "Invalid value: " + json, e);
            }
        });
    }

    /** check returns null for an accepted value, or the error message; rejected values fail decode and encode. */
    default Codec<A> validate(Function<? super A, String> check) {
        // The library's validate takes a function returning a DataResult rather than an error
        // string.
        return of(value -> {
            String error = check.apply(value);
            if (error != null) throw new IllegalStateException(error);
            return encode(value);
        }, json -> {
            A value = decode(json);
            String error = check.apply(value);
            if (error != null) throw new JsonParseException(error);
            return value;
        });
    }

    /** A required field of a JSON object. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((value, obj) -> obj.add(name, encode(value)), obj -> {
            JsonElement json = obj.get(name);
            if (json == null || json.isJsonNull()) throw new JsonParseException("Missing field \"" + name + "\" in " + obj);
            return decodeField(name, json);
        });
    }

    /** A field that may be absent: decodes to the default, and is left out when encoding the default. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of((value, obj) -> {
            if (!Objects.equals(value, defaultValue)) obj.add(name, encode(value));
        }, obj -> {
            JsonElement json = obj.get(name);
            return json == null || json.isJsonNull() ? defaultValue : decodeField(name, json);
        });
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of((value, obj) -> value.ifPresent(v -> obj.add(name, encode(v))), obj -> {
            JsonElement json = obj.get(name);
            return json == null || json.isJsonNull() ? Optional.empty() : Optional.of(decodeField(name, json));
        });
    }

    private A decodeField(String name, JsonElement json) {
        try {
            return decode(json);
        } catch (JsonParseException e) {
            throw new JsonParseException("Field \"" + name + "\": " + e.getMessage(), e);
        }
    }
}
