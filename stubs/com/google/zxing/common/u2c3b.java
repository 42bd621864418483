// Stand-in for the bit matrix of the app's own obfuscated zxing copy (zxing's BitMatrix under this name), which DetectionResult holds.
package com.google.zxing.common;

public final class u2c3b {
}
