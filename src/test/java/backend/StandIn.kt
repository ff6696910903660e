package backend

/** What the jobs' tests set on the in-process backend stand-in (its state is package-private). */
object StandIn {
    /** The server publishes a release: the newest version and the lowest one it still supports. */
    fun publish(latest: Int, lowest: Int) {
        Store.LATEST_VERSION = latest
        Store.LOWEST_VERSION = lowest
    }

}
