package unnamed;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

// Empty interface carrying the default annotations.
@CheckReturnValue
@ParametersAreNonnullByDefault
interface ReturnCheckedMarker {
}
