package app.feature.config

class DenyingHandler : g2.r.a.a() {
    /**
     * Returns false for every priority and tag, with no exceptions.
     */
    override fun b(priority: Int, tag: String) = false
}
