/*
 * Adds nothing to the base type; its toString defers to BaseResultEntity.
 */
package app.account.entity

class ResultEntity : BaseResultEntity() {
    override fun toString(): String {
        return super.toString()
    }
}
