package com.baidu.topsaler.customui.bubblelayout;

/**
 * Lets a BubbleDialog pick the side of its anchor with more room: above or below, left or right.
 */
public enum Auto {
    UP_AND_DOWN, LEFT_AND_RIGHT
}
