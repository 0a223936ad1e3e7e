// Stand-in for the codec library's MapCodec: reads and writes a value as fields of a Gson JsonObject.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface MapCodec<A> {
    /** Throws JsonParseException when the object's fields do not hold a valid value. */
    A decode(JsonObject obj);

    /** Adds the value's fields to obj. */
    void encode(A value, JsonObject obj);

    static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
        return new MapCodec<>() {
            @Override public A decode(JsonObject obj) { return decoder.apply(obj); }
            @Override public void encode(A value, JsonObject obj) { encoder.accept(value, obj); }
        };
    }

    /** The same fields as a codec of a whole JSON object. */
    default Codec<A> codec() {
        return Codec.of(value -> {
            JsonObject obj = new JsonObject();
            encode(value, obj);
            return obj;
        }, json -> {
            if (json == null || !json.isJsonObject()) throw new JsonParseException("Not a JSON object: " + json);
            return decode(json.getAsJsonObject());
        });
    }

    default <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of((value, obj) -> encode(from.apply(value), obj), obj -> {
            A a = decode(obj);
            // An IllegalArgumentException from to becomes a JsonParseException in this stub; the
            // library's xmap does not catch it.
            try {
                return to.apply(a);
            } catch (IllegalArgumentException e) {
                throw new JsonParseException(e.getMessage() != null ? e.getMessage() : "Invalid value: " + obj, e);
            }
        });
    }

    /** This field of a record, read from an O with getter. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
