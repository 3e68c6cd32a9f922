package app.crm.dashboard

import g2.j.d.a.f.e

class WholeNumberFormatter : e() {
    override fun c(f: Float): String {
        // Rounds to zero decimals in the default locale, e.g. 12.6 becomes "13".
        return String.format("%.0f", f)
    }
}
