/*
 * Runs the exchange-rate check again when this runnable executes.
 */
package app.kitty.ui

class InvokeCheckRunnable(private val check: ExchangeRateCheck) : Runnable {
    override fun run() {
        check.check()
    }
}
