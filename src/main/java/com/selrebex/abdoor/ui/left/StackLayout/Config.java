/*
 * Plain mutable holder of numeric spacing, scaling and stack-count settings.
 */
package com.selrebex.abdoor.ui.left.StackLayout;

public class Config {
    public int space = 60;
    public float scaleRatio;
    public float secondaryScale;
    public int maxStackCount = 3;
    public int initialStackCount = 0;
}
