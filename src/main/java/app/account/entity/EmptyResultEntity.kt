/*
 * A response type that has only the inherited state and message.
 */
package app.account.entity

class EmptyResultEntity : BaseResultEntity()
