package androidx.leanback.widget;

// Stand-in for the shrunk name of SearchOrbView.Colors.
public class z0_2 extends SearchOrbView.Colors {
    public z0_2(int color, int brightColor, int iconColor) { super(color, brightColor, iconColor); }
}
