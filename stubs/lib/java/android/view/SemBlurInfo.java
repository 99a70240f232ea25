package android.view;

/**
 * Stands for the background-blur description of the maker's framework (hidden, not in
 * android-all). This phone draws no blur: the description is built and nothing reads it.
 */
public class SemBlurInfo {

    public static class Builder {
        public Builder(int mode) {
        }

        public Builder setBackgroundCornerRadius(int radius) {
            return this;
        }

        public Builder setBackgroundCornerRadius(float radius) {
            return this;
        }

        public Builder setBackgroundColor(int color) {
            return this;
        }

        public Builder setRadius(int radius) {
            return this;
        }

        public Builder setColorCurve(float saturation, float curve, float minX, float maxX, float minY, float maxY) {
            return this;
        }

        public SemBlurInfo build() {
            return new SemBlurInfo();
        }
    }
}
