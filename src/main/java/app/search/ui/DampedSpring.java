/*
 * Evaluates the closed-form displacement over time of a unit-mass spring started at
 * initialDisplacement with initialVelocity. The constructor works out the frequencies and
 * coefficients once, and valueAt reads only those final fields, so one instance can be sampled at
 * any time and in any order.
 */
package app.search.ui;

public final class DampedSpring {
    public final float initialDisplacement;
    public final float naturalFrequency;
    public final float dampingRate;
    public final float dampedFrequency;
    public final boolean underdamped;
    public final float sineCoefficient;
    public final float linearCoefficient;

    public DampedSpring(float stiffness, float dampingRatio, float initialDisplacement, float initialVelocity) {
        this.initialDisplacement = initialDisplacement;
        this.naturalFrequency = (float) Math.sqrt(stiffness);
        this.dampingRate = dampingRatio * this.naturalFrequency;
        this.dampedFrequency = (float) Math.sqrt(Math.max(0.0f, 1.0f - (dampingRatio * dampingRatio))) * this.naturalFrequency;
        // Requiring dampedFrequency above 0 stops the sine coefficient from dividing by zero;
        // Math.max has already clamped 1 - ratio² at 0, so ratios of 1 or more give 0, not NaN.
        boolean isUnderdamped = dampingRatio < 1.0f && this.dampedFrequency > 0.0f;
        this.underdamped = isUnderdamped;
        // Example: stiffness 100, ratio 0.6, displacement 1, velocity 0 gives natural 10, rate 6,
        // damped 8, and a sine coefficient of 6 / 8 = 0.75.
        this.sineCoefficient = isUnderdamped ? ((this.dampingRate * initialDisplacement) + initialVelocity) / this.dampedFrequency : 0.0f;
        this.linearCoefficient = (this.naturalFrequency * initialDisplacement) + initialVelocity;
    }

    /** Returns the displacement at the given time. */
    public final float valueAt(float time) {
        float result;
        if (this.underdamped) {
            float decay = (float) Math.exp((-this.dampingRate) * time);
            float cosineTerm = this.initialDisplacement * ((float) Math.cos(this.dampedFrequency * time));
            result = decay * (((float) Math.sin(this.dampedFrequency * time)) * this.sineCoefficient + cosineTerm);
        } else {
            // Every case that is not underdamped, including ratios above 1, uses e^(-ωt)(x0 + (ωx0
            // + v0)t); stiffness 0 gives x0 + v0·t with no decay.
            float decay = (float) Math.exp((-this.naturalFrequency) * time);
            result = decay * ((this.linearCoefficient * time) + this.initialDisplacement);
        }
        return result;
    }
}
