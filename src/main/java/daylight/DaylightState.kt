package daylight

/** State of daylight at the device's location, held by a kind 27 TaggedHolder. */
class DaylightState
