/*
 * Result of a password change; it adds nothing to BaseResultEntity.
 */
package app.account.entity

class ChangePasswordResultEntity: BaseResultEntity()
{
}
