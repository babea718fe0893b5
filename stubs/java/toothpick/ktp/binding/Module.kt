// Stand-in for ktp's binding DSL (not served by any reachable registry): builds a toothpick-runtime
// Module from its bind(...) calls.
package toothpick.ktp.binding

import toothpick.config.Module

fun module(bindings: Module.() -> Unit): Module = Module().apply(bindings)
