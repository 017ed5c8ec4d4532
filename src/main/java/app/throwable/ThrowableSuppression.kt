/*
 * Looks up Throwable's addSuppressed and getSuppressed by reflection once. Each stays null when
 * the runtime's Throwable lacks that method.
 */
package app.throwable

import java.lang.reflect.Method

object ThrowableSuppression {
  @JvmField
  val addSuppressed: Method? =
    Throwable::class.java.methods.firstOrNull {
      it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
    }

  @JvmField
  val getSuppressed: Method? =
    Throwable::class.java.methods.firstOrNull {
      it.name == "getSuppressed"
    }
}
