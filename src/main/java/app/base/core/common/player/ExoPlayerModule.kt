package app.base.core.common.player

import org.koin.dsl.module

/**
 * Nothing asks Koin for a player part: AudioService builds its own AudioPlayer.
 */
val exoPlayerModule = module { }
