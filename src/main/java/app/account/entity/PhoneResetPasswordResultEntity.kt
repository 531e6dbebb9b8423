/*
 * Result of a password reset by phone, carrying only the fields inherited from BaseResultEntity.
 */
package app.account.entity

class PhoneResetPasswordResultEntity: BaseResultEntity()
{
}
