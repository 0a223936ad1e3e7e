/*
 * A generic machine block that many machines share, each built with its own block entity factory,
 * block entity type supplier and optional tooltip key. Its state keeps a horizontal facing and a
 * lit flag. Using the block opens the block entity's menu on the server. The server ticks the
 * entity through `doTick`, and while lit the block spawns pollution particles. Any of the three
 * settings may be null, and each null switches off the behaviour that depends on it.
 */
package fr.zaldatra.zymex.machine;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.serialization.MapCodec;

import fr.zaldatra.zymex.client.PollutionParticles;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.NotNull;

/**
 * Bloc generique pour toutes les machines Zymex.
 * <p>
 * Chaque machine est une instance de cette classe avec son propre
 * {@link BlockEntityType.BlockEntitySupplier} et son propre {@link Supplier} de {@link BlockEntityType}.
 * </p>
 */
public class MachineBlock extends BaseEntityBlock {

    /**
     * The codec goes through the private constructor, so a block it builds has no block entity, no
     * ticker and no tooltip.
     */
    private static final MapCodec<MachineBlock> CODEC = simpleCodec(MachineBlock::new);

    /**
     * Only the four horizontal directions are allowed, so the block's front never faces up or
     * down.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * `animateTick` reads this flag; the default state and placement both set it to false.
     */
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    /**
     * When null, `newBlockEntity` returns null and the block has no entity.
     */
    private final BlockEntityType.BlockEntitySupplier<?> blockEntityFactory;

    /**
     * Checked on its own in `getTicker`; when null, nothing ticks even if a factory is set.
     */
    private final Supplier<? extends BlockEntityType<?>> blockEntityType;

    /** Cle de traduction du tooltip, ou null pour aucun tooltip */
    private final String tooltipKey;

    /**
     * Constructeur utilise par le codec.
     *
     * @param properties proprietes du bloc
     */
    private MachineBlock(BlockBehaviour.Properties properties) {
        // Passing null for all three gives a plain block with no entity, ticker or tooltip.
        this(properties, null, null, null);
    }

    /**
     * Constructeur principal.
     *
     * @param properties        proprietes du bloc
     * @param blockEntityFactory factory pour creer le BlockEntity, ou null si pas de BlockEntity
     * @param blockEntityType   supplier du type de BlockEntity, ou null si pas de BlockEntity
     * @param tooltipKey        cle de traduction du tooltip, ou null pour aucun tooltip
     */
    public MachineBlock(BlockBehaviour.Properties properties,
                        BlockEntityType.BlockEntitySupplier<?> blockEntityFactory,
                        Supplier<? extends BlockEntityType<?>> blockEntityType,
                        String tooltipKey) {
        super(properties);
        this.blockEntityFactory = blockEntityFactory;
        this.blockEntityType = blockEntityType;
        this.tooltipKey = tooltipKey;
        // North and unlit are only defaults; `getStateForPlacement` replaces the facing when a
        // player places the block.
        this.registerDefaultState(
                this.stateDefinition.any()
                        .setValue(FACING, Direction.NORTH)
                        .setValue(LIT, false)
        );
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, LIT);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front turns toward the player: one looking north gets horizontal direction NORTH, so
        // FACING becomes SOUTH.
        return this.defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(LIT, false);
    }

    @Override
    protected @NotNull MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        return blockEntityFactory != null ? blockEntityFactory.create(pos, state) : null;
    }

    @Override
    protected @NotNull InteractionResult useWithoutItem(@NotNull BlockState state, Level level, @NotNull BlockPos pos,
                                                        @NotNull Player player, @NotNull BlockHitResult hitResult) {
        // The client opens nothing; the server opens a menu only if the entity at the position
        // implements MenuProvider, and it sends the block position with the request.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof MenuProvider menuProvider) {
            player.openMenu(menuProvider, pos);
        }
        // SUCCESS is returned on both sides, even when no menu opens, so the click always counts
        // as handled.
        return InteractionResult.SUCCESS;
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, @NotNull BlockState state,
                                                                            @NotNull BlockEntityType<T> type) {
        // The client never gets a ticker, so `doTick` runs on the server only.
        if (level.isClientSide() || blockEntityType == null) {
            return null;
        }
        // The type is compared by identity with the supplied registered type. The cast assumes
        // every matching entity extends AbstractZymexBlockEntity, and a different class would
        // throw ClassCastException on the first tick.
        return type == blockEntityType.get()
                ? (lvl, pos, st, be) -> ((AbstractZymexBlockEntity) be).doTick()
                : null;
    }

    @Override
    protected @NotNull RenderShape getRenderShape(@NotNull BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public void animateTick(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull RandomSource random) {
        // Called on the client; an unlit machine gives no particles.
        if (state.getValue(LIT)) {
            PollutionParticles.spawnMachineParticles(level, pos, random);
        }
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack,
                                @NotNull Item.TooltipContext context,
                                @NotNull TooltipDisplay tooltipDisplay,
                                @NotNull Consumer<Component> tooltipAdder,
                                @NotNull TooltipFlag tooltipFlag) {
        if (tooltipKey != null) {
            // Reads the live state of the left Shift key each time the tooltip is built. With
            // Shift held, it shows the full text; without it, it shows the hint key.
            if (InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), InputConstants.KEY_LSHIFT)) {
                tooltipAdder.accept(Component.translatable(tooltipKey));
            } else {
                tooltipAdder.accept(Component.translatable("tooltip.zymex.shift"));
            }
        }
    }
}
