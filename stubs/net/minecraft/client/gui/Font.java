// Stand-in for the game's Font: measures text (placeholder until the GUI painter is written).
package net.minecraft.client.gui;

public class Font {
}
