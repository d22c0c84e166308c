/*
 * Dispatches indicator drawing to one drawer per animation type, all built in the constructor
 * around a single shared paint and the same options object. A caller first stores the selected
 * position and the drawing coordinates with k, then calls the method for the current animation
 * with the canvas and the animation value. The color, fill, scale, scale-down and swap drawers
 * also receive the stored position; the drop, slide, worm and thin worm drawers receive only the
 * coordinates.
 */
package com.rd.c.c;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.rd.c.c.b.b;
import com.rd.c.c.b.c;
import com.rd.c.c.b.d_2;
import com.rd.c.c.b.e_2;
import com.rd.c.c.b.f_2;
import com.rd.c.c.b.g_2;
import com.rd.c.c.b.h_2;
import com.rd.c.c.b.i_2;
import com.rd.c.c.b.j;
import com.rd.c.c.b.k;

public class a {

    // One drawer per animation type, all sharing the same paint
    private b basicDrawer;
    private c colorDrawer;
    private g_2 scaleDrawer;
    private k wormDrawer;
    private h_2 slideDrawer;
    private e_2 fillDrawer;
    private j thinWormDrawer;
    private d_2 dropDrawer;
    private i_2 swapDrawer;
    private f_2 scaleDownDrawer;

    // Selected position and the x/y coordinates to draw at
    private int position;
    private int coordinateX;
    private int coordinateY;

    public a(@NonNull com.rd.draw.data.a options) {
        // Anti-aliased fill is the starting style. Because all ten drawers hold this same
        // instance, any setting one drawer changes on it carries over to the next draw call.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        basicDrawer = new b(paint, options);
        colorDrawer = new c(paint, options);
        scaleDrawer = new g_2(paint, options);
        wormDrawer = new k(paint, options);
        slideDrawer = new h_2(paint, options);
        fillDrawer = new e_2(paint, options);
        thinWormDrawer = new j(paint, options);
        dropDrawer = new d_2(paint, options);
        swapDrawer = new i_2(paint, options);
        scaleDownDrawer = new f_2(paint, options);
    }

    /**
     * Stores the state read by the draw methods below. Until this is first called all three values
     * are 0, so drawing targets position 0 at the origin.
     */
    public void k(int selectedPosition, int positionX, int positionY) {
        position = selectedPosition;
        coordinateX = positionX;
        coordinateY = positionY;
    }

    // Basic drawing without animation
    public void a(@NonNull Canvas canvas, boolean isInteractive) {
        if (colorDrawer != null) {
            basicDrawer.a(canvas, position, isInteractive, coordinateX, coordinateY);
        }
    }

    // Color animation
    public void b(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        if (colorDrawer != null) {
            colorDrawer.a(canvas, value, position, coordinateX, coordinateY);
        }
    }

    // Drop animation
    public void c(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        // Unlike the color and fill paths, no position is passed here; the drop drawer gets only
        // the animation value and the coordinates.
        if (dropDrawer != null) {
            dropDrawer.a(canvas, value, coordinateX, coordinateY);
        }
    }

    // Fill animation
    public void d(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        if (fillDrawer != null) {
            fillDrawer.a(canvas, value, position, coordinateX, coordinateY);
        }
    }

    // Scale animation
    public void e(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        // Passes the animation value through unchanged, together with the stored position and
        // coordinates.
        if (scaleDrawer != null) {
            scaleDrawer.a(canvas, value, position, coordinateX, coordinateY);
        }
    }

    // Scale-down animation
    public void f(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        if (scaleDownDrawer != null) {
            scaleDownDrawer.a(canvas, value, position, coordinateX, coordinateY);
        }
    }

    // Slide animation
    public void g(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        if (slideDrawer != null) {
            slideDrawer.a(canvas, value, coordinateX, coordinateY);
        }
    }

    // Swap animation
    public void h(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        if (swapDrawer != null) {
            swapDrawer.a(canvas, value, position, coordinateX, coordinateY);
        }
    }

    // Thin worm animation
    public void i(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        if (thinWormDrawer != null) {
            thinWormDrawer.a(canvas, value, coordinateX, coordinateY);
        }
    }

    // Worm animation
    public void j(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        // Like the drop, slide and thin worm paths, the worm drawer receives no position.
        if (wormDrawer != null) {
            wormDrawer.a(canvas, value, coordinateX, coordinateY);
        }
    }
}
