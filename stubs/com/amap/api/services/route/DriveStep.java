package com.amap.api.services.route;

/**
 * Stand-in for AMap's route search: one leg by car, what to do and the road.
 */
public class DriveStep extends WalkStep {
    DriveStep(String instruction, String road, float distance, float duration) {
        super(instruction, road, distance, duration);
    }
}
