/*
 * Image node holding an array of frames and showing one of them; choosing a frame index swaps the
 * displayed image and resizes the node to that frame.
 */
package classes.visible;

import javax.microedition.lcdui.Image;

public class AnimatedImageNode extends ImageNode {
  private Image[] frames;
  private int     frameIndex;
  private int     frameCount;

  public AnimatedImageNode(Image[] images) {
    // The first frame sets the initial image and size, so the array must not be empty.
    super(images[0]);
    setFrames(images);
  }

  public final Image getFrame(int i) {
    return getFrames()[i];
  }

  public final Image[] getFrames() {
    return frames;
  }

  public final int getFrameIndex() {
    return frameIndex;
  }

  public final int getFrameCount() {
    return frameCount;
  }

  public final void setFrames(Image[] images) {
    frames = images;
    frameCount = frames.length;
  }

  public void setFrameIndex(int i) {
    // An index outside 0..frameCount-1 throws from the array read.
    frameIndex = i;
    setImage(getFrame(getFrameIndex()));
  }
}
