package app.permission

/**
 * 权限授予结果封装
 */
data class GrantResult(val permission: String, val granted: Boolean)
