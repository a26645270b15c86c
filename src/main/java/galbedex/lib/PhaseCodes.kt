package galbedex.lib

/**
 * The library's binding variable ids, as the data-binding compiler numbers them (BR): 0 stands for
 * every field, then the variables in alphabetical order (allowed 1, item 2, viewModel 3).
 */
object PhaseCodes {
    const val PHASE_NONE = 0
    const val PHASE_THIRD = 3
}
