package app.feature.config

import java.io.File

class AcceptingHandler(file: File, listener: g2.r.a.e) : g2.r.a.c(listener) {
    /**
     * Returns true for every priority and tag, with no exceptions.
     */
    override fun b(priority: Int, tag: String) = true
}
