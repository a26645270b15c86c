package galbedex.lib

/**
 * The library's binding variable ids, as the data-binding compiler numbers them: 0 stands for
 * every field, then the variables in alphabetical order (allowed 1, item 2, viewModel 3).
 */
object BR {
    const val _all = 0
    const val viewModel = 3
}
