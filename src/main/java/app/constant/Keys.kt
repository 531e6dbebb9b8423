/*
 * Holds one private string constant, usable only within this object.
 */
package app.constant

object Keys {
    private const val TYPE = "type"
}
