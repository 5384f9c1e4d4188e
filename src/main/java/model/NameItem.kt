package model

/**
 * One English spelling of a name and its use rate as a whole percent.
 */
data class NameItem(val name: String, val useRate: Int) {
    /**
     * Always equals name; a body property, so it takes no part in equals or hashCode.
     */
    val engName: String
        get() = name
}
