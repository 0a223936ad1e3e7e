package fr.zaldatra.zymex.bio;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * Plain item that carries a tooltip translation key: the enzymes, raw and purified, and the
 * intermediate products that reuse it.
 */
public class RawEnzymeItem extends Item {

    /**
     * Translation key of the full description, shown only while left shift is held.
     */
    private final String tooltipKey;

    public RawEnzymeItem(Properties properties, String tooltipKey) {
        super(properties);
        this.tooltipKey = tooltipKey;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay tooltipDisplay,
                                Consumer<Component> tooltipAdder, TooltipFlag tooltipFlag) {
        // As on the machines and filters, the full text shows while shift is held, otherwise a
        // hint line; reading the key state only works on the client.
        if (InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), InputConstants.KEY_LSHIFT)) {
            tooltipAdder.accept(Component.translatable(tooltipKey));
        } else {
            tooltipAdder.accept(Component.translatable("tooltip.zymex.shift"));
        }
        // The parent's lines are added after the description or hint, so they always come last.
        super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, tooltipFlag);
    }
}
