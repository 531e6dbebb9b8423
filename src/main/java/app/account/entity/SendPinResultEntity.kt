/*
 * Result of a code request; toString puts BaseResultEntity's toString after the empty class label.
 */
package app.account.entity

class SendPinResultEntity : BaseResultEntity(){

    override fun toString(): String {
        return "SendPinResultEntity()${super.toString()}"
    }
}
