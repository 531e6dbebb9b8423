package app.account.entity

/**
 * Like EmptyResultEntity, parses only state and message; unknown keys are ignored.
 */
class PlainResultEntity : BaseResultEntity()
