package app.history.claim.listener

import co.evnero.bossemployee.data.response.Claim

/**
 * Antarmuka untuk menangani interaksi pengguna pada item claim.
 */
interface ClaimActionListener {
    /**
     * Dipanggil ketika sebuah item claim diklik.
     * @param claim Objek claim yang diklik.
     */
    fun onItemClick(claim: Claim)
}
