/*
 * Keeps the latest pollution level and efficiency in static fields, starting at 0 and 1, and
 * update always replaces both together.
 */
package fr.zaldatra.zymex.pollution;

public class ClientPollutionData {

    private static float level = 0.0F;
    private static float efficiency = 1.0F;

    public static void update(float level, float efficiency) {
        ClientPollutionData.level = level;
        ClientPollutionData.efficiency = efficiency;
    }

    public static float getLevel() {
        return level;
    }

    public static float getEfficiency() {
        return efficiency;
    }
}
