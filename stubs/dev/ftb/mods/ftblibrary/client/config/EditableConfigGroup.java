// Stand-in for FTB Library's EditableConfigGroup: the fields a task offers the quest editor; this host has no editor screen, so nothing is kept.
package dev.ftb.mods.ftblibrary.client.config;

import dev.ftb.mods.ftblibrary.util.NameMap;
import java.util.function.Consumer;

public class EditableConfigGroup {
    public <T> void addEnum(String id, T value, Consumer<T> setter, NameMap<T> names) {
    }

    public void addLong(String id, long value, Consumer<Long> setter, long defaultValue, long min, long max) {
    }

    public void addDouble(String id, double value, Consumer<Double> setter, double defaultValue, double min, double max) {
    }
}
