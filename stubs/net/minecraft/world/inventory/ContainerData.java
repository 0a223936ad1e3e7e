// Stand-in for the game's ContainerData: numbered int values a menu sends to the client.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
