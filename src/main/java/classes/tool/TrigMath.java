/*
 * Fixed-point helpers: sine and cosine of whole degrees scaled by 1024, read from a quarter-wave
 * table, plus random integers from one shared Random and a ratio guarded against bad divisors.
 */
package classes.tool;

import java.util.Random;

public final class TrigMath {
  public final static int cos(int i) {
    // A 90-degree shift, so cos(0) = sin(90) = 1024.
    return sin(i + 90);
  }
  private final static Random random = new Random();
  // sine of 0..90 degrees, scaled by 1024
  public static final int[] sineTable = new int[] { 0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333, 350, 367, 384, 400, 417, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602, 616, 630, 644, 658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 849, 859, 868, 878, 887, 896, 904, 912, 920, 928, 936, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024 };

  static {
    short[] tangentTable = new short[] {
        17, 35, 53, 71, 89, 107, 125, 143, 162, 180, 199, 217, 236, 255, 274, 293,
        313, 332, 352, 372, 393, 413, 434, 455, 477, 499, 521, 544, 567, 591, 615, 639,
        664, 690, 717, 743, 771, 800, 829, 859, 890, 922, 954, 988, 1024
    };
  }

  /**
   * A zero or negative divisor gives 0; otherwise the product is divided, e.g. scaleRatio(50, 200,
   * 64) gives 16.
   */
  public final static int scaleRatio(int i, int divisor, int multiplier) {
    if (divisor <= 0) {
      return 0;
    }
    return i * multiplier / divisor;
  }
  /**
   * Both ends are inclusive. If max is below min, randomBelow gets a non-positive bound and the
   * result is just min.
   */
  public final static int randomInRange(int min, int max) {
    return min + randomBelow(max - min + 1);
  }
  public final static int randomBelow(int i) {
    // A non-positive bound gives 0, so randomInRange with max below min returns min.
    if (i <= 0) {
      return 0;
    }
    return Math.abs(nextRandom()) % i;
  }
  public final static int nextRandom() {
    return random.nextInt();
  }

  public final static int sin(int i) {
    // Java's % keeps the sign, so -30 stays -30 and becomes 330, which falls to the last branch as
    // -sineTable[30] = -512.
    if ((i %= 360) < 0) {
      i = i + 360;
    }
    if (i <= 90) {
      return sineTable[i];
    }
    // The second quadrant mirrors the first: sin(150) = sineTable[30] = 512.
    if (i <= 180) {
      return sineTable[180 - i];
    }
    if (i <= 270) {
      return -sineTable[i - 180];
    }
    return -sineTable[360 - i];
  }
}
