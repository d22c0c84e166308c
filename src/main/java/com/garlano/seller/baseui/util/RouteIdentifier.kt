package com.garlano.seller.baseui.util

/**
 * Groups pages into flows; when a page opens, the router keeps only the pages of its flow.
 */
enum class RouteIdentifier {
    Default,
    Intro,
    LoginRegister
}
