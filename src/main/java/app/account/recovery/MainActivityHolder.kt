/*
 * Holds a MainActivity instance in a private field and exposes nothing else.
 */
package app.account.recovery

import cn.tortaren.www.serbia.ui.activity.MainActivity

class MainActivityHolder(private val mainActivity: MainActivity)
