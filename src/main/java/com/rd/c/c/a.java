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

/**
 * Passes drawing calls to the drawer for each animation type, using the position and coordinates
 * stored by k.
 */
public class a {

    // One drawer per animation type, all sharing the same paint
    private b a;
    private c b;
    private g_2 c;
    private k d;
    private h_2 e;
    private e_2 f;
    private j g;
    private d_2 h;
    private i_2 i;
    private f_2 j;

    // Selected position and the x/y coordinates to draw at
    private int k;
    private int l;
    private int m;

    public a(@NonNull com.rd.draw.data.a options) {
        // All ten drawers get this same Paint instance, so any change one drawer makes to it is
        // seen by the others.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        a = new b(paint, options);
        b = new c(paint, options);
        c = new g_2(paint, options);
        d = new k(paint, options);
        e = new h_2(paint, options);
        f = new e_2(paint, options);
        g = new j(paint, options);
        h = new d_2(paint, options);
        i = new i_2(paint, options);
        j = new f_2(paint, options);
    }

    /**
     * Call this before any draw method. Until it is called, the position and coordinates are 0.
     */
    public void k(int selectedPosition, int positionX, int positionY) {
        k = selectedPosition;
        l = positionX;
        m = positionY;
    }

    // Basic drawing without animation
    public void a(@NonNull Canvas canvas, boolean isInteractive) {
        if (b != null) {
            a.a(canvas, k, isInteractive, l, m);
        }
    }

    // Color animation
    public void b(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        if (b != null) {
            b.a(canvas, value, k, l, m);
        }
    }

    // Drop animation
    public void c(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        if (h != null) {
            // Drop, slide, thin worm and worm draw only at the x/y coordinates, without the
            // selected position.
            h.a(canvas, value, l, m);
        }
    }

    // Fill animation
    public void d(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        if (f != null) {
            f.a(canvas, value, k, l, m);
        }
    }

    // Scale animation
    public void e(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        if (c != null) {
            c.a(canvas, value, k, l, m);
        }
    }

    // Scale-down animation
    public void f(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        if (j != null) {
            j.a(canvas, value, k, l, m);
        }
    }

    // Slide animation
    public void g(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        if (e != null) {
            e.a(canvas, value, l, m);
        }
    }

    // Swap animation
    public void h(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        if (i != null) {
            i.a(canvas, value, k, l, m);
        }
    }

    // Thin worm animation
    public void i(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        if (g != null) {
            g.a(canvas, value, l, m);
        }
    }

    // Worm animation
    public void j(@NonNull Canvas canvas, @NonNull com.rd.b.c.a value) {
        if (d != null) {
            d.a(canvas, value, l, m);
        }
    }
}
