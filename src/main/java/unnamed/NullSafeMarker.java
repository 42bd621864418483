package unnamed;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Parameters default to non-null and return values should be checked.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
interface NullSafeMarker {}
