package com.amap.api.services.route;

/**
 * Stand-in for AMap's route search: one leg on foot, what to do and the road.
 */
public class WalkStep extends Path {
    private final String instruction;
    private final String road;

    WalkStep(String instruction, String road, float distance, float duration) {
        super(distance, duration);
        this.instruction = instruction;
        this.road = road;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getRoad() {
        return road;
    }
}
