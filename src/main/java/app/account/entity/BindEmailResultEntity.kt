package app.account.entity

/**
 * No members are added; the type holds only what BaseResultEntity declares.
 */
class BindEmailResultEntity: BaseResultEntity()
{
}
