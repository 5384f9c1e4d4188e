// Stand-in for Hilt's old androidx.hilt.Assisted annotation (no served version holds it).
package androidx.hilt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
public @interface Assisted {
}
