package com.rd.c.b;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Orientation;
import com.rd.draw.data.RtlMode;
import com.rd.pageindicatorview.R;

/**
 * Copies the PageIndicatorView XML attributes into the options object given to the constructor,
 * clamping out-of-range values on the way.
 */
public class a {

    private com.rd.draw.data.a indicator;

    public a(@NonNull com.rd.draw.data.a options) {
        this.indicator = options;
    }

    // Reads all indicator attributes from the attribute set into the options
    public void c(@NonNull Context context, @Nullable AttributeSet attrsArray) {
        TypedArray typedArray =
                context.obtainStyledAttributes(attrsArray, R.styleable.PageIndicatorView, 0, 0);

        // Order matters: initAnimationAttribute runs before initSizeAttribute because the latter
        // checks indicator.b() against FILL after the former has called indicator.B with the parsed
        // animation type.
        initCountAttribute(typedArray);
        initColorAttribute(typedArray);
        initAnimationAttribute(typedArray);
        initSizeAttribute(typedArray);

        // Every read happens above this line, since the TypedArray must not be used after it is
        // recycled.
        typedArray.recycle();
    }

    // Reads the view pager, visibility, count and selection attributes
    private void initCountAttribute(@NonNull TypedArray typedArray) {
        int viewPagerId = typedArray.getResourceId(R.styleable.PageIndicatorView_piv_viewPager, -1);
        boolean autoVisibility = typedArray.getBoolean(R.styleable.PageIndicatorView_piv_autoVisibility, true);

        //Count
        final boolean dynamicCount = typedArray.getBoolean(R.styleable.PageIndicatorView_piv_dynamicCount, false);
        // A count of -1 is treated as unset and becomes 3, so an explicit -1 in XML also gives 3.
        int count = typedArray.getInt(R.styleable.PageIndicatorView_piv_count, -1);
        if (count == -1) {
            count = 3;
        }

        //Selection
        int selected = typedArray.getInt(R.styleable.PageIndicatorView_piv_select, 0);
        // The selection is kept within 0 and count - 1; with count 3 and select 5 it becomes 2.
        // When count is 0 or below, only the lower bound applies.
        if (selected < 0) {
            selected = 0;

        } else if (count > 0 && selected > count - 1) {
            selected = count - 1;
        }

        indicator.Z(viewPagerId);
        indicator.C(autoVisibility);
        indicator.E(dynamicCount);
        indicator.D(count);
        // The same clamped selection is passed to all three of these calls.
        indicator.V(selected);
        indicator.W(selected);
        indicator.K(selected);
    }

    // Reads the selected and unselected colors
    private void initColorAttribute(@NonNull TypedArray typedArray) {
        // The default unselected color is white with alpha 0x33, about 20% opacity. The selected
        // default is opaque white.
        int unselectedColor = typedArray.getColor(R.styleable.PageIndicatorView_piv_unselectedColor,
                Color.parseColor("#33ffffff"));

        int selectedColor = typedArray.getColor(R.styleable.PageIndicatorView_piv_selectedColor,
                Color.parseColor("#ffffff"));

        indicator.Y(unselectedColor);
        indicator.U(selectedColor);
    }

    // Reads orientation, radius, padding, scale factor and stroke width
    private void initSizeAttribute(@NonNull TypedArray typedArray) {
        //Orientation
        int orientationId = typedArray.getInt(R.styleable.PageIndicatorView_piv_orientation, Orientation.HORIZONTAL.ordinal());
        // Any value other than 0 gives VERTICAL.
        Orientation orientation = (orientationId == 0) ? Orientation.HORIZONTAL : Orientation.VERTICAL;

        //Radius
        int radius = (int) typedArray.getDimension(R.styleable.PageIndicatorView_piv_radius, com.rd.d.b.a(6));
        if (radius < 0) {
            radius = 0;
        }

        //Padding
        int padding = (int) typedArray.getDimension(R.styleable.PageIndicatorView_piv_padding, com.rd.d.b.a(8));
        if (padding < 0) {
            padding = 0;
        }

        //Scale factor
        float scaleFactor = typedArray.getFloat(R.styleable.PageIndicatorView_piv_scaleFactor, 0.7f);
        // The scale factor is kept between 0.3 and 1.0; 1.5 becomes 1.0 and 0.1 becomes 0.3.
        if (scaleFactor < 0.3f) {
            scaleFactor = 0.3f;
        } else if (scaleFactor > 1.0f) {
            scaleFactor = 1.0f;
        }

        //Stroke width
        int stroke = (int) typedArray.getDimension(R.styleable.PageIndicatorView_piv_strokeWidth, com.rd.d.b.a(1));
        // The stroke is capped at the radius, so radius 6 with stroke 10 gives 6.
        if (stroke > radius) {
            stroke = radius;
        }

        indicator.R(radius);
        indicator.L(orientation);
        indicator.M(padding);
        indicator.T(scaleFactor);

        // The stroke is only used by the fill animation
        if (indicator.b() == AnimationType.FILL) {
            indicator.X(stroke);
        } else {
            indicator.X(0);
        }
    }

    // Reads the animation, RTL and idle attributes
    private void initAnimationAttribute(@NonNull TypedArray typedArray) {
        boolean interactiveAnimation = typedArray.getBoolean(R.styleable.PageIndicatorView_piv_interactiveAnimation, false);

        long duration = typedArray.getInt(R.styleable.PageIndicatorView_piv_animationDuration, 350);
        // A negative duration becomes 0.
        duration = (duration < 0) ? 0 : duration;

        // The default is passed as an ordinal and then mapped through getAnimationType, so it relies
        // on the enum order matching the case numbers.
        AnimationType animationType = getAnimationType(
                typedArray.getInt(R.styleable.PageIndicatorView_piv_animationType, AnimationType.NONE.ordinal()));

        // The default Off ordinal is also mapped through getRtlMode, which uses its own numbering: 0
        // is On, 1 is Off and 2 is Auto.
        RtlMode rtlMode = getRtlMode(
                typedArray.getInt(R.styleable.PageIndicatorView_piv_rtl_mode, RtlMode.Off.ordinal()));

        boolean fadeOnIdle = typedArray.getBoolean(R.styleable.PageIndicatorView_piv_fadeOnIdle, false);
        long idleDuration = typedArray.getInt(R.styleable.PageIndicatorView_piv_idleDuration, 3000);

        indicator.A(duration);
        indicator.J(interactiveAnimation);
        indicator.B(animationType);
        indicator.S(rtlMode);
        indicator.F(fadeOnIdle);
        indicator.I(idleDuration);
    }

    // Maps an attribute value to an animation type
    private AnimationType getAnimationType(int typeId) {
        switch (typeId) {
            case 0:
                return AnimationType.NONE;
            case 1:
                return AnimationType.COLOR;
            case 2:
                return AnimationType.SCALE;
            case 3:
                return AnimationType.WORM;
            case 4:
                return AnimationType.SLIDE;
            case 5:
                return AnimationType.FILL;
            case 6:
                return AnimationType.THIN_WORM;
            case 7:
                return AnimationType.DROP;
            case 8:
                return AnimationType.SWAP;
            case 9:
                return AnimationType.SCALE_DOWN;
            // Any unknown value falls back to NONE.
            default:
                return AnimationType.NONE;
        }
    }

    // Maps an attribute value to an RTL mode
    private RtlMode getRtlMode(int typeId) {
        switch (typeId) {
            case 0:
                return RtlMode.On;

            case 1:
                return RtlMode.Off;

            case 2:
                return RtlMode.Auto;

            // Any unknown value falls back to Auto.
            default:
                return RtlMode.Auto;
        }
    }
}
