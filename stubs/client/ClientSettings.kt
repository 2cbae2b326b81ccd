package client

/** Stand-in for the client settings of the phone's system services: only the defaults are used. */
class ClientSettings private constructor() {

    companion object {
        @JvmField
        val DEFAULT = ClientSettings()
    }
}
