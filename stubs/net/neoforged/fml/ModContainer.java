// Stand-in for NeoForge's ModContainer: the loaded mod, handed to its entry points.
package net.neoforged.fml;

/**
 * Empty here, unlike the loader's container, which holds its mod's id and event bus.
 */
public class ModContainer {
}
