package util

/** The draft list's name for [app.dispatch3.ActionDispatcher] (its search box submits through it). */
typealias ActionDispatcher = app.dispatch3.ActionDispatcher
