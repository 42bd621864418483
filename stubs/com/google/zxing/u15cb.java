// Stand-in for the result point of the app's own obfuscated zxing copy (zxing's ResultPoint under this name), which DetectionResult holds.
package com.google.zxing;

public class u15cb {
}
