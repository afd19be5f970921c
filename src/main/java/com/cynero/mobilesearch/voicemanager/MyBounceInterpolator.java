/*
 * Interpolator returning 1 − e^(−t/amplitude)·cos(frequency·t): 0 at t = 0, then swings around 1
 * with shrinking overshoots, giving a bounce.
 */
package com.cynero.mobilesearch.voicemanager;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
