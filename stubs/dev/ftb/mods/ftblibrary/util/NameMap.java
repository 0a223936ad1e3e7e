// Stand-in for FTB Library's NameMap: the values an editor field offers, with its default and each value's name key.
package dev.ftb.mods.ftblibrary.util;

import java.util.List;
import java.util.function.Function;

/**
 * This stub only stores the values, default and name keys it is given and offers no way to read
 * them back, unlike FTB Library's NameMap, which can look a value up by its name.
 */
public final class NameMap<T> {
    private final T defaultValue;
    private final List<T> values;
    private final Function<T, String> nameKey;

    private NameMap(T defaultValue, List<T> values, Function<T, String> nameKey) {
        this.defaultValue = defaultValue;
        this.values = List.copyOf(values);
        this.nameKey = nameKey;
    }

    public static <T> Builder<T> of(T defaultValue, List<T> values) {
        return new Builder<>(defaultValue, values);
    }

    public static final class Builder<T> {
        private final T defaultValue;
        private final List<T> values;
        private Function<T, String> nameKey;

        private Builder(T defaultValue, List<T> values) {
            this.defaultValue = defaultValue;
            this.values = values;
        }

        public Builder<T> nameKey(Function<T, String> nameKey) {
            this.nameKey = nameKey;
            return this;
        }

        public NameMap<T> create() {
            return new NameMap<>(defaultValue, values, nameKey);
        }
    }
}
