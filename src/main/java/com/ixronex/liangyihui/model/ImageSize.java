/*
 * Holds an image's width and height from keys w and h and derives a rounded height-to-width ratio
 * on demand.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class ImageSize implements Serializable{

  public int width;
  public int height;
  public double ratio; // cached height / width

  public ImageSize(Map kvs) {
    this.width = JsonReader.getInt(kvs, "w");
    this.height = JsonReader.getInt(kvs,"h");
  }

  /**
   * Computes the ratio once and caches it in ratio. A zero width or height gives 1; otherwise
   * height / width is rounded to two places, so 400 / 300 = 1.333 gives 1.33.
   */
  public double ratio() {
    if (ratio != 0) return ratio;
    if (width == 0 || height == 0) return this.ratio = 1;
    return this.ratio = Math.round((float) height / width * 100f) / 100.0;
  }
}
