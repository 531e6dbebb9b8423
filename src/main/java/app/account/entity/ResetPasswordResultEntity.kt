/*
 * Result of a password reset by email; it declares no fields beyond BaseResultEntity.
 */
package app.account.entity

class ResetPasswordResultEntity: BaseResultEntity()
{
}
