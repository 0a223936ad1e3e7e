// Stand-in for the game's BlockModelGenerators: makes block state definitions, block models and block item models.
package net.minecraft.client.data.models;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.data.models.blockstates.PropertyDispatch;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class BlockModelGenerators {
    /** A model whose front is north, turned to face the block's horizontal facing. */
    public static final PropertyDispatch<Direction> ROTATION_HORIZONTAL_FACING = new PropertyDispatch<>(BlockStateProperties.HORIZONTAL_FACING,
            Map.of(Direction.NORTH, 0, Direction.EAST, 90, Direction.SOUTH, 180, Direction.WEST, 270));

    public final Consumer<MultiVariantGenerator> blockStateOutput;
    public final BiConsumer<Identifier, JsonObject> modelOutput;
    private final BiConsumer<Item, JsonObject> itemModelOutput;

    public BlockModelGenerators(Consumer<MultiVariantGenerator> blockStateOutput, BiConsumer<Item, JsonObject> itemModelOutput,
                                BiConsumer<Identifier, JsonObject> modelOutput) {
        this.blockStateOutput = blockStateOutput;
        this.itemModelOutput = itemModelOutput;
        this.modelOutput = modelOutput;
    }

    public static MultiVariant plainVariant(Identifier model) {
        return new MultiVariant(model);
    }

    /** The cube_all model block/<path> with texture block/<path>, its one-variant block state, and the block item drawn with it. */
    public void createTrivialCube(Block block) {
        Identifier model = ModelTemplates.CUBE_ALL.create(BuiltInRegistries.BLOCK.getKey(block).withPrefix("block/"), TextureMapping.cube(block), modelOutput);
        blockStateOutput.accept(MultiVariantGenerator.dispatch(block, plainVariant(model)));
        registerSimpleItemModel(block, model);
    }

    /** The block's item is drawn with the given model. */
    public void registerSimpleItemModel(Block block, Identifier model) {
        itemModelOutput.accept(block.asItem(), ItemModelUtils.plainModel(model));
    }
}
