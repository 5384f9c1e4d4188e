// Stand-in for Hilt's old androidx.hilt.lifecycle.ViewModelInject annotation (no served version holds it).
package androidx.hilt.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.CONSTRUCTOR)
public @interface ViewModelInject {
}
