/*
 * Defines a sealed set of navigation graph routes, holding only Main.
 */
package com.rennerel.transcribe.navigation.route

sealed class Graph (val route: String) {
    object Main: Graph("main_graph")
}
