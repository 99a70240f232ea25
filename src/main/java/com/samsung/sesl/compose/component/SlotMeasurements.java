/*
 * Immutable holder grouping an AnimationStateProvider with two SlotMeasurement values. Each is set
 * once in the constructor and read as first, second and third.
 */
package com.samsung.sesl.compose.component;

public final class SlotMeasurements {

    public final AnimationStateProvider first;
    public final SlotMeasurement second;
    public final SlotMeasurement third;

    public SlotMeasurements(AnimationStateProvider localAnimationState, SlotMeasurement prepareResultFloating, SlotMeasurement modifyLayoutContent) {
        this.first = localAnimationState;
        this.second = prepareResultFloating;
        this.third = modifyLayoutContent;
    }
}
