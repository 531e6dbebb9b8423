/*
 * Result of a user info update, holding only the fields inherited from BaseResultEntity.
 */
package app.account.entity

class UpdateUserInfoResultEntity: BaseResultEntity()
{
}
