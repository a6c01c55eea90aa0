/*
 * Keeps a weighted geometric mean of positive values by blending their logarithms. commit reverts
 * the most recent addValue, restoring the previous average and count, so that a revised value can
 * replace it.
 */
package com.baidu.ultranet.a;

public final class MovingAverage {
  public double average = -1d;
  public final double alpha = 0.05d;
  public final int window = (int) Math.ceil(1d / alpha);
  public int count;

  public double lastValue = -1d;
  private boolean undoable;

  public final void commit() {
    if (count > 0 && undoable) {
      --count;
      average = lastValue;
      lastValue = -1d;
      undoable = false;
    }
  }

  public final void addValue(final double value) {
    lastValue = average;
    undoable = true;
    final double alpha = this.alpha;
    final double inv1ma = 1d - alpha;
    if (count > window) {
      average = Math.exp(inv1ma * Math.log(average) + alpha * Math.log(value));
    } else if (count > 0) {
      // While warming up, the old average weighs (1 − alpha)·count/(count+1); for example, count 1
      // gives 0.475, so early values blend nearly evenly.
      final double a = (inv1ma * count) / (count + 1d);
      final double b = 1d - a;
      average = Math.exp(a * Math.log(average) + b * Math.log(value));
    } else {
      average = value;
    }
    ++count;
  }

  public final double getAverage() {
    return average;
  }
}
