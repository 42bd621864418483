// Stand-in for Universal Image Loader's image target under the obfuscated name that the app names (ImageLoadingInfo
// keeps the one a load is for): the served ImageAware.
package com.nostra13.universalimageloader.core.assist;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public interface u1840 extends ImageAware {
}
