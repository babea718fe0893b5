// Stand-in for Toothpick's Kotlin extension ktp (not served by any reachable registry): opens scopes
// through toothpick-runtime.
package toothpick.ktp

import toothpick.Scope
import toothpick.Toothpick

object KTP {
    fun openScope(name: Any): Scope = Toothpick.openScope(name)

    fun closeScope(name: Any) = Toothpick.closeScope(name)
}
