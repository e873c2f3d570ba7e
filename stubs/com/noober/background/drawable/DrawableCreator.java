package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Stand-in for BackgroundLibrary's DrawableCreator (com.noober.background), which Maven doesn't
 * serve: builds a rounded solid background, or one whose fill follows the view's selected state.
 */
public class DrawableCreator {

    public static class Builder {
        private float cornersRadius;
        private Integer solidColor;
        private Integer selectedColor;
        private Integer unselectedColor;

        public Builder setCornersRadius(float radius) {
            cornersRadius = radius;
            return this;
        }

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        /** The fill of the selected state and of the others. */
        public Builder setSelectedSolidColor(int selected, int unselected) {
            selectedColor = selected;
            unselectedColor = unselected;
            return this;
        }

        public Drawable build() {
            if (selectedColor == null) return shape(solidColor == null ? 0 : solidColor);
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[] {android.R.attr.state_selected}, shape(selectedColor));
            states.addState(new int[0], shape(unselectedColor));
            return states;
        }

        private GradientDrawable shape(int color) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(cornersRadius);
            shape.setColor(color);
            return shape;
        }
    }
}
